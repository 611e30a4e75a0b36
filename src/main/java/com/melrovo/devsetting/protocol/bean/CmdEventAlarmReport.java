/*
 * Holds the settings for reporting event alarms to a remote host, on top of the shared CmdData
 * fields. These cover the target URL and addresses, port, protocol and format choices, and HTTP
 * credentials with their authentication method. Fields are set and read one by one through plain
 * accessors, several of which carry an Alarm prefix the field names lack, such as getAlarmId for
 * id. toString prints the fields for logs but never the password text itself.
 */
package com.melrovo.devsetting.protocol.bean;

import android.text.TextUtils;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdEventAlarmReport extends CmdData {

    /**
     * Read and written through getAlarmId and setAlarmId. The same Alarm prefix maps url,
     * hostName, ipAddress, ipv6Address, portNo, userName and passWord to their accessors, so a
     * search by field name alone misses them.
     */
    private String id;
    private String url;
    private String ipv6Address;
    private String parameterFormatType;
    private String httpAuthenticationMethod;
    private String addressingFormatType;
    private String passWord;
    private String uploadImagesDataType;
    private String userName;
    private String hostName;
    private String ipAddress;
    private String protocolType;
    private int portNo;
    private int intervalBetweenEvents;
    private boolean httpBroken;

    public String getAlarmId() {
        return id;
    }

    public void setAlarmId(String id) {
        this.id = id;
    }

    public String getAlarmUrl() {
        return url;
    }

    public void setAlarmUrl(String url) {
        this.url = url;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getAddressingFormatType() {
        return addressingFormatType;
    }

    public void setAddressingFormatType(String addressingFormatType) {
        this.addressingFormatType = addressingFormatType;
    }

    public String getParameterFormatType() {
        return parameterFormatType;
    }

    public void setParameterFormatType(String parameterFormatType) {
        this.parameterFormatType = parameterFormatType;
    }

    public String getAlarmHostName() {
        return hostName;
    }

    public void setAlarmHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getAlarmIpAddress() {
        return ipAddress;
    }

    public void setAlarmIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAlarmIpv6Address() {
        return ipv6Address;
    }

    public void setAlarmIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public int getAlarmPortNo() {
        return portNo;
    }

    public void setAlarmPortNo(int portNo) {
        this.portNo = portNo;
    }

    public String getAlarmUserName() {
        return userName;
    }

    public void setAlarmUserName(String userName) {
        this.userName = userName;
    }

    public String getAlarmPassWord() {
        return passWord;
    }

    public void setAlarmPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getHttpAuthenticationMethod() {
        return httpAuthenticationMethod;
    }

    public void setHttpAuthenticationMethod(String httpAuthenticationMethod) {
        this.httpAuthenticationMethod = httpAuthenticationMethod;
    }

    @Override
    public String toString() {
        // The password is written as true or false. TextUtils.isEmpty is true for null or a
        // zero-length string, so a password abc prints passWord='true' and a null one prints
        // passWord='false'. Other null strings print as the text null inside the quotes, and the
        // parent's toString is not included.
        return "CmdEventAlarmReport{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", protocolType='" + protocolType + '\'' +
                ", parameterFormatType='" + parameterFormatType + '\'' +
                ", addressingFormatType='" + addressingFormatType + '\'' +
                ", hostName='" + hostName + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", ipv6Address='" + ipv6Address + '\'' +
                ", portNo=" + portNo +
                ", userName='" + userName + '\'' +
                ", passWord='" + !TextUtils.isEmpty(passWord) + '\'' +
                ", httpAuthenticationMethod='" + httpAuthenticationMethod + '\'' +
                ", intervalBetweenEvents=" + intervalBetweenEvents +
                ", uploadImagesDataType='" + uploadImagesDataType + '\'' +
                ", httpBroken=" + httpBroken +
                '}';
    }
}
