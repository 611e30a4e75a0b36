/*
 * Android service that sets up file logging, initialises the router obtained through AppJoint and
 * publishes its binder. The binder is published both to ServiceManager under COMMUNICATE_SERVICE
 * and from onBind, and a creation broadcast follows. The binder forwards each callback
 * registration, removal and message to IRouterService, so all client traffic passes through that
 * router.
 */
package com.melrovo.communicate.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.melrovo.communicate.aidl.ICommunicateInterface;
import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.router.service.IRouterService;
import com.melrovo.log.Logger;
import com.melrovo.log.config.DConfig;

import java.util.List;

import io.github.prototypez.appjoint.AppJoint;

public class CommunicateService extends Service {

    private final Logger LOGGER = Logger.getLogger("CommunicateService", "Service");
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, the size set for each log file.
     */
    private static final int FILE_SIZE = 30 * 1024 * 1024;
    private static final String LOG_FOLDER = "/log/.dmbdata";
    /**
     * Maximum log file count, chosen in initLog: 50 when the process name equals the package name,
     * otherwise FILE_SERVICE_COUNT (25).
     */
    private static final int FILE_ACTIVITY_COUNT = 50;
    private final static int FILE_SERVICE_COUNT = 25;
    public static final String SERVICE_NAME = "COMMUNICATE_SERVICE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOGGER.i("ON START COMMAND");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is configured first, so the messages logged below and during router init use
        // this config.
        initLog();
        LOGGER.i("Service Create :V1.0.1 build 20200303 ");
        // The router is initialised before the binder is published, so calls arriving through it
        // reach an initialised router.
        AppJoint.service(IRouterService.class).init(this);
        // Registers the same binder with the system service manager under SERVICE_NAME, so it can
        // be looked up by name as well as through binding.
        ServiceManager.addService(SERVICE_NAME, mBinder);
        broadcastAllClient();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LOGGER.d(  "onBind");
        return mBinder;
    }

    /**
     * Each binder call is delegated to the IRouterService from AppJoint; this binder keeps no
     * client state of its own.
     */
    private Binder mBinder = new ICommunicateInterface.Stub() {

        @Override
        public void addDataCallback(IDataCallback mCallback, String moduleName) throws RemoteException {
            LOGGER.i("addDataCallback : " + mCallback + "cookie :" + moduleName);
            AppJoint.service(IRouterService.class).register(mCallback, moduleName);
        }

        @Override
        public void removeDataCallback(IDataCallback mCallback, String moduleName) throws RemoteException {
            AppJoint.service(IRouterService.class).unregister(mCallback, moduleName);
        }

        @Override
        public int sendMsg(MsgEvent event) throws RemoteException {
            return AppJoint.service(IRouterService.class).route(event);
        }
    };

    private void initLog() {
        // Finds this process's name by matching its pid in the running-process list, keeping the
        // package name when no entry matches.
        int pId = android.os.Process.myPid();
        ActivityManager actMag = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = actMag.getRunningAppProcesses();
        String processName = this.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : mList) {
            if (process.pid == pId) {
                processName = process.processName;
                break;
            }
        }
        DConfig mConfig = DConfig.getReleaseConfig();
        // Colons become dots, so a process named app:remote gives the log name app.remote.
        mConfig.fileConfig.defineName = processName.replaceAll(":", ".");
        mConfig.fileConfig.fileSize = FILE_SIZE;
        mConfig.fileConfig.folderPath = LOG_FOLDER;
        mConfig.fileConfig.zipEnabled = true;
        if (this.getPackageName().equals(processName)) {
            mConfig.fileConfig.maxFileCount = FILE_ACTIVITY_COUNT;
        } else {
            mConfig.fileConfig.maxFileCount = FILE_SERVICE_COUNT;
        }
        Logger.init(mConfig);
    }

    private void broadcastAllClient() {
        // Implicit broadcast with this action only, with no extras and no target package.
        Intent intent = new Intent("com.melrovo.communicate.create");
        sendBroadcast(intent);
    }
}
