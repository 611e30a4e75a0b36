package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * Wired network address of the terminal: IP, mask and gateway as dotted text.
 */
public class CmdNetParam extends CmdData {
    private String ip;
    private String netMask;
    private String gateway;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetMask() {
        return netMask;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    @Override
    public String toString() {
        return "CmdNetParam{" + super.toString() + "ip = " + ip + ",netMask = " + netMask
                + ",gateway = " + gateway + ",}";
    }
}
