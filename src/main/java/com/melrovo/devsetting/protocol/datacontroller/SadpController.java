/*
 * Switches the device's SADP setting on or off and reports it back in a CmdSadp, both through the
 * device SDK.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.CmdSadp;
import com.melrovo.log.Logger;

public class SadpController extends BaseController<CmdSadp> {

    private static final Logger LOGGER = Logger.getLogger(SadpController.class
            .getSimpleName(), "EHOME");

    @Override
    public void handleSetData(CmdSadp sadp) {
        LOGGER.i(sadp.toString());

        // The application version is passed along with the requested status in the same SDK call.
        SDKApi.getApi().setSadpEnable(ServiceApplication.getVersion(), sadp.getSadpStatus());
        LOGGER.i("receive=" + sadp.getSadpStatus());
    }

    @Override
    public void handleGetData(CmdSadp sadp) {
        // Only an SDK value of 1 reads as enabled; any other value reads as disabled.
        sadp.setSadpStatus(SDKApi.getApi().getSadpEnable() == 1);
    }

    @Override
    public Class<CmdSadp> bean() {
        return CmdSadp.class;
    }
}
