/*
 * Implements the storage interface on top of the shared DataAccess key-value store, writing each
 * setting as a typed value or as an object under a path-like key. Most getters return a freshly
 * constructed bean when a key holds nothing, so callers get defaults instead of null;
 * getSwitchPlan and getPublishInfo pass the stored result through unchanged. Change notification
 * runs the other way: initObserver registers SettingDataObserver for the keys in
 * LISTENER_STORAGE_TYPE, and each reported change becomes a DataManager event whose id is a
 * LISTENER_TYPE ordinal. No events flow until initObserver has run, and destroy stops them.
 */
package com.melrovo.devsetting.storage;

import android.text.TextUtils;

import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.custom.DataManager;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.devsetting.storage.custom.bean.DefaultScheduleParam;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.devsetting.storage.custom.bean.PublishInfo;
import com.melrovo.devsetting.storage.custom.bean.ShowModeParam;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;
import com.melrovo.devsetting.storage.custom.bean.TimeZoneParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataAccess;
import com.melrovo.storage.DataObserver;
import com.melrovo.storage.bean.ServerParam;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;
import com.google.gson.reflect.TypeToken;
import com.hikvision.dmb.system.InfoSystemApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommonStorageImpl extends BaseStorageApi {
    private static final String TAG = "CommonStorageImpl";
    private static final Logger logger = Logger.getLogger(TAG, "storage");

    /**
     * These are the keys SettingDataObserver is registered for. A key added here also needs a case
     * in dataChanged, or its changes are only logged.
     */
    public static final String[] LISTENER_STORAGE_TYPE = {
            "setting/structure/power_plan",
            "setting/structure/input_plan",
            "setting/structure/volume_plan",
            "setting/structure/bg_light",
            "setting/structure/temperature_param",
            "setting/structure/logo_param",
            "setting/structure/show_mode_param",
            "setting/structure/ntp_server",
    };

    public static final String[] RESTORE_STORAGE_TYPE = {
            "setting/structure/power_plan",
            "setting/structure/input_plan",
            "setting/structure/volume_plan",
            "setting/structure/bg_light",
            "setting/structure/temperature_param",
            "setting/structure/logo_param",
            "setting/structure/show_mode_param",
            "setting/structure/ntp_server",
    };

    private DataObserver dataObserver;
    /**
     * Turns DataAccess change callbacks into DataManager events. The isRemote flag is never read,
     * so every reported change is handled the same way.
     */
    class SettingDataObserver implements DataObserver {
        @Override
        public void dataRestore() {
        }

        @Override
        public void dataChanged(boolean isRemote, @NotNull String uri) {
            // A null or empty uri cannot match any key, so it is only logged.
            if (TextUtils.isEmpty(uri)) {
                logger.i("SettingDataObserver uri is null");
                return;
            }
            logger.i("SettingDataObserver uri is" + uri);
            // Maps the changed key to its LISTENER_TYPE ordinal. For example, a change under
            // setting/structure/power_plan sends PLAN_POWER.ordinal(), which is 0. Keys without a
            // case send nothing.
            switch (uri) {
                case "setting/structure/input_plan":
                    DataManager.sendEmptyEvent(LISTENER_TYPE.PLAN_INPUT.ordinal());
                    break;
                // Volume changes raise no event here. setVolumeParam sends PLAN_VOLUME itself, and
                // only when isPlayerVolume is true.
                case "setting/structure/volume_plan":
                    break;
                case "setting/structure/power_plan":
                    DataManager.sendEmptyEvent(LISTENER_TYPE.PLAN_POWER.ordinal());
                    break;
                case "setting/structure/temperature_param":
                    DataManager.sendEmptyEvent(LISTENER_TYPE.TEMPERATURE.ordinal());
                    break;
                case "setting/structure/bg_light":
                    DataManager.sendEmptyEvent(LISTENER_TYPE.BACKGROUND_LIGHT.ordinal());
                    break;
                case "setting/structure/logo_param":
                    DataManager.sendEmptyEvent(LISTENER_TYPE.LOGO.ordinal());
                    break;
                case "setting/structure/show_mode_param":
                    DataManager.sendEmptyEvent(LISTENER_TYPE.SHOWMODE.ordinal());
                    break;
                case "setting/structure/ntp_server":
                    DataManager.sendEmptyEvent(LISTENER_TYPE.NTP.ordinal());
                    break;
            }
        }
    }

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private CommonStorageImpl() {
    }


    /**
     * Each call builds a new observer and registers it for every key in LISTENER_STORAGE_TYPE.
     */
    @Override
    public void initObserver() {
        logger.i("initObserver");
        dataObserver = new SettingDataObserver();
        DataAccess.Companion.getInstance().registerDataObserver(LISTENER_STORAGE_TYPE, dataObserver);
    }

    /**
     * Unregisters from DataAccess and drops the observer. initObserver must run again before
     * change events resume.
     */
    @Override
    public void destroy() {
        DataAccess.Companion.getInstance().unregisterDataObserver();
        dataObserver = null;
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches Holder, and JVM class
     * initialization ensures it is created once, even under concurrent calls.
     */
    private static final class Holder {
        private static final CommonStorageImpl COMMON_STORAGE = new CommonStorageImpl();
    }


    public static CommonStorageImpl getInstance(){
        return Holder.COMMON_STORAGE;
    }

    /**
     * Stores the mode as given and always reports 0. getVolumeMode returns 0 when nothing is
     * stored.
     */
    @Override
    public int setVolumeMode(int mode) {
        DataAccess.Companion.getInstance().putInt("setting/int/volume_mode", mode);
        return 0;
    }

    @Override
    public int getVolumeMode() {
        int defValue = 0;
        return DataAccess.Companion.getInstance().getInt("setting/int/volume_mode",defValue);
    }

    /**
     * Delegates the reset to DataAccess.restoreData and returns 0 without checking the outcome.
     */
    @Override
    public int recoveryDefaultParam() {
        DataAccess.Companion.getInstance().restoreData();
        return 0;
    }

    @Override
    public int setScreenLock(boolean lock) {
        DataAccess.Companion.getInstance().putBoolean("setting/boolean/screen_lock_param",lock,true);
        return 0;
    }

    /**
     * Defaults to locked (true) when no value has been stored.
     */
    @Override
    public boolean getScreenLock() {
        boolean defValue = true;
        return DataAccess.Companion.getInstance().getBool("setting/boolean/screen_lock_param",defValue);
    }

    /**
     * A null plan is rejected with -1 and nothing is written. Otherwise the plan is stored under a
     * watched key, so a reported change raises SHOWMODE.
     */
    @Override
    public int setSwitchPlan(ShowModeParam param) {
        if (param == null) {
            logger.d("plan is null");
            return -1;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/show_mode_param",param,true);
        return 0;
    }

    /**
     * Unlike most getters here, there is no fallback: the caller gets whatever getData returns for
     * an absent key.
     */
    @Override
    public ShowModeParam getSwitchPlan() {
        return DataAccess.Companion.getInstance().getData("setting/structure/show_mode_param",ShowModeParam.class);
    }


    /**
     * Reads a key under the player prefix that this class never writes. An empty
     * DefaultScheduleParam is returned when the key is absent.
     */
    @Override
    public DefaultScheduleParam getDefaultScheduleParam() {
        DefaultScheduleParam data = DataAccess.Companion.getInstance().getData("player/structure/default_schedule_status", DefaultScheduleParam.class);
        return data != null ? data : new DefaultScheduleParam();
    }

    /**
     * Null is rejected with -1. This key is written without the extra true flag used for the
     * setting keys and is not watched, so no event follows.
     */
    @Override
    public int setTerminalStatusParam(TerminalStatusParam param) {
        if (param == null) {
            logger.d("plan is null");
            return -1;
        }

        DataAccess.Companion.getInstance().putObject("common/structure/terminal_status",param);

        return 0;
    }

    @Override
    public TerminalStatusParam getTerminalStatusParam() {
        TerminalStatusParam data = DataAccess.Companion.getInstance().getData("common/structure/terminal_status", TerminalStatusParam.class);
        return data != null ? data : new TerminalStatusParam();
    }

    /**
     * Read-modify-write of the shared ServerParam record: only the device name is replaced, and
     * the loaded record, other fields included, is written back. A new record is created when none
     * exists.
     */
    @Override
    public void setDeviceName(String name) {
        ServerParam data = DataAccess.Companion.getInstance().getData("service/structure/server_param", ServerParam.class);
        if (data == null) {
            data = new ServerParam();
        }
        data.setDeviceName(name);
        DataAccess.Companion.getInstance().putObject("service/structure/server_param",data);
    }

    /**
     * With no stored record, the name falls back to the device serial number from InfoSystemApi.
     * That fallback is returned but not saved.
     */
    @Override
    public String getDeviceName() {
        ServerParam data = DataAccess.Companion.getInstance().getData("service/structure/server_param", ServerParam.class);
        if (data == null) {
            data = new ServerParam();
            data.setDeviceName(InfoSystemApi.getSerialNumber());
        }
        return data.getDeviceName();
    }

    /**
     * Null is logged and ignored. A stored plan lands on a watched key, so a reported change
     * raises PLAN_POWER.
     */
    @Override
    public void setPowerPlan(TimingPlan plan) {
        if (plan == null) {
            logger.d("plan is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/power_plan",plan,true);
    }


    @Override
    public TimingPlan getPowerPlan() {
        TimingPlan data = DataAccess.Companion.getInstance().getData("setting/structure/power_plan", TimingPlan.class);
        return data!= null ? data :new TimingPlan();
    }

    /**
     * Same as setPowerPlan, for the input plan and PLAN_INPUT.
     */
    @Override
    public void setInputPlan(TimingPlan plan) {
        if (plan == null) {
            logger.d("plan is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/input_plan",plan,true);
    }

    @Override
    public TimingPlan getInputPlan() {
        TimingPlan data = DataAccess.Companion.getInstance().getData("setting/structure/input_plan", TimingPlan.class);
        return data!= null ? data :new TimingPlan();
    }

    /**
     * Persists the parameters, then applies param.getVolume() to the system volume. PLAN_VOLUME is
     * sent directly when isPlayerVolume is true, because dataChanged sends nothing for the volume
     * key.
     */
    @Override
    public void setVolumeParam(VolumeParam param,boolean isPlayerVolume) {
        if (param == null) {
            logger.d("plan is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/volume_plan",param,true);
        // 设置系统音量
        BasicSetting.setVolume(param.getVolume());
        if (isPlayerVolume){
            DataManager.sendEmptyEvent(LISTENER_TYPE.PLAN_VOLUME.ordinal());
        }
    }

    /**
     * The stored volume is replaced by the live system volume: if 30 was stored but the system
     * reads 45, the result carries 45. When nothing is stored, a new VolumeParam is returned
     * without the live read.
     */
    @Override
    public VolumeParam getVolumeParam() {
        VolumeParam data = DataAccess.Companion.getInstance().getData("setting/structure/volume_plan", VolumeParam.class);
        if (data == null) {
            data = new VolumeParam();
        }else {
            data.setVolume(BasicSetting.getVolume());
        }
        return data;
    }

    /**
     * Null is ignored. Changes on this watched key raise NTP.
     */
    @Override
    public void setNtpServerParam(NtpServerParam param) {
        if (param == null) {
            logger.d("plan is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/ntp_server",param,true);

    }

    @Override
    public NtpServerParam getNtpServerParam() {
        NtpServerParam data = DataAccess.Companion.getInstance().getData("setting/structure/ntp_server", NtpServerParam.class);
        return data!= null ? data :new NtpServerParam();
    }

    /**
     * Writes the full IPCParam and, separately, its IPC array as a list under ipc_list.
     * getIPCParam reads only that list.
     */
    @Override
    public void setIPCParam(IPCParam param) {
        if (param == null) {
            logger.d("plan is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/ipc_param",param,true);
        // IPC列表单独保存一份
        List<IPC> objects = Arrays.asList(param.getIPCs());
        DataAccess.Companion.getInstance().putObject("setting/structure/ipc_list",objects,true);
    }

    /**
     * Rebuilds the result from ipc_list alone; the TypeToken gives getData the generic List<IPC>
     * type. The count comes from the list: an absent list yields an empty array and a count of 0,
     * and three stored IPC entries yield a count of 3.
     */
    @Override
    public IPCParam getIPCParam() {
        IPCParam param = new IPCParam();
        Type listType= new TypeToken<List<IPC>>(){}.getType();
        List<IPC> ipcList = DataAccess.Companion.getInstance().getData("setting/structure/ipc_list", listType);
        if (ipcList == null) {
            ipcList = new ArrayList<>();
        }
        IPC[] ipcs = ipcList.toArray(new IPC[0]);
        param.setIPCs(ipcs);
        param.setCount(ipcs.length);
        return param;
    }

    @Override
    public void setPublishInfo(PublishInfo info) {
        if (info == null) {
            logger.d("plan is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/publish_info",info,true);
    }

    /**
     * There is no fallback, so an absent record reaches the caller exactly as getData returns it.
     */
    @Override
    public PublishInfo getPublishInfo() {
        return DataAccess.Companion.getInstance().getData("setting/structure/publish_info", PublishInfo.class);
    }

    /**
     * Logs the parameters before storing them. Null is logged and ignored.
     */
    @Override
    public void setBackgroundLightParam(BackgroundLightParam param) {
        if (param == null) {
            logger.d("lightParam is null");
            return;
        }
        logger.d("setBackgroundLightParam: "+param.toString());
        DataAccess.Companion.getInstance().putObject("setting/structure/bg_light",param,true);
    }

    @Override
    public BackgroundLightParam getBackgroundLightParam() {
        BackgroundLightParam data = DataAccess.Companion.getInstance().getData("setting/structure/bg_light", BackgroundLightParam.class);
        return data!= null ? data :new BackgroundLightParam();
    }

    /**
     * Null is logged, with the same text as the background light setter, and ignored. Otherwise
     * the value is stored on a watched key whose changes raise TEMPERATURE.
     */
    @Override
    public void setTemperatureParam(TemperatureParam param) {
        if (param == null) {
            logger.d("lightParam is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/temperature_param",param,true);
    }

    @Override
    public TemperatureParam getTemperatureParam() {
        TemperatureParam data = DataAccess.Companion.getInstance().getData("setting/structure/temperature_param", TemperatureParam.class);
        return data!= null ? data :new TemperatureParam();
    }


    /**
     * Null is ignored. Changes on this watched key raise LOGO.
     */
    @Override
    public void setLogoParam(LogoParam param) {
        if (param == null) {
            logger.d("logoParam is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/logo_param",param,true);
    }

    @Override
    public LogoParam getLogoParam() {
        LogoParam data = DataAccess.Companion.getInstance().getData("setting/structure/logo_param", LogoParam.class);
        return data!= null ? data :new LogoParam();
    }

    /**
     * Stored without the extra true flag and on a key outside LISTENER_STORAGE_TYPE, so no change
     * event is raised for it.
     */
    @Override
    public void setTimeZoneParam(TimeZoneParam param) {
        if (param == null) {
            logger.d("timeZoneParam is null");
            return;
        }
        DataAccess.Companion.getInstance().putObject("setting/structure/timezone_param",param);
    }

    @Override
    public TimeZoneParam getTimeZoneParam() {
        TimeZoneParam data = DataAccess.Companion.getInstance().getData("setting/structure/timezone_param", TimeZoneParam.class);
        return data!= null ? data :new TimeZoneParam();
    }
}
