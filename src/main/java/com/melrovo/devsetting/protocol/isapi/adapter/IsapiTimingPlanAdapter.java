/*
 * Converts a timing plan request into one of three plan commands. The request URL selects a plan
 * type string, and the raw body is passed with it to IsapiPlanParam.setData. getPanType then picks
 * CmdSwitchPlan, CmdVolumePlan or CmdInputPlan, each carrying the plan's day type and the plan
 * serialized to JSON by Gson. A missing body or a false setData yields a CmdSwitchPlan with status
 * 3004, and an unknown type code yields null.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdInputPlan;
import com.melrovo.devsetting.protocol.bean.CmdSwitchPlan;
import com.melrovo.devsetting.protocol.bean.CmdTimingPlan;
import com.melrovo.devsetting.protocol.bean.CmdVolumePlan;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiPlanParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTimingPlan;
import com.melrovo.log.Logger;
import com.google.gson.Gson;

public class IsapiTimingPlanAdapter extends IsapiBeanAdapter {
    private static final Logger LOGGER = Logger.getLogger("IsapiTimingPlanAdapter", "ADAPTER");
    @Override
    public void transData(CmdData cmdData, IsapiParam isapiParam) {

    }

    @Override
    public CmdData transData(IsapiParam isapiParam) {
        IsapiPlanParam isapiPlanParam = (IsapiPlanParam)isapiParam;
        LOGGER.i("URl: "+isapiParam.getUrl());
        // planType stays empty for any URL other than the three exact strings, including one with
        // extra or reordered query parameters. In that case setData receives the empty string.
        String planType = "";
        if("/ISAPI/Publish/TerminalMgr/switchPlanCfg?format=json".equals(isapiParam.getUrl())){
            planType = "power";
        }else if("/ISAPI/Publish/TerminalMgr/volumePlanCfg?format=json".equals(isapiParam.getUrl())){
            planType = "volume";
        }else if("/ISAPI/Publish/TerminalMgr/inputPlanCfg?format=json".equals(isapiParam.getUrl())){
            planType = "input";
        }
        CmdTimingPlan cmdTimingPlan = null;
        // getReceiveBean() must return non-null; only a null body string is checked.
        String data = isapiParam.getReceiveBean().getData();
        if(data == null){
            // CmdSwitchPlan carries the error for all plan types, so a failed volume or input
            // request still returns a switch-plan object.
            cmdTimingPlan = new CmdSwitchPlan();
            cmdTimingPlan.setCmdStatus(3004);
            LOGGER.e("terminalConfig json format error");
            return cmdTimingPlan;
        }

        // A false return from setData is treated as a format error, the same as a missing body.
        boolean result = isapiPlanParam.setData(planType,data);
        if(!result){
            cmdTimingPlan = new CmdSwitchPlan();
            cmdTimingPlan.setCmdStatus(3004);
            LOGGER.e("terminalConfig json format error");
            return cmdTimingPlan;
        }

        IsapiTimingPlan timingPlan = isapiPlanParam.getTimingPlan();

        LOGGER.e("timingPlan json:"+timingPlan.toString());
        // The branch taken follows getPanType, not the planType string derived from the URL.
        int panType = isapiPlanParam.getPanType();
        // 1: power plan, 2: volume plan, 3: input plan
        if(panType == 1){
            CmdSwitchPlan switchPlan = new CmdSwitchPlan();
            cmdTimingPlan = switchPlan;
            // All three branches set result true, the day from timingPlan.getType() and the full
            // plan as JSON; only the concrete subclass differs.
            cmdTimingPlan.setResult(true);
            cmdTimingPlan.setDay(timingPlan.getType());
            cmdTimingPlan.setJsonString(new Gson().toJson(timingPlan));
        }else if(panType == 2){
            CmdVolumePlan volumePlan = new CmdVolumePlan();
            cmdTimingPlan = volumePlan;
            cmdTimingPlan.setResult(true);
            cmdTimingPlan.setDay(timingPlan.getType());
            cmdTimingPlan.setJsonString(new Gson().toJson(timingPlan));
        }else if(panType == 3){
            CmdInputPlan inputPlan = new CmdInputPlan();
            cmdTimingPlan = inputPlan;
            inputPlan.setResult(true);
            cmdTimingPlan.setDay(timingPlan.getType());
            cmdTimingPlan.setJsonString(new Gson().toJson(timingPlan));
        }else{
            LOGGER.e("Other plan:"+panType);
            // Any other code returns null rather than a command with a status, so callers receive
            // no object to map an error code onto.
            cmdTimingPlan = null;
        }
        return cmdTimingPlan;
    }
}
