/*
 * Chooses which package the device runs as its main app and starts a companion service at start-up
 * by forwarding requests to a remote app-manager provider, and stores the chosen package under the
 * "setting/structure/autostart_pkg" data key. setAppShowMode maps a mode name to a sequence that
 * clears switch plans, stores the package, sets the main app and finally calls execute. autostart
 * runs once until the START_ISRUN property is cleared, and falls back to the stored package when
 * no switch plans exist. The singleton registers an observer on the same key, so values written
 * there by other programs re-select the main app. Each method that uses the provider fetches it
 * again first and only prints a RemoteException.
 */
package com.melrovo.devsetting.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melrovo.appmanager.aidl.IAppManagerProvider;
import com.melrovo.appmanager.aidl.SwitchPlan;
import com.melrovo.appmanager.api.AppManagerApi;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.SystemUtil;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.common.CompoentManager;
import com.melrovo.devsetting.protocol.bean.ComponentData;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataAccess;
import com.melrovo.storage.DataObserver;
import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.util.InfoUtilApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 应用管理
 */
public class AppManager {

    private static final Logger logger = Logger.getLogger("AppManager", "SETTING");

    /**
     * Set only when the constructor reached the provider. If the provider was null at that time,
     * no observer is registered for the lifetime of the singleton.
     */
    private SettingDataObserver mObserver;

    /**
     * Shared by all static methods and overwritten by every getAppManagerProvider call, so it
     * holds the result of the most recent successful fetch.
     */
    private static IAppManagerProvider appManagerProvider;

    /**
     * Same string as the case label in setAppShowMode that routes to autostart.
     */
    public static final String MODE_AUTO_START = "auto_start";

    /**
     * 开关机状态属性
     */
    public static final String AUTO_START = "persist.sys.set.startup";
    /**
     * autostart是否已运行
     */
    public static final String START_ISRUN = "om.display.autostart.isRun";

    static {
        // First fetch happens when the class is loaded, so a value is already in place even if a
        // later refetch throws.
        appManagerProvider = AppManagerApi.getAppManagerProvider(ServiceApplication.getAppContext());
    }

    /**
     * Holder idiom: the instance, and with it the constructor's provider execute and observer
     * registration, is created lazily on the first getInstance call and only once.
     */
    private static final class Holder{
        private static final AppManager COMMON_STORAGE = new AppManager();
    }

    public static AppManager getInstance(){
        return Holder.COMMON_STORAGE;
    }

    private AppManager(){
        //初始化数据
        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return;
            }
            // Runs the provider's current plan immediately, before the observer exists, so changes
            // made before this point are not seen by the observer.
            appManagerProvider.execute();

            //监听数据变化
            mObserver = new SettingDataObserver();
            // Only this one key is watched; the switch in dataChanged relies on that list to know
            // which uri strings can arrive.
            DataAccess.Companion.getInstance().registerDataObserver(new String[] { "setting/structure/autostart_pkg" }, mObserver);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets other programs change the main app just by writing a ComponentData to the watched key,
     * without calling this class directly.
     */
    class SettingDataObserver implements DataObserver {

        @Override
        public void dataChanged(boolean changed, @NotNull String uri) {
            if(TextUtils.isEmpty(uri)){
                logger.i("SettingDataObserver uri is null");
                return;
            }
            logger.i("SettingDataObserver uri is" + uri);
            switch (uri) {
                case "setting/structure/autostart_pkg":
                    //更改程序模式
                    //其他程序通过DataAccess 写此值即可更改主应用
                    ComponentData temp = DataAccess.Companion.getInstance().getData("setting/structure/autostart_pkg", ComponentData.class);
                    // A missing or unreadable stored value falls back to the default component
                    // instead of leaving the main app unchanged.
                    if(temp == null){
                        temp = CompoentManager.getdefaultComponent();
                    }
                    // Only the two packages handled in setMainAppShowMode have any effect. Any
                    // other stored package name is logged there and ignored.
                    AppManager.setMainAppShowMode(temp.getComponentPkgName());
                    break;

                default:
                    break;
            }
        }

        @Override
        public void dataRestore() {

        }
    }

