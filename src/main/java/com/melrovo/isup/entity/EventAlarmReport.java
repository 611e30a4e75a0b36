/*
 * Holds the settings of an alarm/event upload target read from XML. As the parser reports each
 * element's text, characters copies it into the field matching the element's local name and then
 * passes the call to BaseHandler. The getters and setters expose the filled fields, several of
 * them under "Alarm"-prefixed names that differ from the element names.
 */
package com.melrovo.isup.entity;

import com.melrovo.common.utils.xml.BaseHandler;

public class EventAlarmReport extends BaseHandler {
    /**
     * Filled from the "id" and "url" elements and exposed through getAlarmId and getAlarmUrl.
     */
    private String id;
    private String url;

    private String protocolType;
    private String addressingFormatType;
    private String parameterFormatType;
    
    private String hostName;
    private String ipAddress;
    private String ipv6Address;
    /**
     * Stays 0 unless a "portNo" element is parsed.
     */
    private int portNo;
    private String userName;
    /**
     * Kept exactly as the text of the "passWord" element.
     */
    private String passWord;
    private String httpAuthenticationMethod;

    private String uploadImagesDataType;
    private boolean httpBroken;
    private int intervalBetweenEvents;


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

    public void setAlarmIpAddress(String ip) {
        this.ipAddress = ip;
    }

    public String getAlarmIpv6Address() {
        return ipv6Address;
    }

    public void setAlarmIpv6Address(String ipv6) {
        this.ipv6Address = ipv6;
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

    public void setAlarmPassWord(String password) {
        this.passWord = password;
    }

    public String getHttpAuthenticationMethod() {
        return httpAuthenticationMethod;
    }

    public void setHttpAuthenticationMethod(String method) {
        this.httpAuthenticationMethod = method;
    }

    @Override
    public void characters(String uri, String localName, String value) {
        if ("id".equals(localName)) {
            id = value;
        } else if ("url".equals(localName)) {
            url = value;
        } else if ("protocolType".equals(localName)) {
            protocolType = value;
        } else if ("parameterFormatType".equals(localName)) {
            parameterFormatType = value;
        } else if ("addressingFormatType".equals(localName)) {
            addressingFormatType = value;
        } else if ("hostName".equals(localName)) {
            hostName = value;
        } else if ("ipAddress".equals(localName)) {
            ipAddress = value;
        } else if ("ipv6Address".equals(localName)) {
            ipv6Address = value;
        } else if ("portNo".equals(localName)) {
            // Integer.valueOf parses decimal text, so "8080" becomes 8080. Empty or non-numeric
            // text throws NumberFormatException out of characters before super is called.
            portNo = Integer.valueOf(value);
        } else if ("userName".equals(localName)) {
            userName = value;
        } else if ("passWord".equals(localName)) {
            passWord = value;
        } else if ("httpAuthenticationMethod".equals(localName)) {
            httpAuthenticationMethod = value;
        }

        // Called for every element, matched or not, after the field has been assigned.
        super.characters(uri, localName, value);
    }
}
