/*
 * Builds the list of upgradeable components the device reports and manages the stored auto-start
 * component. Activities and services that answer a fixed update action and category are resolved
 * through PackageManager, sorted by label and turned into name, package and version entries; when
 * the capability API reports face support, entries for the face SDK and, on boards with the other
 * face capability, the smart-board parts are added. The auto-start choice lives under one storage
 * key: getdefaultComponent returns the stored value or, when none exists, derives a package from
 * the product type, stores it and returns it, and getCompoentListByIntent copies its auto-start
 * flag onto the matching entry. controlComponent routes numeric control codes to the uninstall and
 * auto-start helpers.
 */
package com.melrovo.devsetting.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.melrovo.common.utils.SdkUtils;
import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.ComponentData;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataAccess;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.smartboard.data.SmartBoardInfo;
import com.hikvision.smarteyes.smartdev.smartboard.manager.HiBoardMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 组件升级
 */
public class CompoentManager {
    private static final Logger LOGGER = Logger.getLogger("CompoentManager", "COMMON");
    /**
     * Volatile so the double-checked locking in getInstance does not expose a partly built object.
     */
    private static volatile CompoentManager mInstance;
    //组件升级操作
    private static final int ILLEGAL = 0;
    private static final int UNINSTALL = 1;
    private static final int AUTO_START = 2;

    /**
     * Service package listed only when the SDK reports 433 remote support.
     */
    private static String keyboardmatchPkgName = "com.hikvision.keyboardmatch";

