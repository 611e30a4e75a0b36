/*
 * Copies the SADP status between the server SDK's SadpParam and CmdSadp. Command type 1 reads it
 * into a new bean, and command type 2 writes it back into the SDK object.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdSadp;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.SadpParam;

public class EhomeSadpAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        CmdSadp cmdSadp = new CmdSadp();
        // For any other command type, the bean is returned with its default status.
        if (serverData.getCmdType() == 1) {
            SadpParam sadpParam = (SadpParam) serverData;
            cmdSadp.setSadpStatus(sadpParam.getSadpStatus());
        }
        return cmdSadp;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
        if (serverData.getCmdType() == 2) {
            CmdSadp cmdSadp = (CmdSadp) cmdData;
            SadpParam sadpParam = (SadpParam) serverData;
            sadpParam.setSadpStatus(cmdSadp.getSadpStatus());
        }
    }
}
