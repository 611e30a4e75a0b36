/*
 * Copies switch-plan data between the server SDK's SwitchPlanParam and CmdSwitchPlan. Command type
 * 1 fills a new bean with the JSON string, the result flag and the day. Command type 2 writes the
 * JSON string and day back, leaving the result flag untouched.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.Log;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdSwitchPlan;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.SwitchPlanParam;

public class EhomeSwitchPlanAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        // The cast comes before the type check, so serverData must be a SwitchPlanParam whatever
        // its command type.
        SwitchPlanParam switchPlanParam = (SwitchPlanParam) serverData;
        CmdSwitchPlan cmdSwitchPlan = new CmdSwitchPlan();
        if (serverData.getCmdType() == 1) {
            cmdSwitchPlan.setJsonString(switchPlanParam.getJsonStr());
            cmdSwitchPlan.setResult(switchPlanParam.isResult());
            Log.d("SwitchPlanController", "transData: " + switchPlanParam.getDay());
            cmdSwitchPlan.setDay(switchPlanParam.getDay());
        }
        return cmdSwitchPlan;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
        if (serverData.getCmdType() == 2) {
            CmdSwitchPlan cmdSwitchPlan = (CmdSwitchPlan) cmdData;
            SwitchPlanParam switchPlanParam = (SwitchPlanParam) serverData;
            switchPlanParam.setJsonString(cmdSwitchPlan.getJsonStr());
            switchPlanParam.setDay(cmdSwitchPlan.getDay());
        }
    }
}
