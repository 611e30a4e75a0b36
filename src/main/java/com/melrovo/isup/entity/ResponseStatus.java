/*
 * Describes the outcome of a request and renders it as JSON or XML through createResponseStatus.
 * The JSONField ordinals fix the JSON key order as requestURL, statusCode, statusString,
 * subStatusCode, then errorCode and errorMsg. XStream omits the two error fields, while
 * toXMLString writes its own fixed element list, so each output format carries a different subset
 * of fields.
 */
package com.melrovo.isup.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.melrovo.log.Logger;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("ResponseStatus")
public class ResponseStatus {
    /**
     * Shared logger tagged ADAPTER, used here only to report rendering failures in
     * createResponseStatus.
     */
    private static final Logger LOGGER = Logger.getLogger(ResponseStatus.class.getSimpleName(),"ADAPTER");
    @JSONField(ordinal = 5)
    @XStreamOmitField
    private int errorCode;
    @JSONField(ordinal = 6)
    @XStreamOmitField
    private String errorMsg;
    @XStreamAlias("ID")
    private String id;
    @JSONField(ordinal = 1)
    private String requestURL;
    /**
     * statusCode and statusString start as 1 and OK, so an instance reports those values unless a
     * caller overrides them.
     */
    @JSONField(ordinal = 2)
    private int statusCode = 1;
    @JSONField(ordinal = 3)
    private String statusString = "OK";
    @JSONField(ordinal = 4)
    private String subStatusCode;
    //辅助信息
    @XStreamAlias("AttachInfo")
    private AttachInfo attachInfo = null;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    public void setAttachInfo(AttachInfo attachInfo) {
        this.attachInfo = attachInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public String getSubStatusCode() {
        return subStatusCode;
    }

    public void setSubStatusCode(String subStatusCode) {
        this.subStatusCode = subStatusCode;
    }

    public String createResponseStatus(String format) {
        StringBuilder retStr = new StringBuilder();
        // Only the exact lowercase string json selects fastjson; any other value, including null,
        // falls through to the hand-built XML.
        if ("json".equals(format)) {
            try {
                retStr.append(JSON.toJSONString(this));
            } catch (Exception e) {
                LOGGER.e("JSON createResponseStatus:" + e);
            }
        } else {
            try {
                retStr.append(this.toXMLString());
            } catch (Exception e) {
                LOGGER.e("createResponseStatus:" + e);
            }
        }

        // If serialization threw, the error is logged and nothing was appended, so the caller
        // receives an empty string instead of an exception.
        return retStr.toString();
    }

    @Override
    public String toString() {
        return "ResponseStatus{" +
                "requestURL='" + requestURL + '\'' +
                ", statusCode=" + statusCode +
                ", statusString='" + statusString + '\'' +
                ", subStatusCode=" + subStatusCode +
                '}';
    }

    /**
     * Builds the XML by string concatenation rather than through XStream, so id, attachInfo and
     * the error fields are left out and each value is inserted as it is; an unset subStatusCode is
     * written as the text null.
     */
    public String toXMLString() {
        StringBuilder xml = new StringBuilder();
        xml.append("<ResponseStatus version=\"2.0\" xmlns=\"http://www.std-cgi.org/ver20/XMLSchema\">\n");
        xml.append("    <requestURL>"+this.requestURL+"</requestURL>\n");
        xml.append("    <statusCode>"+this.statusCode+"</statusCode>\n");
        xml.append("    <statusString>"+this.statusString+"</statusString>\n");
        xml.append("    <subStatusCode>"+this.subStatusCode+"</subStatusCode>\n");
        xml.append("</ResponseStatus>");
        return xml.toString();
    }
}
