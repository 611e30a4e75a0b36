package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.protocol.bean.CmdDebug;
import com.melrovo.log.Logger;

/**
 * Switches the device's ADB debugging on or off, and reports whether it is on.
 */
public class DebugController extends BaseController<CmdDebug> {
    private static final Logger LOGGER = Logger.getLogger("DebugController", "EHOME");

    /**
     * The SDK calls return nothing, so the status is the ADB state read back afterwards (1 on).
     */
    @Override
    public void handleSetData(CmdDebug debug) {
        LOGGER.i(debug.toString());
        if (debug.isDebugEnable()) {
            SDKApi.getApi().openAdb();
        } else {
            SDKApi.getApi().closeAdb();
        }
        debug.setStatus(SDKApi.getApi().getAdbStatus());
    }

    @Override
    public void handleGetData(CmdDebug debug) {
        int status = SDKApi.getApi().getAdbStatus();
        debug.setStatus(status);
        debug.setDebugEnable(status == 1);
    }

    @Override
    public Class<CmdDebug> bean() {
        return CmdDebug.class;
    }
}
