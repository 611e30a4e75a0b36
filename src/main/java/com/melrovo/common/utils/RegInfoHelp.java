/*
 * Assembles an IsupRegInfo from saved server parameters plus live device values read through the
 * SDK: the serial number, the preferred local IP, the device type and the Android release string
 * as firmware version.
 */
package com.melrovo.common.utils;

import android.os.Build;
import android.text.TextUtils;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.dev.DeviceInfo;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.storage.bean.ServerParam;

public class RegInfoHelp {
    public static IsupRegInfo getRegInfo(ServerParam param) {
        String deviceName = param.getDeviceName();
        // The device ID falls back to the serial number when no name is configured, but
        // setDeviceName below still receives the raw, possibly empty name.
        String devId = TextUtils.isEmpty(deviceName)
                ? SDKApi.getApi().getSerialNumber() : deviceName;

        IsupRegInfo info = new IsupRegInfo();
        info.setProVersion(param.getProtocolVersion());
        info.setDeviceSerial(SDKApi.getApi().getSerialNumber());
        info.setServiceIP(param.getServerIp());
        info.setServicePort(param.getPort());
        info.setDeviceName(param.getDeviceName());
        info.setmEhomeKey(param.getIsupKey());
        info.setDevType(DeviceInfo.getType());
        info.setUserName(param.getUserName());
        info.setUserPwd(param.getPassword());

        info.setFirmWareVersion(Build.VERSION.RELEASE);
        info.setDevID(devId);
        info.setIdentifyCode(SDKApi.getApi().getSerialNumber());
        info.setLocalIP(SDKApi.getApi().getOptimalIp());
        return info;
    }

}
