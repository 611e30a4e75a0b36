/*
 * Maps incoming command beans and terminal-control command names to controller classes, and
 * creates a fresh controller instance for each request. A single shared instance is built lazily;
 * its constructor fills both lookup tables once, and nothing else in this class writes to them
 * afterwards. getController finds a controller by the bean's exact class. getTransXmlController
 * scans the same table for a key the bean's class is assignable from, and casts the result to the
 * translating controller type. getTerminalController looks a controller up by command string.
 * Every lookup method returns null instead of throwing when nothing matches or creation fails.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import android.util.ArrayMap;
import android.util.SparseArray;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdCompoent;
import com.melrovo.devsetting.protocol.bean.CmdDebug;
import com.melrovo.devsetting.protocol.bean.CmdDevWorkStatus;
import com.melrovo.devsetting.protocol.bean.CmdDeviceInfo;
import com.melrovo.devsetting.protocol.bean.CmdInputPlan;
import com.melrovo.devsetting.protocol.bean.CmdIpc;
import com.melrovo.devsetting.protocol.bean.CmdLogInfo;
import com.melrovo.devsetting.protocol.bean.CmdMgrCap;
import com.melrovo.devsetting.protocol.bean.CmdNetParam;
import com.melrovo.devsetting.protocol.bean.CmdNtpTimeAdjust;
import com.melrovo.devsetting.protocol.bean.CmdPlatScreenShot;
import com.melrovo.devsetting.protocol.bean.CmdSadp;
import com.melrovo.devsetting.protocol.bean.CmdScreenDirect;
import com.melrovo.devsetting.protocol.bean.CmdScreenLock;
import com.melrovo.devsetting.protocol.bean.CmdScreenShot;
import com.melrovo.devsetting.protocol.bean.CmdShowMode;
import com.melrovo.devsetting.protocol.bean.CmdSwitchPlan;
import com.melrovo.devsetting.protocol.bean.CmdTerminalConfig;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.bean.CmdTerminalInfo;
import com.melrovo.devsetting.protocol.bean.CmdTerminalResolution;
import com.melrovo.devsetting.protocol.bean.CmdTerminalStatus;
import com.melrovo.devsetting.protocol.bean.CmdTimeAdjust;
import com.melrovo.devsetting.protocol.bean.CmdTimeZone;
import com.melrovo.devsetting.protocol.bean.CmdVolumePlan;
import com.melrovo.devsetting.protocol.datacontroller.terminalcontroller.InputController;
import com.melrovo.devsetting.protocol.datacontroller.terminalcontroller.PowerController;
import com.melrovo.devsetting.protocol.datacontroller.terminalcontroller.PowerStatusController;
import com.melrovo.devsetting.protocol.datacontroller.terminalcontroller.PublishStatusController;
import com.melrovo.devsetting.protocol.datacontroller.terminalcontroller.RebootController;
import com.melrovo.devsetting.protocol.datacontroller.terminalcontroller.RestoreConfigController;
import com.melrovo.devsetting.protocol.datacontroller.terminalcontroller.VolumeController;
import com.melrovo.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ManagerControllerFactory {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * factory to other threads.
     */
    private static volatile ManagerControllerFactory sManagerControllerFactory;

    private static final Logger LOGGER = Logger.getLogger("ManagerControllerFactory", "EHOME");

    /**
     * Keyed by command bean class. Shared by getController, which needs an exact match, and
     * getTransXmlController, which accepts subclass keys.
     */
    private HashMap<Class<? extends CmdData>, Class<? extends BaseController>> mMap;
    /**
     * Keyed by terminal-control command name. Several names point at the same controller class, so
     * the name alone chooses the class, and nothing here tells the created controller which name
     * selected it.
     */
    private Map<String, Class> mTerminalMap;
    private SparseArray<Class> mExternalMap;//用户扩展map

    private ManagerControllerFactory() {
        mMap = new HashMap<>();
        mTerminalMap = new ArrayMap<>();
        mExternalMap = new SparseArray<>();
        // Each command class maps to exactly one controller class; registering the same key again
        // would silently replace the earlier entry.
        mMap.put(CmdPlatScreenShot.class, _8520ScreenShotController.class);
        mMap.put(CmdTerminalInfo.class, TerminalInfoController.class);
        mMap.put(CmdTimeAdjust.class, TimeAdjustController.class);
        mMap.put(CmdSwitchPlan.class, SwitchPlanController.class);
        mMap.put(CmdVolumePlan.class, VolumePlanController.class);
        mMap.put(CmdInputPlan.class, InputPlanController.class);
        mMap.put(CmdDebug.class, DebugController.class);
        mMap.put(CmdTimeZone.class, TimeZoneController.class);
        mMap.put(CmdSadp.class, SadpController.class);
        mMap.put(CmdNetParam.class, NetController.class);
        mMap.put(CmdTerminalConfig.class, TerminalConfigController.class);
        mMap.put(CmdDevWorkStatus.class, DevWorkStatusController.class);
        mMap.put(CmdDeviceInfo.class, DeviceInfoController.class);
        mMap.put(CmdCompoent.class, CompoentController.class);
        mMap.put(CmdTerminalControl.class, TerminalCtrlController.class);
        mMap.put(CmdNtpTimeAdjust.class, NtpTimeController.class);
        mMap.put(CmdScreenShot.class, ScreenShotController.class);
        mMap.put(CmdIpc.class, IsapiIPCController.class);
        mMap.put(CmdTerminalResolution.class, ResolutionController.class);
        mMap.put(CmdMgrCap.class, MgrCapController.class);
        mMap.put(CmdScreenLock.class, ScreenLockController.class);
        mMap.put(CmdScreenDirect.class, ScreenDiretController.class);
        mMap.put(CmdShowMode.class, ShowModeController.class);
        mMap.put(CmdLogInfo.class, LogUploadController.class);
        mMap.put(CmdTerminalStatus.class, TerminalStatusController.class);


        // For example, "powerOn", "powerOff", "sleep", "wake", "sleepPlan" and "timeOnOff" all
        // resolve to PowerStatusController.
        mTerminalMap.put("powerOn", PowerStatusController.class);
        mTerminalMap.put("powerOff", PowerStatusController.class);
        mTerminalMap.put("switchPlanEnable", PowerController.class);
        mTerminalMap.put("switchPlanDisable", PowerController.class);
        mTerminalMap.put("inputPlanEnable", InputController.class);
        mTerminalMap.put("inputPlanDisable", InputController.class);
        mTerminalMap.put("volumePlanEnable", VolumeController.class);
        mTerminalMap.put("volumePlanDisable", VolumeController.class);
        mTerminalMap.put("reboot", RebootController.class);
        mTerminalMap.put("restoreConfig", RestoreConfigController.class);
        mTerminalMap.put("publishStateShow", PublishStatusController.class);
        mTerminalMap.put("publishStateHide", PublishStatusController.class);
        mTerminalMap.put("sleep", PowerStatusController.class);
        mTerminalMap.put("wake", PowerStatusController.class);
        mTerminalMap.put("sleepPlan", PowerStatusController.class);
        mTerminalMap.put("timeOnOff", PowerStatusController.class);
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each building a factory.
     */
    public static ManagerControllerFactory getInstance() {
        if (sManagerControllerFactory == null) {
            synchronized (ManagerControllerFactory.class) {
                if (sManagerControllerFactory == null) {
                    sManagerControllerFactory = new ManagerControllerFactory();
                }
            }
        }
        return sManagerControllerFactory;
    }


    /**
     * Only an exact class match counts, so a subclass of a registered bean class finds nothing
     * here. Reflection failures are logged and turned into a null result.
     */
    public BaseController getController(CmdData bean) {
        BaseController controller = null;
        try {
            Class clazz = mMap.get(bean.getClass());
            if (clazz != null) {
                // Reflective creation needs an accessible no-argument constructor. A new
                // controller is made on every call and none is cached.
                controller = (BaseController) clazz.newInstance();
            } else {
                LOGGER.e("can't find the class :" + bean);
            }
        } catch (Exception e) {
            LOGGER.e(e.getMessage());
            e.printStackTrace();
        }
        return controller;
    }

    /**
     * Unlike getController, this method walks every registered key instead of doing a direct hash
     * lookup, and it returns the controller typed as BaseTransController.
     */
    public BaseTransController getTransXmlController(CmdData bean) {
        LOGGER.i("CmdData" + bean.getClass().getName());
        BaseTransController controller = null;
        try {
            Iterator<Class<? extends CmdData>> iterator = mMap.keySet().iterator();
            while (iterator.hasNext()) {

                Class clazz = iterator.next();
                // This matches when the key is the bean's class or a subclass of it. For example,
                // a CmdMgrCap bean matches the CmdMgrCap key.
                if (bean.getClass().isAssignableFrom(clazz)) {
                    // If the registered controller is not a BaseTransController, the cast throws;
                    // the catch below logs it and the method returns null.
                    controller = (BaseTransController) mMap.get(clazz).newInstance();

                    // Stops at the first match. Because HashMap iteration order is unspecified,
                    // which controller wins is not fixed if several keys match.
                    break;
                }
            }
        } catch (Exception e) {
            LOGGER.e(e.getMessage());
            e.printStackTrace();
        }
        return controller;
    }

    /***
     * Creates the controller registered for a terminal control command.
     *
     * @param cmd terminal control command name
     * @return a new controller, or null if none is registered or creation failed
     */
    public BaseController getTerminalController(String cmd) {
        BaseController controller = null;
        try {
            // An unknown name finds no class, so it is logged and the method returns null.
            Class clazz = mTerminalMap.get(cmd);
            if (clazz != null) {
                controller = (BaseController) clazz.newInstance();
            } else {
                LOGGER.e("Can't not find co type :" + cmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e(e.getMessage());
        }
        return controller;
    }

}
