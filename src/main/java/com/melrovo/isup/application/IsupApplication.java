/*
 * Application module that, only in the communicate process, waits for a device serial number and
 * then starts the ISUP client from stored server parameters. It initialises the service with a
 * protocol version and logs in with registration info built from those parameters. It also creates
 * a NetworkChangeReceiver that logs in or out on connectivity changes, and unregisters it on
 * terminate. getVersion returns "" if no package manager is available, and "1.0" otherwise.
 */
package com.melrovo.isup.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.isup.broadcast.NetworkChangeReceiver;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;

import io.github.prototypez.appjoint.AppJoint;
import io.github.prototypez.appjoint.core.ModuleSpec;

@ModuleSpec(priority = 6)
public class IsupApplication extends BaseApplication {

    final private Logger logger = Logger.getLogger("IsupApplication", "Application");
    /**
     * Set in onCreate; getVersion reads it.
     */
    public static Context context;
    private NetworkChangeReceiver networkChangeReceiver;
    private static int versionCode;
    private int delayMillis = 5000;//毫秒

    @Override
    public void onCreate() {
        super.onCreate();
        logger.d("OnCreate!!");
        context = getApplicationContext();
        String pName = getPName();
        // Other processes of the app skip the login entirely.
        if ("com.melrovo.focsignservice:communicate".equals(pName)) {
            initLogin();
        }
    }

    private void initLogin() {
        String serialNumber = SDKApi.getApi().getSerialNumber();
        // Retries every 5 seconds with no limit until the serial number is non-empty. new
        // Handler() binds to the calling thread's looper, here the one onCreate runs on.
        if (TextUtils.isEmpty(serialNumber)) {
            delayMillis = 5000;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initLogin();
                }
            }, delayMillis);
            logger.i("wait serial");
            return;
        }
        ISUPService service = AppJoint.service(ISUPService.class);
        // The receiver registers itself in its constructor. It is therefore listening even when
        // the checks below skip the login.
        networkChangeReceiver = new NetworkChangeReceiver(IsupApplication.this);
        ServerParam serverParam = Storage.getServerParam();
        if (serverParam != null) {
            // When the SDK lacks multi-protocol support and EZ is enabled, the ISUP login is
            // skipped. NetworkChangeReceiver applies the same rule.
            if (!SDKApi.getApi().isSupportMuilProtocol() && serverParam.isEzEnable()) {
                logger.i("ez is enabled...");
                return;
            }
            logger.i("server param: " + serverParam.toString());
            if (!TextUtils.isEmpty(serverParam.getServerIp())) {
                String protocolVersion = serverParam.getProtocolVersion();
                // An empty protocol version falls back to "v4.0".
                service.init(TextUtils.isEmpty(protocolVersion) ? "v4.0" : protocolVersion);
                IsupRegInfo regInfo = RegInfoHelp.getRegInfo(serverParam);
                regInfo.setWasOnline(serverParam.wasOnLine());
                service.loginClient(regInfo);
            } else {
                logger.i("server param get failed or empty");
            }
        } else {
            logger.e("server param get failed !!!");
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        if (networkChangeReceiver != null) {
            networkChangeReceiver.unregister();
        }
    }


    public static String getVersion() {
        if (versionCode < 0) {
            PackageManager pm = context.getPackageManager();
            if (null == pm) {
                return "";
            }
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                versionCode = 0;
            }
        }

        return "1.0";
    }
}
