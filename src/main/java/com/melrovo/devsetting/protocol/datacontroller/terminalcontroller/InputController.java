/*
 * Refuses input-source plan commands. handleSetData only logs and marks the command with status
 * 3000, while handleGetData and setPlanEnable change nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller.terminalcontroller;

import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.log.Logger;

public class InputController extends BaseController<CmdTerminalControl> {
    private static final Logger LOGGER = Logger.getLogger("InputController", "EHOME");
    @Override
    public void handleGetData(CmdTerminalControl cmdTerminalControl) {

    }

    @Override
    public void handleSetData(CmdTerminalControl cmdTerminalControl) {
        // A constant, so the log line always reads isSupport:false.
        final boolean isSupport = false;
        LOGGER.i("isSupport:" + isSupport);
        // input source plans are not supported
        cmdTerminalControl.setCmdStatus(3000);
    }

    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }

    /**
     * Only logs the requested state; nothing is stored or applied.
     */
    public void setPlanEnable(boolean isEnable){
        LOGGER.i("input[" + isEnable + "]");
    }
}
