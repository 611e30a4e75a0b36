/*
 * Application class for each process of the package. On the first onCreate in a process, it starts
 * the communication and device-setting services by explicit component and startup action. The
 * process named com.melrovo.focsignservice:communicate also starts a Debugger and initializes
 * Storage and ToastUtils before AppJoint.onCreate. attachBaseContext installs MultiDex before
 * AppJoint receives the context. Each remaining lifecycle override calls the superclass first and
 * then forwards the same callback to AppJoint.
 */
package com.melrovo.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.ToastUtils;
import com.melrovo.communicate.debuger.Debugger;
import com.melrovo.log.Logger;

import io.github.prototypez.appjoint.AppJoint;
import io.github.prototypez.appjoint.core.AppSpec;

import java.util.concurrent.atomic.AtomicBoolean;

@AppSpec
public class MainApplication extends BaseApplication {
    private Logger logger = Logger.getLogger("MainApplication", "COMMIUNICATE");

    /**
     * Static, so its value lives per process: the service starts run at most once for each process
     * that reaches onCreate.
     */
    private static AtomicBoolean initFlag = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();
        if(!initFlag.get()) {
            logger.i("STRAT");
            Intent intent = new Intent();
            // Explicit components in com.melrovo.focsignservice, each with its startup action.
            intent.setComponent(new ComponentName("com.melrovo.focsignservice", "com.melrovo.communicate.service.CommunicateService"));
            intent.setAction("com.melrovo.service.CommunicateStartup");
            startService(intent);

            Intent intent1 = new Intent();
            intent1.setComponent(new ComponentName("com.melrovo.focsignservice", "com.melrovo.devsetting.service.DevSetService"));
            intent1.setAction("com.melrovo.service.DevSetStartup");
            startService(intent1);
            initFlag.set(true);
        }

        logger.i( "PlayerApplication init :V1.0.1 build 20200303 ");
        // Only the process named com.melrovo.focsignservice:communicate gets the debugger, storage
        // and toast setup. Every process calls AppJoint onCreate.
        if("com.melrovo.focsignservice:communicate".equals(getPName())) {
            new Debugger().start();
            Storage.init(this);
            ToastUtils.init(this);
            AppJoint.get().onCreate();
        }else {
            AppJoint.get().onCreate();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext, before onCreate, makes classes from secondary
        // dex files loadable before AppJoint and onCreate use them.
        MultiDex.install(base);
        AppJoint.get().attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppJoint.get().onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppJoint.get().onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppJoint.get().onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppJoint.get().onTrimMemory(level);
    }
}
