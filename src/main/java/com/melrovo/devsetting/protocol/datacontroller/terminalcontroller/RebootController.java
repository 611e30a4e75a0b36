/*
 * Reboots the device for any terminal-control set command. handleSetData queues SDKApi.reboot on
 * the thread pool after a 100 ms pause, and handleGetData does nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller.terminalcontroller;

import android.os.SystemClock;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.log.Logger;

/**
 * 重启
 */
public class RebootController extends BaseController<CmdTerminalControl> {
    private static final Logger LOGGER = Logger.getLogger("RebootController","EHOME");
    @Override
    public void handleGetData(CmdTerminalControl cmdTerminalControl) {

    }

    @Override
    public void handleSetData(final CmdTerminalControl record) {
        // The operateType is only logged and never checked, so every set request reboots.
        LOGGER.i("operateType:" + record.getOperateType());
        // Queued on the pool, so handleSetData returns before the reboot starts.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);
                SDKApi.getApi().reboot();
            }
        });
    }

    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }
}