    /**
     * Asks the provider to reload its switch plans. It does nothing but log when the provider
     * cannot be obtained.
     */
    public static void refreshSwitchPlan(){
        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return;
            }
            appManagerProvider.refreshSwitchPlan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the provider again on every call. If the fetch throws, the trace is printed and the
     * previous value of the static field is returned, so callers may get a provider from an
     * earlier call or null.
     */
    private static IAppManagerProvider getAppManagerProvider(){

        try {
            appManagerProvider = AppManagerApi.getAppManagerProvider(ServiceApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appManagerProvider;
    }

    /**
     * Returns false for null or empty names. An uninstalled package makes getPackageInfo throw
     * NameNotFoundException, which leaves pkInfo null, so the result is also false.
     */
    private static boolean isPackageExit(final String packgeName){

        if(packgeName == null || packgeName.length() == 0) return false;
        PackageInfo pkInfo = null;
        try {
            pkInfo = ServiceApplication.getAppContext().getPackageManager().getPackageInfo(packgeName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        logger.w("isPackageExit:" + (pkInfo != null));

        return pkInfo != null;
    }


    /**
     * Null is ignored. Only the two listed packages are forwarded to changeMainApp; any other name
     * falls through the switch without an action.
     */
    public static void setMainAppShowMode(String packageName) {

        if(packageName == null) return;
        logger.i("setMainAppShowMode: " + packageName);

        switch (packageName){
            case "com.hikvision.hikdarkeyes":
                changeMainApp("com.hikvision.hikdarkeyes");
                break;
            case "com.dmb.activity":
                changeMainApp("com.dmb.activity");
                break;
        }

    }

    /**
     * Only sets the main app. Unlike the mode methods it does not clear switch plans, persist the
     * package or call execute.
     */
    private static void changeMainApp(String packageName){
        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return;
            }
            appManagerProvider.setMainApp(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a mode name to its start-up routine. plans is used only by the "selfDefine" mode, and
     * unknown names are ignored.
     */
    public static void setAppShowMode(String appName, List<SwitchPlan> plans ){

        if(appName == null) return;
        logger.i("onChange: " + appName);

        switch (appName){
            case "infoPublish":
                startInfoPublish();
                break;
            case "faceAttendance":
                startFaceAttendance();
                break;
            case "selfDefine":
                startSelfDefine(plans);
                break;
            case MODE_AUTO_START:
                autostart();
                break;
            default:
                break;
        }

    }

    /**
     * 获取定时切换程序
     */
    public static HashMap<String, List<SwitchPlan>> getAllSwitchPlan() {
        // Starts as an empty map, so a missing provider or a RemoteException returns an empty
        // result rather than null.
        HashMap<String, List<SwitchPlan>> res = new HashMap<>();
        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return res;
            }
            // The provider's map is cast to HashMap; callers such as autostart treat an empty map
            // as "no plans".
            res = (HashMap<String, List<SwitchPlan>>) appManagerProvider.getAllSwitchPlan();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static List<SwitchPlan> getSwitchPlan(String packageName) {

        // Same fallback as getAllSwitchPlan: an empty list is returned when the provider is
        // missing or the remote call fails.
        List<SwitchPlan> res = new ArrayList<>();

        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return res;
            }
             res = appManagerProvider.getSwitchPlan(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return  res;
    }

    /**
     * 信息发布模式
     */
    private static void startInfoPublish() {
        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return;
            }

            // Existing timed switches are removed first so that only the information-publishing
            // app remains scheduled.
            appManagerProvider.clearAllSwitchPlan();

            ComponentData temp = new ComponentData();
            temp.setComponentPkgName("com.dmb.activity");
            temp.setIsEnableAutoStart(1);

            // Writes to the key the observer watches, with auto-start enabled (1), so the stored
            // choice survives and startMainActivity can read it back later.
            DataAccess.Companion.getInstance().putObject("setting/structure/autostart_pkg", temp, true);

            // The main app is cleared before it is set, then background running is turned off and
            // plans are refreshed. execute is called last so the provider applies the finished
            // configuration.
            appManagerProvider.clearMainApp();
            appManagerProvider.setMainApp("com.dmb.activity");
            appManagerProvider.enableMainAppInBackground(false);
            appManagerProvider.refreshSwitchPlan();

            appManagerProvider.execute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * * 人脸考勤模式
     */
    private static void startFaceAttendance() {
        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return;
            }
            // Same sequence as startInfoPublish, but it stores and sets the face-attendance
            // package as the main app instead.
            appManagerProvider.clearAllSwitchPlan();

            ComponentData temp = new ComponentData();
            temp.setComponentPkgName("com.hikvision.hikdarkeyes");
            temp.setIsEnableAutoStart(1);

            DataAccess.Companion.getInstance().putObject("setting/structure/autostart_pkg", temp, true);

            appManagerProvider.clearMainApp();
            appManagerProvider.setMainApp("com.hikvision.hikdarkeyes");
            appManagerProvider.enableMainAppInBackground(false);

            appManagerProvider.refreshSwitchPlan();

            appManagerProvider.execute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the information-publishing package the main app and attaches the caller's plans to the
     * face-attendance package. execute is then run without a refreshSwitchPlan call in between.
     */
    private static void startSelfDefine(List<SwitchPlan> plans){
        try {
             IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return;
            }
            appManagerProvider.clearAllSwitchPlan();

            appManagerProvider.clearMainApp();
            appManagerProvider.setMainApp("com.dmb.activity");

            ComponentData temp = new ComponentData();
            temp.setComponentPkgName("com.dmb.activity");
            temp.setIsEnableAutoStart(1);

            DataAccess.Companion.getInstance().putObject("setting/structure/autostart_pkg", temp, true);

            appManagerProvider.enableMainAppInBackground(false);

            // Whatever plans the caller passed are added as given, including an empty list.
            appManagerProvider.addSwitchPlan("com.hikvision.hikdarkeyes", plans);

            appManagerProvider.execute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 开机启动应用
     */
    public static void autostart() {
        logger.i("autostart");
        // Does nothing until the device SDK reports the device as activated.
        if (!SDKApi.getApi().isActivate()) {
            logger.i("not Activate");
            return;
        }
        try {
            // The start-up property defaults to true, so auto-start runs unless it has been
            // explicitly turned off.
            if (!SystemUtil.getProperty(AUTO_START, true)) {
                //未配置启动应用，不进行操作
                logger.i("not startup any application!");
                return;
            }
            // Guard flag that is read before any work and defaults to "0" when unset. A second
            // call finds "1" and returns without starting anything.
            if ("1".equals(SystemUtil.getProperty(START_ISRUN, "0"))) {
                //防止多次进入启动应用
                logger.i("app start has run!");
                return;
            }
            // Set before the plans are read, so even if a later step throws, the next call still
            // stops at the guard.
            SystemUtil.setProperty(START_ISRUN, "1");

            HashMap<String, List<SwitchPlan>> switchPlans = AppManager.getAllSwitchPlan();

            // With an empty map, which includes the case where the provider was unavailable, the
            // stored main package is started in its mode. Existing plans are left to the provider.
            if(switchPlans == null || switchPlans.isEmpty()){
                logger.i("appManagerProvider is no SwitchPlan .set default activity!");
                startMainActivity();
            }

            // Runs whether or not plans exist, but it is skipped if an earlier step threw.
            startCoreService();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void startMainActivity() {

        // Reads the same key that the mode methods write, so the last mode chosen decides what
        // runs after a restart.
        ComponentData temp = DataAccess.Companion.getInstance().getData("setting/structure/autostart_pkg", ComponentData.class);

        if(temp == null){
            temp = CompoentManager.getdefaultComponent();
        }

        String pkgName = temp.getComponentPkgName();

        logger.i("pkgname ：" + pkgName);

        // A null package name makes this switch throw. autostart catches that, so the core service
        // is not started on that pass. Example: a stored "com.edu.board" does nothing, while an
        // unknown name such as "x" starts the information-publishing mode.
        switch (pkgName){
            case "com.edu.board":
                break;
            case "com.dmb.activity":
                startInfoPublish();
                break;
            case "com.hikvision.hikdarkeyes":
                startFaceAttendance();
                break;
            default:
                startInfoPublish();
                break;
        }
    }


    private static void startCoreService() {
        // Registers the companion service and its remote process with the protection helper before
        // starting it. The false argument is passed as given.
        InfoUtilApi.addProtection(
                "com.hikvision.hikdarkeyes",
                "com.hikvision.hikdarkeyes:remote",
                false,
                "com.melrovo.service.VerifyService",
                "com.melrovo.VerifyService"
        );

        Intent intent = new Intent();
        // Explicit component plus action, so only that package's service is started, through the
        // application context.
        intent.setComponent(new ComponentName("com.hikvision.hikdarkeyes", "com.melrovo.service.VerifyService"));
        intent.setAction("com.melrovo.VerifyService");
        ServiceApplication.getAppContext().startService(intent);
    }


    private static void startMain(String packageName, String activityName) {

        // Launches only when the package is installed. Otherwise it does nothing and logs nothing
        // beyond isPackageExit's own line.
        if (isPackageExit(packageName)) {
            logger.i("start ：" + packageName);
            startActivity(packageName, activityName);
        }
    }


    /**
     * 允许拉活
     * @param packageName
     * @param  mode   0：不允许  1:允许
     */
    public static void enableKeepAlive(String packageName, int mode) {

        try {
            IAppManagerProvider appManagerProvider = getAppManagerProvider();
            if(appManagerProvider == null){
                logger.i("appManagerProvider is null!");
                return;
            }

            logger.i("enableKeepAlive ：" + packageName + ",Enable:" + (mode == 1));

            // Only mode 1 enables keep-alive; 0 and any other value, for example 2, disable it.
            appManagerProvider.enableKeepAlive(packageName, mode == 1);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void startActivity(String packgeName, String activityName) {
        ComponentName componentName = new ComponentName(packgeName, activityName);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(componentName);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity. RESET_TASK_IF_NEEDED brings an existing task to its launch state.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PackageManager pManager = ServiceApplication.getAppContext().getPackageManager();
        // Starts the activity only if some activity resolves the intent, which avoids
        // ActivityNotFoundException for missing components.
        if (pManager != null && pManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            ServiceApplication.getAppContext().startActivity(intent);
        }


    }


    /**
     * Queries activation through the SADP API, which is separate from the SDKApi check used in
     * autostart, and logs the result before returning it.
     */
    private static boolean isActive() {
        logger.w("isActive：" + InfoSadpApi.isActivate());
        return InfoSadpApi.isActivate();
    }

}
