/*
 * Translates input plan commands in both directions. For cmd type 1, the plan strings, day and
 * JSON from the InputPlanParam go into a new CmdInputPlan. For cmd type 2, the day, support flag
 * and JSON are copied from the CmdInputPlan back onto the param.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdInputPlan;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.InputPlanParam;

public class EhomeInputPlanAdapter extends EhomeBaseAdapter {
    @Override
    public CmdData transData(ServerData cityData) {
        CmdInputPlan cmdInputPlan = new CmdInputPlan();
        // The cast comes before the cmd type check, so cityData must be an InputPlanParam for
        // every cmd type.
        InputPlanParam inputPlanParam = (InputPlanParam) cityData;
        if (cityData.getCmdType() == 1) {
             cmdInputPlan.setStrings( inputPlanParam.getStrings());
             cmdInputPlan.setStrDay(inputPlanParam.getDay());
             cmdInputPlan.setJsonString(inputPlanParam.getJsonStr());
        }
        return cmdInputPlan;
    }

    @Override
    public void transData(CmdData commonData, ServerData cityData) {
        // Only cmd type 2 writes back; any other type leaves the param untouched.
        if (cityData.getCmdType() == 2) {
            CmdInputPlan inputPlan = (CmdInputPlan) commonData;
            InputPlanParam param = (InputPlanParam) cityData;
            param.setDay(inputPlan.getStrDay());
            param.setSupport(inputPlan.isSupport());
            param.setJsonString(inputPlan.getJsonStr());
        }
    }
}
