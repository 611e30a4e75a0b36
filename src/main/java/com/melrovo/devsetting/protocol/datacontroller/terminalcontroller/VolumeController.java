/*
 * Turns the stored volume plan on or off. handleSetData maps operateType to a boolean, and
 * setPlanEnable reads the VolumeParam, sets the enable flag on its volume status and writes it
 * back.
 */
package com.melrovo.devsetting.protocol.datacontroller.terminalcontroller;

import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.log.Logger;

public class VolumeController extends BaseController<CmdTerminalControl> {
    private static final Logger LOGGER = Logger.getLogger("VolumeController","EHOME");
    @Override
    public void handleGetData(CmdTerminalControl terminalControl) {
    }

    @Override
    public void handleSetData(CmdTerminalControl terminalControl) {
        // With the literal first, a null operateType disables the plan instead of throwing, unlike
        // PowerController.
        setPlanEnable("volumePlanEnable".equals(terminalControl.getOperateType()));
    }

    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }

    public static void setPlanEnable(boolean isEnable){
        LOGGER.i("volume["+isEnable+"]");
        // getVolumeParam and its getVolumeStatus must both be non-null, as neither is checked
        // before use.
        VolumeParam bean = BaseStorageApi.getApi().getVolumeParam();
        bean.getVolumeStatus().setEnable(isEnable);
        BaseStorageApi.getApi().setVolumeParam(bean,true);
    }
}
