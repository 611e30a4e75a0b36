/*
 * Holds a TerminalControl command made of an operation type, optional insert details and a receive
 * port. Its XML handler copies only the operateType element into the object and forwards every
 * element to BaseHandler. insertInfo and connPort change only through their setters. getJsonStr
 * turns the object into JSON with Gson, and toString gives a log line.
 */
package com.melrovo.isup.download;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.protocol.bean.EhomeInsertInfo;
import com.google.gson.Gson;

/***
 * xml响应名称: TerminalControl
 * TerminalControl类，用于接收的xml的属性值
 */
public class CmdTerminalControl {
    /**
     * 命令类型
     */
    @Opt(data = "startPlay,stopPlay,insert,stopInsert,powerOn,"
            + "powerOff,reboot,restoreConfig,"
            + "switchPlanEnable,switchPlanDisable,"
            + "volumePlanEnable,volumePlanDisable,"
            + "inputPlanEnable,inputPlanDisable,"
            + "cancelInsert,publishStateShow,publishStateHide,ntpTimeAdjust,stopDownloadSchedule,pushDynamicData", key = true
    )
    private String operateType;

    /**
     * 插播信息（insertInfo != null时有效）,取消插播cancel_insert=true时也有效
     */
    @Mark(lock = "insert")
    private EhomeInsertInfo insertInfo;

    /**
     * Creates a new Gson on each call and serializes this object's fields by reflection, so the
     * output follows the field declarations rather than the getters.
     */
    public String getJsonStr() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getOperateType() {
        return operateType;
    }

    public EhomeInsertInfo getInsertInfo() {
        return insertInfo;
    }

    public int getConnPort() {
        return connPort;
    }

    /**
     * 终端接收端口，该节点必须要有值
     */
    private int connPort;

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setInsertInfo(EhomeInsertInfo insertInfo) {
        this.insertInfo = insertInfo;
    }

    public void setConnPort(int connPort) {
        this.connPort = connPort;
    }

    /**
     * Made with each instance, so parsing writes operateType into that instance. All other
     * elements, including any insert details, are left to the base class.
     */
    private BaseHandler baseHandler = new BaseHandler() {
        @Override
        protected XmlHandlerCallback createElement(String name) {
            return super.createElement(name);
        }

        @Override
        public void elementValue(String path, String name, String value) {
            if ("operateType".equals(name)) {
                operateType = value;
            }
            // Called for every element after the name check, so the base handler sees operateType
            // as well.
            super.elementValue(path, name, value);
        }

    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        // Object's toString comes first, giving the class name and identity hash before the three
        // fields.
        sb.append("CmdTerminalControl{").append(super.toString());
        sb.append("operateType = ").append(operateType).append(",");
        sb.append("insertInfo = ").append(insertInfo).append(",");
        sb.append("connPort = ").append(connPort).append(",");
        sb.append("}");
        return sb.toString();
    }


    public BaseHandler getXmlHandler() {
        return baseHandler;
    }

    public CmdPostPublishXml getPublicInfo() {
        return null;
    }
}
