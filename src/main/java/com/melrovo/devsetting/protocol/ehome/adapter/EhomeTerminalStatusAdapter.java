/*
 * Fills the server SDK's TerminalStatusParam from a CmdTerminalStatus. The inbound direction only
 * creates an empty bean. For command type 2, the outbound direction copies insert type, local IP,
 * play type, software version and terminal type, then logs the result.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.Log;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalStatus;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;

/**
 * 终端状态<p>
 */

public class EhomeTerminalStatusAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        CmdTerminalStatus cmdTerminalStatus = new CmdTerminalStatus();
        return cmdTerminalStatus;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
        // The cast precedes the type check, so serverData must be a TerminalStatusParam even when
        // nothing is copied.
        TerminalStatusParam terminalStatusParam = (TerminalStatusParam) serverData;
        if (serverData.getCmdType() == 2) {
            CmdTerminalStatus cmdTerminalStatus = (CmdTerminalStatus) cmdData;
            terminalStatusParam.setInsertType(cmdTerminalStatus.getInsertType());
            terminalStatusParam.setLocalIp(cmdTerminalStatus.getLocalIp());
            terminalStatusParam.setPlayType(cmdTerminalStatus.getPlayType());
            terminalStatusParam.setSoftVersion(cmdTerminalStatus.getSoftVersion());
            terminalStatusParam.setTerminalType(cmdTerminalStatus.getTerminalType());
            Log.i("test", "transData: " + terminalStatusParam.toString());
        }
    }
}
