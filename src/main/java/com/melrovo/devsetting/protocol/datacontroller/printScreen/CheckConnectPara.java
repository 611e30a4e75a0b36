package com.melrovo.devsetting.protocol.datacontroller.printScreen;

import com.melrovo.common.download.EhomeCmdData;

/**
 * Ehome 长度56的命令定义
 */
public class CheckConnectPara extends EhomeCmdData {

    private NetCmdHeader header;                              //命令头
    private InnerNetParamSendScreenInfo innerNetParamSendScreenInfo;          //包含长度信息的命令体

    public NetCmdHeader getHeader() {
         return header;
     }

    public void setHeader(NetCmdHeader header) {
         this.header = header;
     }

    public InnerNetParamSendScreenInfo getInnerNetParamSendScreenInfo() {
         return innerNetParamSendScreenInfo;
    }

    public void setInnerNetParamSendScreenInfo(InnerNetParamSendScreenInfo innerNetParamSendScreenInfo) {
         this.innerNetParamSendScreenInfo = innerNetParamSendScreenInfo;
    }


    /**
     * Layout is the 32-byte header at offset 0, then the 24-byte InnerNetParamSendScreenInfo at
     * offset 32. Both parts must be set and at least that long, or arraycopy throws.
     */
    @Override
    public byte[] getCommandData() {
        byte[] pData = new byte[56];
        System.arraycopy(header.getCommandData(), 0, pData, 0, 32);
        System.arraycopy(innerNetParamSendScreenInfo.getCommandData(), 0, pData, 32, 24);

        return pData;
    }

    /**
     * The reply to this command is expected to be 16 bytes.
     */
    @Override
    public int getReceivedLength() {
        return 16;
    }

    @Override
    public String toString() {
        return "CheckConnectPara{" +
                "header=" + header +
                ", innerNetParamSendScreenInfo=" + innerNetParamSendScreenInfo +
                '}';
    }
}