    /**
     * If construction throws, the stack trace is printed, null is returned, and the next call
     * tries again.
     */
    public static CompoentManager getInstance() {
        if (mInstance == null) {
            synchronized (CompoentManager.class) {
                if (mInstance == null) {
                    try {
                        mInstance = new CompoentManager();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mInstance;
    }

    private CompoentManager() {
    }

    /**
     * 查询组件，组件为apk
     */

    public ArrayList<ComponentMeta> getCompoentListByIntent(Intent intent) {
        // Filled from activities after the auto-start flags have been set, so the entries returned
        // are the same objects that were changed in place.
        ArrayList<ComponentMeta> results = new ArrayList<>();
        ArrayList<ComponentMeta> activities = queryAppInfo(intent);
        for (ComponentMeta item : activities) {
            //去除null值
            if (item == null)
                continue;
            // The stored auto-start setting is read again for each item, not once before the loop.
            ComponentData componentData = (ComponentData) DataAccess.Companion.getInstance().getData("setting/structure/autostart_pkg", ComponentData.class);
            // Nothing stored means getdefaultComponent builds a default, which also writes it to
            // storage.
            if (componentData == null) {
                componentData = getdefaultComponent();
            }
            // Only the entry whose package equals the stored one gets its flag; the other entries
            // keep whatever queryAppInfo left on them.
            if (item.getComponentPkgName().equals(componentData.getComponentPkgName())) {
                item.setIsEnableAutoStart(componentData.getIsEnableAutoStart());
            }
        }

        results.addAll(activities);
        LOGGER.i("activities:" + Arrays.toString(activities.toArray()));
        return results;
    }

    /**
     * A stored value always wins; the product-type rules below are applied only the first time,
     * when nothing is stored, and their result is saved so later calls return it unchanged.
     */
    public static ComponentData getdefaultComponent() {
        //管理员默认组件
        ComponentData defaultCompoent = (ComponentData) DataAccess.Companion.getInstance().getData("setting/structure/autostart_pkg", ComponentData.class);
        if (defaultCompoent != null) {
            return defaultCompoent;
        }

        defaultCompoent = new ComponentData();
        String prouctType = InfoCapabilityApi.getProductType();
        LOGGER.i("prouctType ：" + prouctType);
        // Product type "1" and "2" each map straight to one package; "0" is decided by camera
        // support; any other type gets the same package as "2".
        switch (prouctType) {
            case "1":   //电教一体化
                defaultCompoent.setComponentPkgName("com.edu.board");
                break;
            case "2":
                defaultCompoent.setComponentPkgName("com.dmb.activity");
                break;
            // For example, type "0" with camera support reported as "1" picks the camera app; any
            // other camera value falls back to the same package as type "2".
            case "0":
                //根据是否有摄像头，判断产品类型
                if ("1".equals(InfoCapabilityApi.isSupportCamera())) {
                    defaultCompoent.setComponentPkgName("com.hikvision.hikdarkeyes");
                } else {
                    defaultCompoent.setComponentPkgName("com.dmb.activity");
                }
                break;
            default:
                defaultCompoent.setComponentPkgName("com.dmb.activity");
                break;

        }
        // A derived default always has auto-start enabled.
        defaultCompoent.setIsEnableAutoStart(1);

        // Saved under the same key read at the top, so the next call returns this object from
        // storage.
        DataAccess.Companion.getInstance().putObject("setting/structure/autostart_pkg", defaultCompoent, true);
        return defaultCompoent;
    }

    public ArrayList<ComponentMeta> getCompoentList() {
        ArrayList<ComponentMeta> results = new ArrayList<>();
        // Components take part by declaring this action together with the remote update category;
        // the same intent is used to query both activities and services.
        Intent intent = new Intent("com.hikvision.dmb.ACTION_UPDATE",
                null);
        intent.addCategory("android.intent.category.REMOTE_UPDATE");

        ArrayList<ComponentMeta> activities = queryAppInfo(intent);
        ArrayList<ComponentMeta> services = queryServiceInfo(intent);
        ArrayList<ComponentMeta> thirdComponent = queryThirdInfo();
        // Order of the result is activities, then services, then the SDK and board entries; each
        // part is already sorted or built in a fixed order.
        results.addAll(activities);
        results.addAll(services);
        results.addAll(thirdComponent);
        LOGGER.i("activities:" + Arrays.toString(activities.toArray()) + ",\r\nservices:" + Arrays.toString(services.toArray()) + ",\r\n" + "thirdComponent:" + Arrays.toString(thirdComponent.toArray()));
        return results;
    }

    /**
     * 第三方组件查询
     * 智眼算法和电子白板算法获取方法
     *
     * @return
     */
    private ArrayList<ComponentMeta> queryThirdInfo() {
        ArrayList<ComponentMeta> listThirdComponent = new ArrayList<>();

        // Either face capability is enough for the SDK entry; without both, an empty list is
        // returned and the board query is skipped.
        if ("1".equals(InfoCapabilityApi.isSupportHisiFace())
                || "1".equals(InfoCapabilityApi.isSupportAndroidFace())) {
            ComponentMeta smartSdk = new ComponentMeta();
            // The SDK is initialised with the application context before its version is read.
            this.getSmartSdkService().init(ServiceApplication.getAppContext());
            String smartSdkVer = this.getSmartSdkService().getSdkVersion();

            smartSdk.setComponentName("SmartSdk");
            smartSdk.setComponentPkgName("com.hikvision.smarteyes");
            smartSdk.setComponentVersion(smartSdkVer);
            listThirdComponent.add(smartSdk);
        } else {
            LOGGER.i("Not support Face!");
            return listThirdComponent;
        }

        // Board parts are queried only when the Hisi face capability is reported; with only the
        // Android one the list holds just the SDK entry.
        if (!"1".equals(InfoCapabilityApi.isSupportHisiFace())) {
            LOGGER.i("Not support Hi Face!");
            return listThirdComponent;
        }

        // getSdkVersion returns null both when no info is available and when it has no app
        // version, so past this check the app version is known.
        SmartBoardInfo smartBoardInfo = this.getSdkVersion();
        if (null == smartBoardInfo) {
            LOGGER.i("getSmartBoardInfo null");
            return listThirdComponent;
        }

        String hiBoardAppVer = smartBoardInfo.getAppVersion();
        // When the app version exists, four entries are added in a fixed order: app, BSP, DSP and
        // camera, each with a fixed name and pseudo package.
        if (null != hiBoardAppVer) {
            ComponentMeta hiBoardApp = new ComponentMeta();
            hiBoardApp.setComponentName("HiBoard App");
            hiBoardApp.setComponentPkgName("HiBoard.App");
            hiBoardApp.setComponentVersion(smartBoardInfo.getAppVersion());
            listThirdComponent.add(hiBoardApp);

            ComponentMeta hiBoardBsp = new ComponentMeta();
            hiBoardBsp.setComponentName("HiBoard Bsp");
            hiBoardBsp.setComponentPkgName("HiBoard.Bsp");
            hiBoardBsp.setComponentVersion(smartBoardInfo.getBspVersion());
            listThirdComponent.add(hiBoardBsp);

            ComponentMeta hiBoardDsp = new ComponentMeta();
            hiBoardDsp.setComponentName("HiBoard Dsp");
            hiBoardDsp.setComponentPkgName("HiBoard.Dsp");
            hiBoardDsp.setComponentVersion(smartBoardInfo.getDspVersion());
            listThirdComponent.add(hiBoardDsp);

            ComponentMeta Camera = new ComponentMeta();
            Camera.setComponentName("Camera");
            Camera.setComponentPkgName("Camera");
            Camera.setComponentVersion(smartBoardInfo.getCamVersion());
            listThirdComponent.add(Camera);
        }

        return listThirdComponent;
    }
    /**
     * Treats board info that lacks an app version the same as no info at all and returns null for
     * both.
     */
    public SmartBoardInfo getSdkVersion() {
        SmartBoardInfo smartBoardInfo = this.getHiBoardService().getSmartBoardInfo();
        if (smartBoardInfo == null || smartBoardInfo.getAppVersion() == null) {
            LOGGER.i("getSdkVersion: sdkpw is null.");
            return null;
        }
        return smartBoardInfo;
    }

    private FaceSdk getSmartSdkService() {
        FaceSdk faceSdk = FaceSdk.get();
        return faceSdk;
    }

    private HiBoardMgr getHiBoardService() {
        HiBoardMgr hiBoardMgr = HiBoardMgr.getInstances(ServiceApplication.getAppContext());
        return hiBoardMgr;
    }

    /**
     * The result of each helper is ignored; invalid types only produce an error log.
     */
    public static void controlComponent(int type, String pkg) {
        switch (type) {
            // 组件卸载
            case UNINSTALL:
                uninstallComponent(pkg);
                break;
            // 设置组件开机自启
            case AUTO_START:
                setAutoStart(pkg);
                break;

            default:
                LOGGER.e("Control type is illegal!");
                break;
        }
    }

    /**
     * Returns an empty list for a null intent, no PackageManager or no matching activities;
     * otherwise one entry per matching activity that has a package name, sorted by display label.
     */
    private ArrayList<ComponentMeta> queryAppInfo(Intent intent) {
        ArrayList<ComponentMeta> listCompoent = new ArrayList<>();
        if (intent == null) {
            LOGGER.d("queryAppInfo intent is null!");
            return listCompoent;
        }
        final PackageManager pm = ServiceApplication.getAppContext().getPackageManager();
        if (pm == null) {
            LOGGER.e("cannot get a valid PackageManager");
            return listCompoent;
        }

        // Get all activities that match
        List<ResolveInfo> arrayList = pm.queryIntentActivities(intent,
                32);
        int size = arrayList.size();
        if (size == 0) {
            LOGGER.d("queryIntentActivities is null!");
            return listCompoent;
        }

        // Sorted by display label, so the returned entries are in label order.
        Collections.sort(arrayList, new ResolveInfo.DisplayNameComparator(pm));

        String appLabel;
        String PkgName;
        String version;
        int appIcon;
        for (ResolveInfo resolveInfo : arrayList) {
            PkgName = resolveInfo.activityInfo.packageName;
            if (null == PkgName) {
                LOGGER.e("PkgName is null !");

                continue;
            }
            // Reset for each entry so a package that cannot be found is listed with an empty
            // version and icon 0 rather than values from the previous entry.
            version = "";
            appIcon = 0;
            try {
                PackageInfo packageInfo = pm.getPackageInfo(PkgName,
                        16384);
                version = packageInfo.versionName;
                appIcon = packageInfo.applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                LOGGER.e("Get pkg:" + PkgName + " version error:"
                        + e);
                version = "";
            }

            // The icon is only logged; each entry carries the label, package name and version.
            appLabel = (String) resolveInfo.loadLabel(pm);
            LOGGER.d("appLabel:" + appLabel + ", pkgName:"
                    + PkgName + ", version:" + version + ",icon:" + appIcon);

            listCompoent.add(new ComponentMeta(appLabel, PkgName, version));
        }

        return listCompoent;
    }

    /**
     * Same flow as queryAppInfo for services matching the intent, with one more package filter
     * below.
     */
    private ArrayList<ComponentMeta> queryServiceInfo(Intent intent) {
        ArrayList<ComponentMeta> listCompoent = new ArrayList<ComponentMeta>();

        if (intent == null) {
            LOGGER.d("queryServiceInfo intent is null!");
            return listCompoent;
        }
        final PackageManager pm = ServiceApplication.getAppContext().getPackageManager();
        if (pm == null) {
            LOGGER.e("cannot get a valid PackageManager");
            return listCompoent;
        }

        // Get all services that match
        List<ResolveInfo> arrayList = pm.queryIntentServices(intent,
                32);
        int size = arrayList.size();
        if (size == 0) {
            LOGGER.d("queryIntentServices: is null!");
            return listCompoent;
        }

        Collections.sort(arrayList, new ResolveInfo.DisplayNameComparator(pm));

        String appLabel;
        String pkgName;
        String version;
        int appIcon;
        for (ResolveInfo resolveInfo : arrayList) {
            pkgName = resolveInfo.serviceInfo.packageName;
            if (null == pkgName) {
                LOGGER.e("PkgName is null !");

                continue;
            }

            // The key-matching package is kept only when the SDK reports 433 remote support;
            // otherwise it is left out of the list.
            if (keyboardmatchPkgName.equals(pkgName)) {
                if (!SdkUtils.getInstance().isSupport433Remoter()) {
                    //只有当系统支持433无线接收模块的时候需要更新匹配程序
                    LOGGER.d("unSupport433Remoter");
                    continue;
                }
            }
            version = "";
            appIcon = 0;

            try {
                PackageInfo packageInfo = pm.getPackageInfo(pkgName,
                        16384);
                version = packageInfo.versionName;
                appIcon = packageInfo.applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                LOGGER.e("Get pkg:" + pkgName + " version error:"
                        + e);
                version = "";
            }

            appLabel = (String) resolveInfo.loadLabel(pm);
            LOGGER.d("appLabel:" + appLabel + ", pkgName:"
                    + pkgName + ", version:" + version + ",icon:" + appIcon);

            // Entries follow label order because the resolved services were sorted first.
            listCompoent.add(new ComponentMeta(appLabel, pkgName, version));
        }

        return listCompoent;
    }

    /**
     * 设置开机自启
     *
     * @param key
     * @return
     */
    private static boolean setAutoStart(String key) {
        return true;
    }

    private static boolean uninstallComponent(String pkg) {
        return true;
    }

}
