/*
 * On boot completion, starts the communication and device-setting services, each with its own
 * startup action. Then, after a two-second pause on a background thread, it registers both service
 * processes for protection through InfoUtilApi and enables protection for the package. Any other
 * broadcast action is only logged.
 */
package com.melrovo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrovo.communicate.service.CommunicateService;
import com.melrovo.devsetting.service.DevSetService;
import com.melrovo.log.Logger;
import com.hikvision.dmb.util.InfoUtilApi;

/**
 * Receives the boot broadcast and starts the services.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.getLogger("BootAutoStart", "AppManagerService");

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logger.i(action);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            logger.i( "BANK SYSTEM START COMPLETE!");
            Intent i = new Intent(context, CommunicateService.class);
            i.setAction("com.melrovo.service.CommunicateStartup");
            // setPackage limits resolution to that package; the action set here reappears in the
            // matching addProtection call below.
            i.setPackage("com.melrovo.focsignservice");
            context.startService(i);

            Intent devIntent = new Intent(context, DevSetService.class);
            devIntent.setPackage("com.melrovo.focsignservice");
            devIntent.setAction("com.melrovo.service.DevSetStartup");
            context.startService(devIntent);

            // Runs on its own thread so the sleep does not hold up onReceive; protection is added
            // about two seconds after both start requests.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Each call pairs a process name with the startup action used in the start
                        // intents above. An exception from any of these calls is swallowed, and
                        // the remaining calls are skipped.
                        InfoUtilApi.addProtection("com.melrovo.focsignservice", "com.melrovo.focsignservice:communicate",
                                false, null, "com.melrovo.service.CommunicateStartup");
                        InfoUtilApi.addProtection("com.melrovo.focsignservice", "com.melrovo.focsignservice:remoteConfig",
                                false, null, "com.melrovo.service.DevSetStartup");
                        InfoUtilApi.enableProtection("com.melrovo.focsignservice", true);
                    } catch (Exception e){
                    }
                }
            }).start();
        }
    }
}
