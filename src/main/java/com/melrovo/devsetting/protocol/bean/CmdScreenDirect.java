package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * Screen direction in degrees as text: "0", "90", "180" or "270" (JSON {"direction":"90"}).
 */
public class CmdScreenDirect extends CmdData {
    private String direction;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        return "CmdScreenDirect{" + super.toString() + "direction = " + direction + ",}";
    }
}
