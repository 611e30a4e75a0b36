package com.melrovo.communicate.bean;

import com.alibaba.fastjson.JSON;

/**
 * Data carried between a protocol and a client. It travels as the fastjson body of a MsgEvent,
 * header included; the protocol is kept in the header.
 */
public abstract class RemoteData {
    private BasicHeader header = new BasicHeader();

    public BasicHeader getHeader() {
        return header;
    }

    public void setHeader(BasicHeader header) {
        this.header = header;
    }

    public String getProtocol() {
        return header.getProtocol();
    }

    public void setProtocol(String protocol) {
        header.setProtocol(protocol);
    }

    /**
     * The JSON body put into a MsgEvent.
     */
    public String msgBody() {
        return JSON.toJSONString(this);
    }
}
