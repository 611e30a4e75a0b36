/*
 * Packs an XML data request as a 220-byte packet: the 32-byte CmdInfoHead followed by the 188-byte
 * InfoPublishXmlPackage. The caller fills both parts through getHeader and getReqInfo before
 * calling getCommandData.
 */
package com.melrovo.common.download;

public class GetXmlDataCmd extends EhomeCmdData {

    //请求响应结果头部
    private CmdInfoHead header = new CmdInfoHead();
    //获取数据请求结构
    private InfoPublishXmlPackage reqInfo = new InfoPublishXmlPackage();

    /**
     * Must stay equal to 32 + 188, the fixed copy lengths used below.
     */
    public static int GET_DATACMD_SIZE = 220;

    public GetXmlDataCmd() {
    }

    public CmdInfoHead getHeader() {
        return header;
    }

    public void setHeader(CmdInfoHead header) {
        this.header = header;
    }

    public InfoPublishXmlPackage getReqInfo() {
        return reqInfo;
    }

    public void setReqInfo(InfoPublishXmlPackage reqInfo) {
        this.reqInfo = reqInfo;
    }

    @Override
    public byte[] getCommandData() {
        byte[] sendData = new byte[GET_DATACMD_SIZE];
        System.arraycopy(getHeader().getCommandData(), 0, sendData, 0, 32);
        System.arraycopy(getReqInfo().getCommandData(), 0, sendData, 32, 188);
        return sendData;
    }

    @Override
    public String toString() {
        return "GetDataCmd{" +
                "header=" + header +
                ", reqInfo=" + reqInfo +
                '}';
    }

    /**
     * The reply to this command is expected to be 24 bytes, not the 220 bytes sent.
     */
    @Override
    public int getReceivedLength() {
        return 24;
    }
}
