/*
 * Restores default settings and then reboots, for any set command regardless of operateType. On a
 * pool thread it first resets device-level state through recoveryDefaultParam: it clears the wake
 * schedule, closes adb and enables SADP through SadpUtil. It then resets stored parameters through
 * BaseStorageApi, waits 500 ms and reboots.
 */
package com.melrovo.devsetting.protocol.datacontroller.terminalcontroller;

import android.os.SystemClock;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.service.SadpUtil;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.log.Logger;

public class RestoreConfigController extends BaseController<CmdTerminalControl> {
    private static final Logger LOGGER = Logger.getLogger("RestoreConfigController","EHOME");
    @Override
    public void handleGetData(CmdTerminalControl cmdTerminalControl) {

    }

    @Override
    public void handleSetData(CmdTerminalControl terminalControl) {
        LOGGER.i("operateType:" + terminalControl.getOperateType());
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);
                // Device-level resets run first, then stored parameters, and the reboot comes last
                // so both resets finish before it.
                recoveryDefaultParam();
                BaseStorageApi.getApi().recoveryDefaultParam();
                try {
                    // If the wait is interrupted, only the stack trace is printed and the reboot
                    // still happens.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SDKApi.getApi().reboot();
            }
        });
    }

    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }

    private void recoveryDefaultParam() {
        LOGGER.i("Recover device parameter!");
        // Uses the same MCU-or-alarm split as PowerStatusController's scheduling, so the clear
        // targets the same place the schedule was set.
        if (SdkUtils.getInstance().isSupportMcu()) {
            BasicSetting.clearRtcWake();
            LOGGER.i("SetRtc Is mcu ,clearRtcWake");
        } else {
            BasicSetting.clearRtcWake(ServiceApplication.getAppContext());
            LOGGER.i("SetRtc Not mcu ,clearRtcWake");
        }
        SDKApi.getApi().closeAdb();
        SadpUtil.setSadpEnable(true);
    }
}
