/*
 * Chooses once which SDKApi implementation the app uses. getApi returns the cached static instance
 * and calls init on first use. init asks the package manager whether the device SDK service
 * package is installed, then picks SDKImpl if it is and DefaultImpl if not. BaseApplication's
 * context must be ready before the first getApi call, and the choice is never made again.
 */
package com.melrovo.common.deviceSdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.deviceSdk.sdkInterface.ICapability;
import com.melrovo.common.deviceSdk.sdkInterface.ICommon;
import com.melrovo.common.deviceSdk.sdkInterface.IDisplay;
import com.melrovo.common.deviceSdk.sdkInterface.INetwork;
import com.melrovo.common.deviceSdk.sdkInterface.ISadp;
import com.melrovo.common.deviceSdk.sdkInterface.ISystem;
import com.melrovo.common.deviceSdk.sdkInterface.ITime;
import com.melrovo.common.deviceSdk.sdkInterface.IUtil;
import com.melrovo.log.Logger;

public abstract class SDKApi implements ISadp, IDisplay, ISystem, ITime, IUtil, INetwork, ICapability, ICommon {

    private static SDKApi mSDKApi = null;
    private static String SDK_PKG_NAME = "com.hikvision.dmb.service";
 
    private static final Logger logger = Logger.getLogger("SDKAi", "COMMON");

    /**
     * Package-private, so subclasses such as DefaultImpl must live in this package.
     */
    SDKApi() {
    }

    public static SDKApi getApi() {
        if(mSDKApi == null)
            init();
        return mSDKApi;
    }

    //判断sdk是否存在
    private static synchronized  void init() {
        // Checked again under the class lock so that two threads which both saw null in getApi
        // create only one instance.
        if(mSDKApi == null){
            if(isPackageExit(SDK_PKG_NAME)){
                SDKApi.logger.i("Init with device SDK.");
                mSDKApi = new SDKImpl();
            }else{
                SDKApi.logger.i("Init with default SDK.");
                mSDKApi = new DefaultImpl();
            }
        }
    }

    //判断sdk的相关apk是否存在
    private static boolean isPackageExit(String pkgName) {
        if (pkgName == null || pkgName.length() == 0) {
            return false;
        }
        PackageInfo pInfo = null;
        // A missing package throws NameNotFoundException, which is caught, so pInfo stays null and
        // the method returns false.
        try {
            pInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SDKApi.logger.w("isPackageExit:" + (pInfo != null));
        return (pInfo != null);
    }
}
