/*
 * Command data for pushing a publish XML file. Its fields can be filled either through setters or
 * by feeding XML through the handler returned by getXmlHandler. That handler is an inner object
 * that writes directly into this same instance, so the parsing and the later getter calls share
 * one set of fields. Only five fields are reachable from the XML path; the rest change only
 * through setters.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.log.Logger;

/**
 * 推送xml文件命令数据
 */
public class CmdPostPublishXml extends CmdData {
    private String serverIP;
    private int serverPort;
    private int terminalID;
    private int xmlUniqueSeq;    // xml的seq
    private int xmlSizeH;        // 高字节
    private int xmlSizeL;        // 低字节
    private String scheduleType; // 类型
    private String effectiveTime; //生效时间
    private String storageId;
    private CmdTerminalControl cmdInsertTallVersion;
    private final Logger LOGGER = Logger.getLogger("CmdPostPublishXml", "EHOME");

    public CmdTerminalControl getCmdInsertTallVersion() {
        return cmdInsertTallVersion;
    }

    public void setCmdInsertTallVersion(CmdTerminalControl cmd) {
        cmdInsertTallVersion = cmd;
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
     * Created once for each instance. Because it is an anonymous inner class, each value it
     * assigns lands in the fields of the enclosing CmdPostPublishXml.
     */
    private BaseHandler xmlHandler = new BaseHandler() {
        @Override
        protected XmlHandlerCallback createElement(String s) {
            // Adds no behaviour of its own and passes element creation straight to BaseHandler.
            return super.createElement(s);
        }

        @Override
        public void elementValue(String parentName, String elementName, String value) {
            // Matches on the element name alone; parentName is ignored, so an element with a
            // matching name anywhere in the document overwrites the field, and the last occurrence
            // wins.
            if ("serverIP".equals(elementName)) {
                serverIP = value;
            } else if ("serverPort".equals(elementName)) {
                // serverPort, terminalID and xmlSeq go through BaseHandler.getInt. This means
                // xmlSizeH, xmlSizeL, scheduleType, effectiveTime and cmdInsertTallVersion are
                // never filled from XML.
                serverPort = getInt(value);
            } else if ("terminalID".equals(elementName)) {
                terminalID = getInt(value);
            } else if ("xmlSeq".equals(elementName)) {
                // The XML element is named "xmlSeq" while the field is named xmlUniqueSeq. A
                // rename on either side must keep this mapping.
                xmlUniqueSeq = getInt(value);
            } else if ("storageId".equals(elementName)) {
                storageId = value;
            }
            // Runs for every element, matched or not, so BaseHandler still receives all values
            // after the fields above are assigned.
            super.elementValue(parentName, elementName, value);
        }
    };

    public BaseHandler getXmlHandler() {
        return xmlHandler;
    }

    @Override
    public String toString() {
        // effectiveTime and cmdInsertTallVersion are left out of the printed text, and the last
        // entry keeps a trailing comma before "}". The 100 is only the builder's starting
        // capacity, and the builder grows past it.
        return new StringBuilder(100)
                .append("CmdPostPublishXml{")
                .append(super.toString())
                .append("serverIP = ").append(serverIP).append(",")
                .append("serverPort = ").append(serverPort).append(",")
                .append("terminalID = ").append(terminalID).append(",")
                .append("xmlUniqueSeq = ").append(xmlUniqueSeq).append(",")
                .append("xmlSizeH = ").append(xmlSizeH).append(",")
                .append("xmlSizeL = ").append(xmlSizeL).append(",")
                .append("scheduleType = ").append(scheduleType).append(",")
                .append("storageId = ").append(storageId).append(",")
                .append("}")
                .toString();
    }
}
