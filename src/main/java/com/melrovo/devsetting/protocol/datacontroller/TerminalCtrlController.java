/*
 * Routes terminal control commands to a sub-controller chosen by the command's operate type
 * through ManagerControllerFactory. The same command object is passed on, so the sub-controller
 * fills in its status and data there. Post and delete requests are accepted and ignored.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.log.Logger;

/**
 * 终端控制，按 control.operateType 分发给对应的控制器。
 */

public class TerminalCtrlController extends BaseTransController<CmdTerminalControl> {

    private final static Logger LOGGER = Logger.getLogger("TerminalCtrlController", "EHOME");

    @Override
    public void handlePostData(CmdTerminalControl data) {

    }

    @Override
    public void handleSetData(CmdData data) {
        CmdTerminalControl control = (CmdTerminalControl) data;
        LOGGER.i("handleSetData: " + control.getOperateType());
        // The raw BaseController receives the whole CmdData; when no controller matches the
        // operate type, the command gets status -1016.
        BaseController controller = ManagerControllerFactory.getInstance().getTerminalController(control.getOperateType());
        if (null != controller) {
            controller.handleSetData(data);
        } else {
            LOGGER.e("can't find controller");
            data.setCmdStatus(-1016);
        }
    }

    @Override
    public void handleGetData(CmdData data) {
        CmdTerminalControl control = (CmdTerminalControl) data;
        LOGGER.i("handleSetData: " + control.getOperateType());
        BaseController controller = ManagerControllerFactory.getInstance().getTerminalController(control.getOperateType());
        if (null != controller) {
            controller.handleGetData(data);
        } else {
            // The get path sets the same -1016 but logs no error.
            data.setCmdStatus(-1016);
        }
    }

    @Override
    public void handleDeleteData(CmdTerminalControl data) {

    }

    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }


}
