/*
 * Screenshot command payload with a server port and a sequence number. It is the base class that
 * CmdPlatScreenShot extends.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdScreenShot extends CmdData {
    public static final int PLATFROM_URL_LEN = 256;

    private int serverPort;
    private int seq;

    public int getServerPort() {
        return serverPort;
    }

    public int getSeq() {
        return seq;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public String toString() {
        // Prints the CmdData part first and then this class's two fields. Subclass fields are not
        // included unless the subclass overrides this method.
        return new StringBuilder(100)
                .append("CmdScreenShot{")
                .append(super.toString())
                .append("serverPort = ").append(serverPort).append(",")
                .append("seq = ").append(seq).append(",")
                .append("}")
                .toString();
    }
}
