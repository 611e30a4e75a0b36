/*
 * Application base class that, in onCreate, stores the application context in a static field, sets
 * up the shared Logger for whichever process is starting, and then logs the version that
 * getVersion reports. initLog finds the current process name in the running-process list and uses
 * it both to name the log files and to pick how many files to keep, while a system property
 * chooses the debug or release settings. The static helpers getAppContext, getVersion and
 * sendDMBBroadcast all rely on that static context, so they return null or do nothing until
 * onCreate has run in that process.
 */
package com.melrovo.common.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melrovo.log.Logger;
import com.melrovo.log.config.DConfig;
import com.melrovo.log.config.DLevel;
import com.hikvision.dmb.util.InfoUtilApi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BaseApplication extends Application {

    final String PROCESS_BASE = "com.melrovo.focsignservice";

    /**
     * Each process name is the package name plus a colon suffix, and initLog later turns that
     * colon into a dot for log file names.
     */
    protected final String COMMUNICATE_PROCESS = "com.melrovo.focsignservice:communicate";

    protected final String SETTING_PROCESS = "com.melrovo.focsignservice:remoteConfig";

    private static final String LOG_FOLDER = "/log/.dmbdata";

    private static final String LOG_DEBUG_PROPERTY = "persist.display.log.dalmedor";

    private static final String DEBUGE_LEVEL = "DEBUG";

    private static final String RELEASE_LEVEL = "RELEASE";

    private static final String TAG = "BaseApplication";

    public static final String INFO_PKG = "com.dmb.activity";

    public static int versionCode;

    static Context context;

    private static Logger logger;

    /**
     * 20 × 1024 × 1024 × 1.5 is computed in float and gives 31457280 bytes per log file before the
     * cast to int.
     */
    private static final int FILE_SIZE = (int) (20 * 1024 * 1024 * 1.5f);

    private static final int FILE_SERVICE_COUNT = 25;

    private static final int FILE_ACTIVITY_COUNT = 50;

    static {
        // Starts at -1, and nothing in this class assigns it again.
        versionCode = -1 ;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 全局变量：上下文
         */
        context = getApplicationContext();

        // 初始化日志参数
        initLog();

        // Replaces the logger that initLog set up with the process tag, so later messages from
        // this class carry the MainApplication/APP tag.
        logger = Logger.getLogger("MainApplication", "APP");

        logger.i("MainApplication init : " + getVersion());
    }

    private void initLog() {
        // get Process Name
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // If the pid is missing from the running-process list, the package name is used instead,
        // and the process is then treated as the main one below.
        String processName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        //根据属性值判断是Debug还是release
        DConfig dConfig;
        String level = InfoUtilApi.getProperty(LOG_DEBUG_PROPERTY);
        // Calling equals on the constant means a null or unset property falls through to the
        // release config.
        if (DEBUGE_LEVEL.equals(level)) {
            dConfig = DConfig.getDebugConfig();
            // 最低打印等级
            dConfig.level = DLevel.V;
        } else {
            dConfig = DConfig.getReleaseConfig();
        }

        // 日志文件参数
        dConfig.fileConfig.defineName = processName.replaceAll(":", ".");
        dConfig.fileConfig.fileSize = FILE_SIZE;
        dConfig.fileConfig.folderPath = LOG_FOLDER;
        dConfig.fileConfig.zipEnabled = true;

        // Only the process whose name equals the package keeps 50 files; the communicate,
        // remoteConfig and any other process keeps 25.
        if (getPackageName().equals(processName)) {
            // The logger is set here, before Logger.init, so that the catch below has a logger to
            // report a failed init.
            logger = Logger.getLogger(TAG, "ACTIVITY");
            // 最大文件数量
            dConfig.fileConfig.maxFileCount = FILE_ACTIVITY_COUNT;
        } else {
            logger = Logger.getLogger(TAG, "SERVICE");
            // 最大文件数量
            dConfig.fileConfig.maxFileCount = FILE_SERVICE_COUNT;
        }
        // A failed init is logged and swallowed, so onCreate still goes on.
        try {
            synchronized (this) {
                Logger.init(dConfig);
            }
        } catch (Exception e) {
            logger.e("logger init error : " + e.getMessage());
        }
    }

    /**
     * 获取全局上下文
     */
    public static Context getAppContext() {
        return context;
    }

    /**
     * Reads /proc/<pid>/cmdline and returns null if it can't be read; trim removes leading and
     * trailing characters up to space, NUL padding included.
     */
    public String getPName() {
        int pid = android.os.Process.myPid();    //pid 此时是指当前的进程id
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Returns the version name of INFO_PKG, or this app's own version when INFO_PKG's versionName
     * is null. It stays "1.0" when INFO_PKG isn't installed and is empty only without a
     * PackageManager. It needs context and logger, both set in onCreate.
     */
    public static String getVersion() {
        String versionName = "1.0";
        try {
            PackageManager pm = context.getPackageManager();
            if (null == pm) {
                logger.w("getVersion pm = null");
                return "";
            }
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(INFO_PKG,
                        PackageManager.GET_CONFIGURATIONS);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                logger.e("Get pkg:" + INFO_PKG + " version error:" + e1);
            }
            if(null == versionName){
                try {
                    pi = pm.getPackageInfo(context.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
                    versionName = pi.versionName;
                    logger.e("user service version: " + versionName);
                } catch (PackageManager.NameNotFoundException e1) {
                    logger.e("Get pkg:" + INFO_PKG + " version error:" + e1);
                }
            }
        } catch (Exception e) {
            logger.e("init version code e="+e.toString());
        }
        return versionName;
    }

    public static void sendDMBBroadcast(Intent it) {
        // Until onCreate has stored the context, the broadcast is silently dropped.
        if (context == null) {
            return;
        }
        context.sendBroadcast(it);
    }
}
