/*
 * Receives the outcome of a version probe; both methods have default bodies that only log, so
 * implementers override just what they need.
 */
package com.melrovo.communicate.dialog.tool;

import android.util.Log;

public interface DetectCallback {

    String TAG = "DetectCallback";

    /**
     * 监听成功回调
     *
     */
    default void onDetectSuccess(String version) {
        Log.d(TAG, "onDetectSuccess:" + version);
    }

    /**
     * 监听失败回调
     */
    default void onDetectFailed() {
        Log.d(TAG, "onDetectFailed!");
    }
}
