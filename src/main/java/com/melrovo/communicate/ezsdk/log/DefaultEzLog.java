package com.melrovo.communicate.ezsdk.log;

import android.util.Log;

/**
 * EzLogger's output until another is set: the Android log.
 */
public class DefaultEzLog implements IEzLog {

    @Override
    public void i(String tag, String desc) {
        Log.i(tag, desc);
    }

    @Override
    public void e(String tag, String desc) {
        Log.e(tag, desc);
    }

    @Override
    public void d(String tag, String desc) {
        Log.d(tag, desc);
    }
}
