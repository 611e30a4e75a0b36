package com.melrovo.storage.bean;

import com.melrovo.storage.adapter.Encryption;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Platform server settings, stored as JSON under "service/structure/server_param". The settings
 * service writes ServerInfoParam under the same key, so the JSON names shared with it must stay
 * the same. User name, password and ISUP key go through the Encryption adapter. Fields that only
 * one of the two classes has are dropped when the other one writes the key.
 */
public class ServerParam {
    private String mDeviceName;
    private int mAddressType;
    @SerializedName("serverIp")
    private String mServerIp;
    private int port;
    @JsonAdapter(Encryption.class)
    private String mUserName;
    @JsonAdapter(Encryption.class)
    private String mPassword;
    private String mProtocolVersion = "v4.0";
    @JsonAdapter(Encryption.class)
    private String mIsupKey = "";
    private boolean mWasOnLine;
    private boolean mEzEnable;
    private int mErrCode;
    private String mErrMsg;

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public int getAddressType() {
        return mAddressType;
    }

    public void setAddressType(int addressType) {
        this.mAddressType = addressType;
    }

    public String getServerIp() {
        return mServerIp;
    }

    public void setServerIp(String serverIp) {
        this.mServerIp = serverIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.mProtocolVersion = protocolVersion;
    }

    public String getIsupKey() {
        return mIsupKey;
    }

    public void setIsupKey(String isupKey) {
        this.mIsupKey = isupKey;
    }

    /**
     * 记录服务器是否上线过
     */
    public boolean wasOnLine() {
        return mWasOnLine;
    }

    public void setWasOnLine(boolean wasOnLine) {
        this.mWasOnLine = wasOnLine;
    }

    public boolean isEzEnable() {
        return mEzEnable;
    }

    public void setEzEnable(boolean ezEnable) {
        this.mEzEnable = ezEnable;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public void setErrCode(int errCode) {
        this.mErrCode = errCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        this.mErrMsg = errMsg;
    }

    /**
     * Credentials are printed only as presence flags, never as their values.
     */
    @Override
    public String toString() {
        return "ServerParam{mDeviceName='" + mDeviceName + "', mAddressType=" + mAddressType
                + ", serverIp='" + mServerIp + "', port=" + port
                + ", mUserName=" + haveValue(mUserName) + ", mPassword=" + haveValue(mPassword)
                + ", mProtocolVersion='" + mProtocolVersion + "', mIsupKey=" + haveValue(mIsupKey)
                + ", mWasOnLine=" + mWasOnLine + ", mEzEnable=" + mEzEnable
                + ", mErrCode=" + mErrCode + ", mErrMsg='" + mErrMsg + "'}";
    }

    private static boolean haveValue(String value) {
        return value != null && value.length() > 0;
    }
}
