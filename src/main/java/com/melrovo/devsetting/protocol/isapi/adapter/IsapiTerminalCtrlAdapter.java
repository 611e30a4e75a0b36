/*
 * Converts a terminal control request into a CmdTerminalControl by copying the operation type and
 * the power-on and power-off times from its control parameters. The reverse transData direction is
 * empty.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerminalCtrlParam;

public class IsapiTerminalCtrlAdapter extends IsapiBeanAdapter {
    @Override
    public void transData(CmdData cmdData, IsapiParam isapiParam) {

    }

    @Override
    public CmdData transData(IsapiParam isapiParam) {
        IsapiTerminalCtrlParam isapiTerminalCtrlParam = (IsapiTerminalCtrlParam)isapiParam;
        CmdTerminalControl cmdTerminalControl = new CmdTerminalControl();
        // There is no null check or catch here, so a request without controlParam throws
        // NullPointerException out of transData.
        IsapiTerminalCtrlParam.ControlParam controlParam = isapiTerminalCtrlParam.getControlParam();
        cmdTerminalControl.setOperateType(controlParam.getOperateType());
        cmdTerminalControl.setPowerOnTime(controlParam.getPowerOnTime());
        cmdTerminalControl.setPowerOffTime(controlParam.getPowerOffTime());
        return cmdTerminalControl;
    }
}
