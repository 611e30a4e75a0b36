/*
 * Command payload that sets the device's display mode. It also serves as the home of shared mode
 * names, product codes and app package names. modeType selects the mode, and for the self-defined
 * mode WeekList gives, per weekday, a list of time periods. Each period names which app type runs
 * between a start and an end time. The fields carry datacheck annotations (@Opt, @Mark, @Link,
 * @Time), and their allowed-value lists are built from the mode constants declared here.
 */
package com.melrovo.devsetting.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melrovo.common.datacheck.Link;
import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.Time;
import com.melrovo.devsetting.protocol.CmdData;

import java.util.ArrayList;
import java.util.List;

public class CmdShowMode extends CmdData {
    public static final String MODE_INFORPUBLISH = "infoPublish";
    public static final String MODE_FACEATTENDANCE = "faceAttendance";
    public static final String MODE_SELFDEFINE = "selfDefine";

    /**
     * Product codes are strings, not ints: "0" info publish, "1" edu board, "2" info box.
     */
    public static final String PRODUCT_EDU_BOARD = "1";
    public static final String PRODUCT_INFO_BOX = "2";
    public static final String PRODUCT_INFO_PUBLISH = "0";


    public static final String PACKAGE_ESHARE_SERVER = "com.ecloud.eshare.server";

    public static final String PACKAGE_ESHARE = "com.ecloud.eairplay";
    /**
     * PACKAGE_DALMEDOR_IN and FACE_ATTEN_PKG hold the same package string, so a check against
     * either matches the same app.
     */
    public static final String PACKAGE_DALMEDOR_IN = "com.hikvision.hikdarkeyes";
    public static final String PACKAGE_REMOTE_CONTROL = "com.hikvision.keyboardmatch";
    public static final String PACKAGE_SYSTEM_UPGRADE = "com.hikvision.localupdate";
    public static final String FACE_ATTEN_PKG = "com.hikvision.hikdarkeyes";
    public static final String DEU_PKG = "com.edu.board";
    public static final String INFO_PKG = "com.dmb.activity";

    /**
     * The option data concatenates to "infoPublish,faceAttendance,selfDefine". The default mode is
     * the literal "selfDefine", which equals MODE_SELFDEFINE.
     */
    @Opt(key = true, data = CmdShowMode.MODE_INFORPUBLISH + ","
            + CmdShowMode.MODE_FACEATTENDANCE + ","
            + CmdShowMode.MODE_SELFDEFINE)
    private String modeType = "selfDefine";
    @Mark(lock = CmdShowMode.MODE_SELFDEFINE)
    private List<WeekListBean> WeekList = new ArrayList<>();
    /**
     * serialize = false keeps isSupportDate out of fastjson output. It is also omitted from
     * toString below, so the flag only lives in memory.
     */
    @JSONField(serialize = false)
    private boolean isSupportDate = false;


    @Override
    public String toString() {
        return "CmdShowMode{" +
                "modeType='" + modeType + '\'' +
                ", WeekList=" + WeekList +
                '}';
    }

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public List<WeekListBean> getWeekList() {
        return WeekList;
    }

    public void setWeekList(List<WeekListBean> WeekList) {
        this.WeekList = WeekList;
    }

    public boolean isSupportDate() {
        return isSupportDate;
    }

    public void setSupportDate(boolean supportDate) {
        isSupportDate = supportDate;
    }

    public static class WeekListBean {
        /**
         * dayOfWeek : Monday~Sunday
         */
        @Opt(key = true, data = "Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday")
        private String dayOfWeek;
        /**
         * Also starts empty rather than null, so a day with no periods serializes as an empty
         * list.
         */
        @Mark
        private List<PeriodListBean> PeriodList = new ArrayList<>();

        @Override
        public String toString() {
            return "WeekListBean{" +
                    "dayOfWeek='" + dayOfWeek + '\'' +
                    ", PeriodList=" + PeriodList +
                    '}';
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public List<PeriodListBean> getPeriodList() {
            return PeriodList;
        }

        public void setPeriodList(List<PeriodListBean> PeriodList) {
            this.PeriodList = PeriodList;
        }

        /**
         * A single time slot. appType may be only "infoPublish" or "faceAttendance", because
         * "selfDefine" is left out of this option list.
         */
        public static class PeriodListBean {
            @Opt(key = true, data = CmdShowMode.MODE_INFORPUBLISH + "," + CmdShowMode.MODE_FACEATTENDANCE)
            private String appType;
            @Time
            @Link(type = 2, isBeginTime = true)
            private String startTime;
            @Time
            @Link(type = 2)
            private String endTime;

            @Override
            public String toString() {
                return "PeriodListBean{" +
                        "appType='" + appType + '\'' +
                        ", startTime='" + startTime + '\'' +
                        ", endTime='" + endTime + '\'' +
                        '}';
            }

            public String getAppType() {
                return appType;
            }

            public void setAppType(String appType) {
                this.appType = appType;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
