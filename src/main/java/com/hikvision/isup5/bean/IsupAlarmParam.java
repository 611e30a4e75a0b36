/*
 * Holds one device's registration settings for an alarm server: device identity, registration
 * state, server address and port, key and an init time. Most setters return this so calls can be
 * chained, but setInitTime returns nothing. equals compares a subset of the fields. checkParam
 * reports whether the six required strings are all filled and logs the whole object when they are
 * not.
 */
package com.hikvision.isup5.bean;

import android.text.TextUtils;

import com.hikvision.common.Logger;

public class IsupAlarmParam {

    private static final String TAG = "IsupAlarmParam";
    private int deviceType;

    // 设备注册状态
    private int deviceState;

    // 设备序列号
    private String deviceSerial;

    //设备子序列号
    private String deviceSubSerial;

    private String deviceId;

    private String deviceName;

    //ISUP服务器地址
    private String serverIp;
    //ISUP服务器端口
    private int serverPort;
    //ISUP密钥
    private String isupKey;

    /**
     * Only read and written through its accessors here; equals and checkParam ignore it.
     */
    private long initTime;

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Returning this lets calls chain, as in new
     * IsupAlarmParam().setDeviceType(t).setDeviceState(s).
     */
    public IsupAlarmParam setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public IsupAlarmParam setDeviceState(int deviceState) {
        this.deviceState = deviceState;
        return this;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
    public IsupAlarmParam setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
        return this;
    }

    public String getDeviceSubSerial() {
        return deviceSubSerial;
    }

    public IsupAlarmParam setDeviceSubSerial(String deviceSubSerial) {
        this.deviceSubSerial = deviceSubSerial;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public IsupAlarmParam setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public IsupAlarmParam setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getIsupKey() {
        return isupKey;
    }

    public IsupAlarmParam setIsupKey(String isupKey) {
        this.isupKey = isupKey;
        return this;
    }

    public String getServerIp() {
        return serverIp;
    }

    public IsupAlarmParam setServerIp(String serverIp) {
        this.serverIp = serverIp;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    public IsupAlarmParam setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public long getInitTime() {
        return initTime;
    }

    /**
     * Unlike the other setters this returns void, so it has to be its own statement rather than
     * part of a chain.
     */
    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    /**
     * Only serverPort, deviceState, serverIp, deviceId, deviceName, isupKey and deviceSubSerial
     * are compared, so two objects that differ only in deviceType, deviceSerial or initTime are
     * equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof IsupAlarmParam) {
            try {
                IsupAlarmParam that = (IsupAlarmParam) object;
                if (this.getServerPort() != that.serverPort) {
                    return false;
                }
                if (this.getDeviceState() != that.getDeviceState()) {
                    return false;
                }
                // A null string field on this object makes the call throw NullPointerException,
                // which the catch turns into false. Two objects that both have a null serverIp
                // therefore compare unequal. A null on the other object simply makes equals return
                // false.
                if (!this.getServerIp().equals(that.serverIp)) {
                    return false;
                }
                if (!this.getDeviceId().equals(that.deviceId)) {
                    return false;
                }
                if (!this.getDeviceName().equals(that.deviceName)) {
                    return false;
                }
                if (!this.getIsupKey().equals(that.isupKey)) {
                    return false;
                }
                if (!this.getDeviceSubSerial().equals(that.deviceSubSerial)) {
                    return false;
                }

            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Returns true only when deviceSerial, deviceId, deviceName, deviceSubSerial, isupKey and
     * serverIp are all set; TextUtils.isEmpty is true for both null and "". serverPort,
     * deviceType, deviceState and initTime are not checked, so a port of 0 still passes.
     */
    public boolean checkParam() {
        if (TextUtils.isEmpty(deviceSerial)
                || TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(deviceName)
                || TextUtils.isEmpty(deviceSubSerial)
                || TextUtils.isEmpty(isupKey)
                || TextUtils.isEmpty(serverIp)) {
            // the key itself is masked, only whether it is set gets logged
            Logger.d(TAG, "IsupAlarmParam{" +
                    "deviceType=" + deviceType +
                    ", deviceState=" + deviceState +
                    ", deviceSerial='" + deviceSerial + '\'' +
                    ", deviceSubSerial='" + deviceSubSerial + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", isupKey='" + (TextUtils.isEmpty(isupKey) ? "" : "***") + '\'' +
                    ", serverIp='" + serverIp + '\'' +
                    ", serverPort=" + serverPort +
                    '}');
            // The log call runs only on this failing path, so a successful check writes nothing.
            return false;
        }
        return true;
    }
}
