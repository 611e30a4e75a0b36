// Stand-in for the face SDK's log (com.hikvision.smarteyes.utils.log.DFLog): android.util.Log, no log file.
package com.hikvision.smarteyes.utils.log;

import android.util.Log;

public class DFLog {
    public static void init() {
    }

    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
