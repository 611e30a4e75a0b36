package com.melrovo.isup.report;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Weather report: the city whose weather the terminal asks the platform for.
 */
public class WeatherInfoReport extends IsapiReport {
    @JSONField(name = "WeatheInfo", ordinal = 13)
    private WeatheInfo weatheInfo;

    public WeatheInfo getWeatheInfo() {
        return weatheInfo;
    }

    public void setWeatheInfo(WeatheInfo weatheInfo) {
        this.weatheInfo = weatheInfo;
    }

    public static class WeatheInfo {
        @JSONField(name = "cityCode")
        private String cityCode;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
