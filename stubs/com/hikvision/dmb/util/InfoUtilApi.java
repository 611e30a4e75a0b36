// Stand-in for the device firmware SDK (com.hikvision.dmb.util): properties, process protection (keep-alive) and
// task state, kept in memory. Closing a process is recorded in InfoSystemApi.COMMANDS, never run.
package com.hikvision.dmb.util;

import android.os.SystemProperties;

import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.system.InfoSystemApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InfoUtilApi {
    /** Protected process name -> action that restarts it. */
    public static final Map<String, String> PROTECTIONS = new ConcurrentHashMap<>();
    /** Package -> whether its protection is on. */
    public static final Map<String, Boolean> PROTECTION_ENABLED = new ConcurrentHashMap<>();
    /** Package shown on top of the task; a test may set it. */
    public static volatile String topPackageName;
    private static volatile boolean startDMB;

    public static boolean isStartup() { return true; }
    public static boolean isAvailable() { return true; }
    public static boolean isStartDMB() { return startDMB; }

    public static boolean setStartDMBFlag() {
        startDMB = true;
        return true;
    }

    /** A Java system property of that name wins, else the Android system property (null when unset). */
    public static String getProperty(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            value = SystemProperties.get(key, null);
        }
        return value;
    }

    public static void addProtection(String pkg, String process, boolean b, String service, String action) {
        PROTECTIONS.put(process, action);
    }

    public static void enableProtection(String pkg, boolean enable) {
        PROTECTION_ENABLED.put(pkg, enable);
    }

    public static void closeDown(String processName) {
        InfoSystemApi.COMMANDS.add("closeDown " + processName);
    }

    public static TaskInfo getTaskInfo(String name) {
        return new TaskInfo(topPackageName);
    }
}
