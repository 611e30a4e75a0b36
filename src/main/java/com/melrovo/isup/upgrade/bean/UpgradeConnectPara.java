/*
 * Builds a connect request made of a NetCmdHeader followed by the device serial number taken from
 * SDKApi.
 */
package com.melrovo.isup.upgrade.bean;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

public class UpgradeConnectPara extends EhomeCmdData {
    private NetCmdHeader header;

    public void setHeader(NetCmdHeader header) {
        this.header = header;
    }

    @Override
    public byte[] getCommandData() {
        // setHeader must be called first. The header's length must cover 32 header bytes plus the
        // serial bytes, e.g. at least 42 for a 10-byte serial, or the copy throws; any extra bytes
        // stay zero.
        byte[] bytes = new byte[header.getLength()];
        byte[] headerBytes = header.getCommandData();
        System.arraycopy(headerBytes, 0, bytes, 0, header.getReceivedLength());
        byte[] serialBytes = TypeTransform.stringToByteArray(SDKApi.getApi().getSerialNumber());
        System.arraycopy(serialBytes, 0, bytes, header.getReceivedLength(), serialBytes.length);
        return bytes;
    }

    @Override
    public String toString() {
        return "CheckConnectPara{" +
                "header=" + header +
                '}';
    }

    @Override
    public int getReceivedLength() {
        // Fixed at 44, whatever the header length or serial size.
        return 11 * 4;
    }
}
