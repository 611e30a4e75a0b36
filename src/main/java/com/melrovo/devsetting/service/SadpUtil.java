/*
 * Wraps the SDK's SADP switch: static methods read and write the enabled flag through SDKApi and,
 * in init, start or stop SADP to match it. The singleton keeps a copy-on-write list of listeners
 * that invokeSadpListener notifies.
 */
package com.melrovo.devsetting.service;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.log.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class SadpUtil {
    private static final Logger logger = Logger.getLogger("SadpUtil", "ACTIVITY");
    public static final int SADP_ENABLE_TRUE = 1;
    public static final int SADP_ENABLE_FALSE = 0;

    private CopyOnWriteArrayList<SadpListener> mListeners = new CopyOnWriteArrayList<>();

    private SadpUtil() {

    }

    /**
     * INSTANCE is built when getInstance first touches Holder, under the JVM's
     * class-initialisation locking.
     */
    private static class Holder {
        private static final SadpUtil INSTANCE = new SadpUtil();
    }

    public static final SadpUtil getInstance() {
        return Holder.INSTANCE;
    }

    public static boolean getSadpEnable() {
        // Only an SDK value of 1 counts as enabled; 0 or any other value reads as false.
        boolean result = (SDKApi.getApi().getSadpEnable() == SADP_ENABLE_TRUE);
        logger.i("get sadp v=" + result);
        return result;
    }

    public static void setSadpEnable(boolean enable) {
        logger.i("set sadp v=" + enable);
        SDKApi.getApi().setSadpEnable(ServiceApplication.getVersion(), enable);
    }

    public static void init() {
        boolean sadpEnable = getSadpEnable();
        // On a device that is not activated, SADP is neither started nor stopped.
        if (SDKApi.getApi().isActivate()) {
            if (!sadpEnable)
                SDKApi.getApi().stopSadp();
            else
                SDKApi.getApi().startSadp(ServiceApplication.getVersion());
        }
    }

    public void addSadpListener(SadpListener listener) {
        mListeners.add(listener);
    }

    public void removeSadpListener(SadpListener listener) {
        mListeners.remove(listener);
    }

    public void invokeSadpListener(boolean currentSadp) {
        // Iteration runs over a snapshot, so removing a null entry inside the loop is allowed, and
        // listeners added during notification are not called this pass.
        for (SadpListener listener : mListeners) {
            if (listener == null) {
                mListeners.remove(listener);
                continue;
            }
            listener.sadpStateChanged(currentSadp);
        }
    }
}
