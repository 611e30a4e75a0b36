/*
 * Turns the stored power timing plan on or off from a terminal-control command. handleSetData maps
 * the operateType to a boolean, and setPlanEnable reads the plan, changes its enable flag and
 * writes it back through BaseStorageApi.
 */
package com.melrovo.devsetting.protocol.datacontroller.terminalcontroller;

import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;

public class PowerController extends BaseController<CmdTerminalControl> {
    private static final Logger LOGGER = Logger.getLogger("PowerController","EHOME");
    @Override
    public void handleGetData(CmdTerminalControl cmdTerminalControl) {

    }

    @Override
    public void handleSetData(CmdTerminalControl cmdTerminalControl) {
        // Only "switchPlanEnable" enables the plan and any other value disables it. A null
        // operateType throws NullPointerException, since equals is called on it.
        setPlanEnable(cmdTerminalControl.getOperateType().equals("switchPlanEnable"));
    }

    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }

    public static void setPlanEnable(boolean status){
        LOGGER.i("power["+status+"]");
        // Read-modify-write keeps the plan's other settings; getPowerPlan must return non-null, as
        // it is used unchecked.
        TimingPlan plan = BaseStorageApi.getApi().getPowerPlan();
        plan.setEnable(status);
        BaseStorageApi.getApi().setPowerPlan(plan);
    }
}
