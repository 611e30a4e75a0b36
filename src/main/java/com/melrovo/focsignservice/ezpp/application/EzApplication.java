/*
 * Starts the EZ SDK service when the app runs in its ":communicate" process. Start-up retries
 * every 5 seconds until the device reports a serial number, firmware code and MAC address. It then
 * decides whether EZ is enabled, saves that choice into the stored server parameters and, if
 * enabled, inits and starts the service with the device's registration info.
 */
package com.melrovo.focsignservice.ezpp.application;

import android.os.Handler;
import android.text.TextUtils;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.bean.EzRegInfo;
import com.melrovo.communicate.jar.UpgradeManager;
import com.melrovo.communicate.router.ezsdk.service.IEzSdkService;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;

import io.github.prototypez.appjoint.AppJoint;
import io.github.prototypez.appjoint.core.ModuleSpec;

@ModuleSpec(priority = 5)
public class EzApplication extends BaseApplication {
    private final Logger logger = Logger.getLogger("EzApplication", "APP");


    @Override
    public void onCreate() {
        super.onCreate();
        String pName = getPName();
        // Other processes of the app skip storage setup and the login flow.
        if ("com.melrovo.focsignservice:communicate".equals(pName)) {
            Storage.init(this);
            initLogin();
        }
    }

    private void initLogin() {
        String macAddress = SDKApi.getApi().getEthernetConfig().getMacAddress();
        if (TextUtils.isEmpty(SDKApi.getApi().getSerialNumber()) || isFirmwareEmpty() || TextUtils.isEmpty(macAddress)) {
            // The Handler binds to the looper of the calling thread, so each retry runs back on
            // the thread that ran onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initLogin();
                }
            }, 5000);
            logger.i("wait serial");
        } else {
            // A device that supports multiple protocols always enables EZ; otherwise the stored
            // settings decide.
            boolean enable = SDKApi.getApi().isSupportMuilProtocol();

            if (!enable) {
                ServerParam param = Storage.getServerParam();

                // With no stored param, enable stays false and nothing is saved.
                if (param != null) {
                    // Enabled when the stored flag is set, or when no server IP has been saved; a
                    // saved IP with the flag off keeps EZ off.
                    if (param.isEzEnable()) {
                        logger.i("storage ez enable");
                        enable = true;
                    } else if (TextUtils.isEmpty(param.getServerIp())) {
                        logger.i("default ez enable");
                        enable = true;
                    }
                    // Writes the decision back so the stored flag matches what was chosen.
                    param.setEzEnable(enable);
                    Storage.setServerParam(param);
                }
            }

            if (enable) {
                logger.i("ez is enabled");
                // init must run before start, because start waits for the work thread's handler
                // that init creates.
                IEzSdkService ezsdkService = AppJoint.service(IEzSdkService.class);
                ezsdkService.init();
                ezsdkService.start(new EzRegInfo().setDevType(SDKApi.getApi().getDeviceType())
                        .setMac(macAddress)
                        .setSerialNum(SDKApi.getApi().getSerialNumber())
                        .setVerifyCode(SDKApi.getApi().getVerificationCode())
                        .setDevCode(SDKApi.getApi().getDeviceCode())
                        .setPlatform(SDKApi.getApi().getBoardPlatform())
                        .setVersion(SDKApi.getApi().getBuildDesc())
                        .setFirmWareIdentifyCode(UpgradeManager.getInstance().getFirmwareCode())
                        .build());
            } else {
                logger.i("ez is not enabled");
            }
        }
    }

    private boolean isFirmwareEmpty() {
        return TextUtils.isEmpty(UpgradeManager.getInstance().getFirmwareCode());
    }

}
