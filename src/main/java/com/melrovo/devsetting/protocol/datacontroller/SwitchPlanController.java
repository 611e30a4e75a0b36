/*
 * Stores and reports the power on/off timing plan. The plan travels as a JSON string inside a
 * CmdSwitchPlan and is parsed with Gson into a TimingPlan before it is saved. Get turns the stored
 * plan back into JSON.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.bean.CmdSwitchPlan;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;
import com.google.gson.Gson;

/**
 * 开关机计划
 */
public class SwitchPlanController extends BaseController<CmdSwitchPlan> {

    private static final Logger LOGGER = Logger.getLogger(SwitchPlanController.class
            .getSimpleName(), "EHOME");

    /**
     * Status written to the command when its day value or its result flag rejects the plan.
     */
    public static final int EHOME_ERROR = -1;

    @Override
    public void handleSetData(CmdSwitchPlan switchPlan) {
        LOGGER.i(switchPlan.toString());
        String jsonStr = switchPlan.getJsonStr();
        LOGGER.i("day:" + switchPlan.getDay() + "," + jsonStr);
        // Day 1 saves the plan at once, and day 2 saves it only when the command's result flag is
        // true. Any other day, for example 0 or 3, is refused with -1 and nothing is stored.
        if (switchPlan.getDay() == 1) {
            // Gson parses the JSON, so malformed text throws JsonSyntaxException before storage is
            // touched.
            TimingPlan power = new Gson().fromJson(switchPlan.getJsonStr(), TimingPlan.class);
            BaseStorageApi.getApi().setPowerPlan(power);
        } else if (switchPlan.getDay() == 2) {
            if (switchPlan.isResult()) {
                TimingPlan power = new Gson().fromJson(switchPlan.getJsonStr(), TimingPlan.class);
                BaseStorageApi.getApi().setPowerPlan(power);
            } else {
                switchPlan.setCmdStatus(EHOME_ERROR);
            }
        } else {
            LOGGER.i("server data error");
            switchPlan.setCmdStatus(EHOME_ERROR);
        }
    }

    @Override
    public void handleGetData(CmdSwitchPlan netData) {
        // The stored plan goes back out as JSON; if none is stored, Gson writes the text "null".
        String onOffPlan = new Gson().toJson(BaseStorageApi.getApi().getPowerPlan());
        netData.setJsonString(onOffPlan);
    }

    @Override
    public Class<CmdSwitchPlan> bean() {
        return CmdSwitchPlan.class;
    }
}
