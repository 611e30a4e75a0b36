package com.melrovo.devsetting.api.factory;

import android.util.Log;

import com.melrovo.devsetting.api.mstar.MstarServiceManager;
import com.melrovo.devsetting.api.rk.RkServiceManager;

/**
 * Holds a shared factory instance that creates platform managers
 */

public class ManagerFactory {

    /**
     * Built lazily by getFactory unless initFactory installed one first. initFactory can replace
     * it at any time.
     */
    private static ManagerFactory mFactory = null;

    private static String TAG = ManagerFactory.class.toString();

    /**
     * create a manager of the given type through the shared factory
     */
    public static BaseServiceManager getManager(ManagerType type) {
        // Returns null for a null type or for any type without a case below.
        return getFactory().createManager(type);
    }

    /**
     * get a ManagerFactory instance
     */
    private static ManagerFactory getFactory() {

        if (mFactory == null) {
            initFactory(new ManagerFactory());
        }
        return mFactory;
    }

    public static void initFactory(ManagerFactory factory) {

        mFactory = factory;
    }

    /**
     * return specific object by information
     */
    private BaseServiceManager createManager(ManagerType type) {

        if (type == null) {
            return null;
        }

        // Each case hands out that platform class's getInstance() result rather than a new object.
        switch (type) {
            case _628:
                Log.i(TAG, "create manager : _628");
                return MstarServiceManager.getInstance();
            case _3288:
                Log.i(TAG, "create manager : _3288");
                return RkServiceManager.getInstance();
            default:
                break;
        }

        return null;
    }
}
