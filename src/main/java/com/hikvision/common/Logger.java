package com.hikvision.common;

import android.util.Log;

/**
 * Static logger of the ISUP SDK layer. Lines go to the installed {@link ILoger}, or to
 * android.util.Log until one is set.
 */
public class Logger {
    private static volatile ILoger sLoger;

    public static void setLoger(ILoger loger) {
        sLoger = loger;
    }

    public static void d(String tag, String msg) {
        ILoger loger = sLoger;
        if (loger != null) {
            loger.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        ILoger loger = sLoger;
        if (loger != null) {
            loger.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        ILoger loger = sLoger;
        if (loger != null) {
            loger.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
