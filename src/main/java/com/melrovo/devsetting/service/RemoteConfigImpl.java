/*
 * Implements the ITermConfigService binder by forwarding every call, arguments and return value
 * unchanged, to one of two backends looked up on each call. getSystemConfigManager serves DVI
 * mode, overscan, LED HDMI resolution, volume mode and the transConfig pass-through.
 * getTerminalConfigManager serves volume plan and level, face comparison settings, power plan,
 * component lists, NTP server, screen lock and the reset to defaults. A single instance is shared
 * through getInstance, and the class keeps no other state.
 */
package com.melrovo.devsetting.service;

import android.os.RemoteException;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.FaceCompareCfg;
import com.melrovo.devsetting.ITermConfigService;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.NtpServer;
import com.melrovo.devsetting.Request;
import com.melrovo.devsetting.Response;
import com.melrovo.devsetting.api.ISystemConfig;
import com.melrovo.devsetting.api.ITerminalConfig;
import com.melrovo.devsetting.api.common.ConfigServiceManager;
import com.melrovo.devsetting.api.factory.ManagerFactory;
import com.melrovo.devsetting.api.factory.ManagerType;

import java.util.List;

public class RemoteConfigImpl extends ITermConfigService.Stub {
    private static final String TAG = "RemoteConfigImpl";
    private static RemoteConfigImpl instance;

    /**
     * Double-checked creation: the outer test avoids taking the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static RemoteConfigImpl getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigImpl.class) {
                if (instance == null) {
                    instance = new RemoteConfigImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RemoteConfigImpl() {
    }

    /**
     * Asks ManagerFactory for the ManagerType._3288 manager on every call rather than caching it,
     * so the factory decides whether the same object comes back.
     */
    ISystemConfig getSystemConfigManager() {
        return ManagerFactory.getManager(ManagerType._3288).getSystemConfigManager();
    }

    /**
     * Terminal settings come from ConfigServiceManager.getInstance(), the same accessor
     * RemoteControlImpl uses for its control calls.
     */
    ITerminalConfig getTerminalConfigManager() {
        return ConfigServiceManager.getInstance();
    }

    @Override
    public int getDviMode() throws RemoteException {
        // The int returned is whatever the system backend reports; this layer neither checks nor
        // translates it.
        return getSystemConfigManager().getDviMode();
    }

    @Override
    public int setEnableDviMode(int mode) throws RemoteException {
        return getSystemConfigManager().setEnableDviMode(mode);
    }

    @Override
    public int getOverScan() throws RemoteException {
        return getSystemConfigManager().getOverScan();
    }

    @Override
    public int setOverScan(int progress) throws RemoteException {
        return getSystemConfigManager().setOverScan(progress);
    }

    @Override
    public int setLedHdmiRes(LcdHdmiConfig config) throws RemoteException {
        return getSystemConfigManager().setLedHdmiRes(config);
    }

    @Override
    public LcdHdmiConfig getLedHdmiRes() throws RemoteException {
        return getSystemConfigManager().getLedHdmiRes();
    }

    @Override
    public int setVolumePlanStatus(int status) throws RemoteException {
        return getTerminalConfigManager().setVolumePlanStatus(status);
    }

    @Override
    public int getVolumePlanStatus() throws RemoteException {
        return getTerminalConfigManager().getVolumePlanStatus();
    }

    @Override
    public int setVolume(int value) throws RemoteException {
        // Volume level is served by the terminal backend, whereas setVolumeMode and getVolumeMode
        // go to the system backend.
        return getTerminalConfigManager().setVolume(value);
    }

    @Override
    public int getVolume() throws RemoteException {
        return getTerminalConfigManager().getVolume();
    }

    @Override
    public int setVolumeMode(int mode) throws RemoteException {
        return getSystemConfigManager().setVolumeMode(mode);
    }

    @Override
    public int getVolumeMode() throws RemoteException {
        return getSystemConfigManager().getVolumeMode();
    }

    @Override
    public int setFaceParamConfig(FaceCompareCfg cfg) throws RemoteException {
        return getTerminalConfigManager().setFaceParamConfig(cfg);
    }

    @Override
    public FaceCompareCfg getFaceParamConfig() throws RemoteException {
        return getTerminalConfigManager().getFaceParamConfig();
    }

    @Override
    public int setPowerPlanStatus(int mode) throws RemoteException {
        return getTerminalConfigManager().setPowerPlanStatus(mode);
    }

    @Override
    public int getPowerPlanStatus() throws RemoteException {
        return getTerminalConfigManager().getPowerPlanStatus();
    }

    @Override
    public List<ComponentMeta> getComponentList() throws RemoteException {
        return getTerminalConfigManager().getComponentList();
    }

    @Override
    public int setNtpServer(NtpServer server) throws RemoteException {
        return getTerminalConfigManager().setNtpServer(server);
    }

    @Override
    public NtpServer getNtpServer() throws RemoteException {
        return getTerminalConfigManager().getNtpServer();
    }

    @Override
    public int getEnableScreenLock() throws RemoteException {
        return getTerminalConfigManager().getEnableScreenLock();
    }

    @Override
    public int setEnableScreenLock(int screenLockState) throws RemoteException {
        return getTerminalConfigManager().setEnableScreenLock(screenLockState);
    }

    /**
     * 提供透传功能
     *
     * @param request 请求包体展示器
     * @return 返回包体展示器
     * @throws RemoteException
     */
    @Override
    public Response transConfig(Request request) throws RemoteException {
        // The Request reaches the system backend as received, and its Response goes back to the
        // remote caller as is.
        return getSystemConfigManager().transConfig(request);
    }

    @Override
    public List<ComponentMeta> getAutoStartComponentList() throws RemoteException {
        return getTerminalConfigManager().getAutoStartComponentList();
    }

    /**
     * 设置组件开机自启动！
     */
    @Override
    public int setAutoStartComponentList(ComponentMeta meta) throws RemoteException {
        // Takes one ComponentMeta per call and forwards it; the matching getter returns the whole
        // list.
        return getTerminalConfigManager().setAutoStartComponentList(meta);
    }

    @Override
    public int recoveryDefaultParam() throws RemoteException {
        // The reset goes to the terminal backend only; this method makes no call on the system
        // backend.
        return getTerminalConfigManager().recoveryDefaultParam();
    }
}
