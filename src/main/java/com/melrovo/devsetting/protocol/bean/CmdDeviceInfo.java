/*
 * Carries a device name on top of the shared CmdData fields. toString wraps the parent's text and
 * the name under the label devName{ for logs.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * 功能：设备信息
 */

public class CmdDeviceInfo extends CmdData {
    private String devName;

    public String getDevName() {
        return devName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(100);
        builder.append("devName{");
        builder.append(super.toString());
        builder.append("devName = ");
        builder.append(devName);
        builder.append(",");
        builder.append("}");
        return builder.toString();
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
