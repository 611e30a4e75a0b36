/*
 * Reads a terminal-control command from the server SDK into a CmdTerminalControl. It logs each
 * call's type and id and copies the operate type only for command type 1. Nothing is written back
 * to the SDK object.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.Log;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TerminalControlParam;

public class EhomeTerminalControlAdapter extends EhomeBaseAdapter {

    private final String TAG = "EhomeTerControlAdapter";

    @Override
    public CmdData transData(ServerData serverData) {
        CmdTerminalControl cmdTerminalControl = new CmdTerminalControl();
        Log.d(TAG, "transData: " + serverData.getCmdType() + "id: " + serverData.getCmdId());
        // Other types return the bean with its default operate type, and the cast is skipped.
        if (serverData.getCmdType() == 1) {
            TerminalControlParam terminalControlParam = (TerminalControlParam) serverData;
            cmdTerminalControl.setOperateType(terminalControlParam.getOperateType());
        }
        return cmdTerminalControl;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
    }
}
