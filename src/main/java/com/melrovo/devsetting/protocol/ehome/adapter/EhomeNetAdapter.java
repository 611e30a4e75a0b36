/*
 * Copies network settings between the server SDK's NetParam and the protocol bean CmdNetParam.
 * Command type 1 copies gateway, IP and mask into a new bean. Command type 2 copies the same three
 * fields from the bean back into the SDK object.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdNetParam;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.NetParam;

public class EhomeNetAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        CmdNetParam cmdNetParam = new CmdNetParam();
        // The cast runs before the type check, so serverData must be a NetParam for every command
        // type.
        NetParam netParam = (NetParam) serverData;
        if (serverData.getCmdType() == 1) {
            cmdNetParam.setGateway(netParam.getGateway());
            cmdNetParam.setIp(netParam.getIp());
            cmdNetParam.setNetMask(netParam.getNetMask());
        }
        return cmdNetParam;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
        if (serverData.getCmdType() == 2) {
            CmdNetParam cmdNetParam = (CmdNetParam) cmdData;
            NetParam netParam = (NetParam) serverData;
            netParam.setGateway(cmdNetParam.getGateway());
            netParam.setIp(cmdNetParam.getIp());
            netParam.setNetMask(cmdNetParam.getNetMask());
        }
    }

}
