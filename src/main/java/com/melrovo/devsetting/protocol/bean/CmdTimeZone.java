/*
 * Carries a single time zone identifier string as a CmdData command, with a toString that appends
 * tzId after the inherited output.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdTimeZone extends CmdData {
    private String tzId;

    public String getTzId() {
        return tzId;
    }

    public void setTzId(String tzId) {
        this.tzId = tzId;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(100);
        b.append("CmdTimeZone{");
        b.append(super.toString());
        b.append("tzId = ").append(tzId).append(",");
        b.append("}");
        return b.toString();
    }
}
