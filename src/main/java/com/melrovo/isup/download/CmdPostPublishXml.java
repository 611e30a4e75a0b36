/*
 * Holds the values of a PostPublishXml message. The handler from getXmlHandler copies the
 * serverIP, serverPort, terminalID, xmlSeq and storageId element values into this object's fields
 * as the parser reports them. It then passes every element on to BaseHandler. The remaining
 * fields, such as scheduleType, effectiveTime, the two size halves, the update type and the nested
 * terminal control, are changed only through their setters. toString gathers the fields into one
 * line for logging.
 */
package com.melrovo.isup.download;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.log.Logger;

/***
 * xml响应名称:PostPublishXml
 * PostPublishXml类，用于接收的xml的属性值
 */
public class CmdPostPublishXml {
    /**
     * banner插入}发布XML,用于下载app元信息或插入数据信息
     */
    private CmdTerminalControl cmdInsertTallVersion;

    private String scheduleType;

    /**
     * 发布策略开始时间
     */
    private String effectiveTime;


    private String serverIP;
    private int serverPort;
    private int terminalID;
    /**
     * Filled from the element named xmlSeq, not from an element named xmlUniqueSeq.
     */
    private int xmlUniqueSeq;
    /**
     * Neither size half is touched by the XML handler; each changes only through its setter.
     */
    private int xmlSizeH;
    private int xmlSizeL;
    private String storageId;

   private final Logger LOGGER = Logger.getLogger(CmdPostPublishXml.class.getSimpleName(), "EHOME");

    public CmdTerminalControl getCmdInsertTallVersion() {
        return cmdInsertTallVersion;
    }

    public void setCmdInsertTallVersion(CmdTerminalControl cmdInsertTallVersion) {
        this.cmdInsertTallVersion = cmdInsertTallVersion;
    }



    /**
     * 分发消息类型
     */
    private UpdataType updataType = UpdataType.UPDATE_TYPE_UPDATE_XML_FILE;

    public UpdataType getUpdataType() {
        return updataType;
    }

    public void setUpdataType(UpdataType updataType) {
        this.updataType = updataType;
    }

    public String getServerIP() {
        return serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getTerminalID() {
        return terminalID;
    }

    public int getXmlUniqueSeq() {
        return xmlUniqueSeq;
    }

    public int getXmlSizeH() {
        return xmlSizeH;
    }

    public int getXmlSizeL() {
        return xmlSizeL;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setTerminalID(int terminalID) {
        this.terminalID = terminalID;
    }

    public void setXmlUniqueSeq(int xmlUniqueSeq) {
        this.xmlUniqueSeq = xmlUniqueSeq;
    }

    public void setXmlSizeH(int xmlSizeH) {
        this.xmlSizeH = xmlSizeH;
    }

    public void setXmlSizeL(int xmlSizeL) {
        this.xmlSizeL = xmlSizeL;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    /**
     * Returns the same handler instance on every call, so each parse run with it overwrites the
     * fields of this one object.
     */
    public BaseHandler getXmlHandler() {
        return xmlHandler;
    }

    /**
     * Built as a field initializer of each instance, so it writes straight into that instance's
     * fields. Elements with other names are handled only by the base class.
     */
    private BaseHandler xmlHandler = new BaseHandler() {
        @Override
        protected XmlHandlerCallback createElement(String name) {
            return super.createElement(name);
        }

        @Override
        public void elementValue(String path, String name, String value) {
            if ("serverIP".equals(name)) {
                serverIP = value;
            } else if ("serverPort".equals(name)) {
                // Conversion of the text to a number is left to the inherited getInt, so empty or
                // non-numeric values get whatever result that method gives.
                serverPort = getInt(value);
            } else if ("terminalID".equals(name)) {
                terminalID = getInt(value);
            } else if ("xmlSeq".equals(name)) {
                xmlUniqueSeq = getInt(value);
            } else if ("storageId".equals(name)) {
                storageId = value;
            }
            // Runs after the name match for every element, so the base handler also sees the
            // values that were stored here.
            super.elementValue(path, name, value);
        }

    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        // super.toString() is Object's, so the class name and identity hash come before the
        // fields. effectiveTime, the update type and the nested terminal control are not included.
        sb.append("CmdPostPublishXml{").append(super.toString());
        sb.append("serverIP = ").append(serverIP).append(",");
        sb.append("serverPort = ").append(serverPort).append(",");
        sb.append("terminalID = ").append(terminalID).append(",");
        sb.append("xmlUniqueSeq = ").append(xmlUniqueSeq).append(",");
        sb.append("xmlSizeH = ").append(xmlSizeH).append(",");
        sb.append("xmlSizeL = ").append(xmlSizeL).append(",");
        sb.append("scheduleType = ").append(scheduleType).append(",");
        sb.append("storageId = ").append(storageId).append(",");
        sb.append("}");
        return sb.toString();
    }
}
