/*
 * Module application class that logs the current process name when it is created. It starts the
 * network SDK thread through the AppJoint-routed INetSdkService only when that name is the
 * communicate process.
 */
package com.melrovo.communicate.netsdk.application;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.communicate.router.netsdk.service.INetSdkService;
import com.melrovo.log.Logger;

import io.github.prototypez.appjoint.AppJoint;
import io.github.prototypez.appjoint.core.ModuleSpec;

@ModuleSpec
public class NetSdkApplication  extends BaseApplication {

    private final Logger logger = Logger.getLogger("NetSdkApplication", "APP");

    @Override
    public void onCreate() {
        super.onCreate();
        String pName=getPName();
        logger.i("onCreate: "+pName);
        // Application.onCreate runs once in every process of the app, so this name check keeps the
        // SDK start to that single process.
        if ("com.melrovo.focsignservice:communicate".equals(pName)) {
            AppJoint.service(INetSdkService.class).startSdkThread();
        }
    }
}
