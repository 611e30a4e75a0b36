/*
 * Applies and reports terminal settings carried by a CmdTerminalConfig command. handleSetData
 * picks a setter by the config type. Each setter loads the stored parameter object, or creates a
 * default one if none is stored, changes only the fields it owns and writes it back through
 * BaseStorageApi, so fields set by other requests survive. Failures are reported by writing a
 * status code into the same command object rather than by throwing. handleGetData goes the other
 * way, copying stored parameters into the command and logging a compact summary.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.event.EventType;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.devsetting.protocol.bean.CmdTerminalConfig;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.devsetting.storage.custom.bean.DefaultScheduleParam;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 终端配置处理类。
 */
public class TerminalConfigController extends BaseController<CmdTerminalConfig> {
    
    /**
     * 日志。
     */
    private final static Logger LOGGER = Logger.getLogger("TerminalConfigController", "EHOME");

    /**
     * 处理设置请求的命令数据。
     *
     * @param terminalConfig 请求命令
     */
    @Override
    public void handleSetData(CmdTerminalConfig terminalConfig) {
        // The type is matched exactly and case-sensitively; a null type falls through to the
        // unknown branch because every comparison calls equals on the literal.
        String type = terminalConfig.getConfigType();
        LOGGER.i("type: " + type);

        if ("volume".equals(type)) {
            setVolume(terminalConfig);
        } else if ("light".equals(type)) {
            setLight(terminalConfig);
        } else if ("logo".equals(type)) {
            setLogo(terminalConfig);
        } else if ("defaultSchedule".equals(type)) {
            setDefauleSchedule(terminalConfig);
        } else if ("password".equals(type)) {
            setPassword(terminalConfig);
        } else if ("temperature".equals(type)) {
            setTemperature(terminalConfig);
        } else if ("allParam".equals(type)) {
            // "allParam" runs all six setters in this fixed order, and each may write its own
            // status, so the last write wins. For example, a successful password change sets 0,
            // and then a device without temperature protection overwrites it with 3000. A setter
            // that returns early skips only its own part.
            setVolume(terminalConfig);
            setLight(terminalConfig);
            setLogo(terminalConfig);
            setDefauleSchedule(terminalConfig);
            setPassword(terminalConfig);
            setTemperature(terminalConfig);
            LOGGER.i("error Type[" + type + "]");
        } else {
            // 3000 is the same code the setters use when the device lacks a feature.
            terminalConfig.setCmdStatus(3000);
            LOGGER.i("error Type[" + type + "]");
        }
    }

    /**
     * 设置音量。
     *
     * @param terminalConfig 请求命令
     */
    private void setVolume(CmdTerminalConfig terminalConfig) {
        VolumeParam volumeParam = BaseStorageApi.getApi().getVolumeParam();
        if (volumeParam == null) {
            volumeParam = new VolumeParam();
        }
        volumeParam.setVolume(terminalConfig.getVolume());
        // The value is stored first, then applied through BasicSetting, and only then is
        // VOLUME_TERMINAL_CHANGED posted on the default EventBus.
        BaseStorageApi.getApi().setVolumeParam(volumeParam, false);
        BasicSetting.setVolume(terminalConfig.getVolume());
        EventBus.getDefault().post(new DMBEvent(EventType.VOLUME_TERMINAL_CHANGED));
    }

    /**
     * 设置屏幕亮度。
     *
     * @param terminalConfig 请求命令
     */
    private void setLight(CmdTerminalConfig terminalConfig) {

        // Without backlight support the whole request is refused with 3000 and nothing is stored,
        // whether auto or manual mode was asked for.
        if (!SdkUtils.getInstance().isSupportBacklightAdjust()) {
            LOGGER.i("un support");
            terminalConfig.setCmdStatus(3000);
            return;
        }
        BackgroundLightParam backgroundLightParam = BaseStorageApi.getApi()
                .getBackgroundLightParam();
        if (backgroundLightParam == null) {
            backgroundLightParam = new BackgroundLightParam();
        }
        // Auto mode also needs a light sensor; if it is missing, the method returns 3000 before
        // anything changes. In auto mode only the light mode is updated and the stored manual
        // level is kept; in manual mode only the level is updated and the stored light mode is
        // kept.
        if (terminalConfig.isAutoLightEnable()) {
            LOGGER.i("lightMode111=" + terminalConfig.isAutoLightEnable());
            if (!SdkUtils.getInstance().isSupportLightSensor()) {
                terminalConfig.setCmdStatus(3000);
                return;
            }
            backgroundLightParam.setAutoLightEnable(true);
            LOGGER.i("lightMode=" + terminalConfig.getLightMode());
            backgroundLightParam.setLightMode(terminalConfig.getLightMode());
        } else {
            backgroundLightParam.setAutoLightEnable(false);
            LOGGER.i("light=" + terminalConfig.getBackLightLevel());
            backgroundLightParam.setLight(terminalConfig.getBackLightLevel());
        }

        // Unlike setVolume, brightness is only persisted here, with no BasicSetting call and no
        // event.
        BaseStorageApi.getApi().setBackgroundLightParam(backgroundLightParam);
    }

    /**
     * 设置开关机logo。
     *
     * @param terminalConfig 请求命令
     */
    private void setLogo(CmdTerminalConfig terminalConfig) {

        // Devices without power-on logo support reply 3000 and keep their stored logo settings.
        if (!SdkUtils.getInstance().isSupportPowerLogo()) {
            terminalConfig.setCmdStatus(3000);
            return;
        }

        LogoParam logoParam = BaseStorageApi.getApi().getLogoParam();
        if (logoParam == null) {
            logoParam = new LogoParam();
        }
        // Only the enable flag comes from the request; any other fields of the stored LogoParam
        // are written back unchanged.
        logoParam.setEnable(terminalConfig.isLogoEnable());

        LOGGER.i("logo=" + terminalConfig.isLogoEnable() + ", " + logoParam.toString());
        BaseStorageApi.getApi().setLogoParam(logoParam);
    }

    /**
     * 默认计划设置，仅记录日志。
     *
     * @param terminalConfig 请求命令
     */
    private void setDefauleSchedule(CmdTerminalConfig terminalConfig) {

        // Nothing is stored or applied for the default schedule and no status is set, so this part
        // of a request leaves the status as it was.
        LOGGER.i("schedule=" + terminalConfig.isDefaultScheduleEnable());
    }

    /**
     * 修改密码。
     *
     * @param terminalConfig 请求命令
     */
    private void setPassword(CmdTerminalConfig terminalConfig) {
        // 0 is success for both verifying and modifying. A wrong old password returns 3006 and the
        // new one is never sent.
        int errorCode = SDKApi.getApi().passwordVerifiers(terminalConfig.getOldPwd());
        if (errorCode == 0) {//密码验证正确
            // Verification and modification are separate SDK calls. A non-zero result from
            // modifyPassword is not passed on; the command gets -1 instead.
            errorCode = SDKApi.getApi().modifyPassword(terminalConfig.getNewPwd());
            if (errorCode == 0) {
                LOGGER.i("modifyPassword success!," + errorCode);
                terminalConfig.setCmdStatus(0);

            } else {
                LOGGER.i("modifyPassword error!,errorCode=" + errorCode);
                terminalConfig.setCmdStatus(-1);
            }
        } else {
            LOGGER.i("passwordVerifiers error!,errorCode=" + errorCode);
            terminalConfig.setCmdStatus(3006);
        }
    }

    /**
     * 设置温度保护。
     *
     * @param terminalConfig 请求命令
     */
    private void setTemperature(CmdTerminalConfig terminalConfig) {

        if (!SdkUtils.getInstance().isSupportTempHighProtect()) {
            terminalConfig.setCmdStatus(3000);
            return;
        }

        // The security value may equal the protected value but not exceed it. Security 70 with
        // protected 60 is rejected with -1, while 60 and 60 is stored. The check runs before the
        // load, so a rejected request leaves storage untouched.
        if (terminalConfig.getSecurityValue() > terminalConfig.getProtectedValue()) {
            LOGGER.e("The security value is bigger with protected value");
            terminalConfig.setCmdStatus(-1);
            return;
        }

        TemperatureParam temperatureParam = BaseStorageApi.getApi().getTemperatureParam();
        if (temperatureParam == null) {
            temperatureParam = new TemperatureParam();
        }
        // The enable flag and both thresholds are overwritten together from the request.
        temperatureParam.setEnable(terminalConfig.isTemperatureEnable());
        temperatureParam.setSecurityValue(terminalConfig.getSecurityValue());
        temperatureParam.setProtectedValue(terminalConfig.getProtectedValue());
        LOGGER.i(temperatureParam.toString());
        BaseStorageApi.getApi().setTemperatureParam(temperatureParam);
    }

    /**
     * 处理获取请求的命令数据。
     *
     * @param terminalConfig 请求命令
     */
    @Override
    public void handleGetData(CmdTerminalConfig terminalConfig) {
        // Collects short key:value pairs, one per reported field, which are logged as a single
        // line at the end.
        StringBuilder info = new StringBuilder(64);
        // Backlight values are read through BasicSetting, while the other values below come from
        // BaseStorageApi. A missing object is replaced by a new default one, so its defaults are
        // what gets reported.
        BackgroundLightParam backgroundLightParam = BasicSetting.getBackgroundLightParam();
        if (backgroundLightParam == null) {
            backgroundLightParam = new BackgroundLightParam();
        }
        terminalConfig.setAutoLightEnable(backgroundLightParam.isAutoLightEnable());
        info.append(", bg:").append(backgroundLightParam.isAutoLightEnable());

        terminalConfig.setLightMode(backgroundLightParam.getLightMode());
        info.append(", lm:").append(backgroundLightParam.getLightMode());

        terminalConfig.setBackLightLevel(backgroundLightParam.getLight());
        info.append(", l:").append(backgroundLightParam.getLight());

        VolumeParam volumeParam = BaseStorageApi.getApi().getVolumeParam();
        if (volumeParam == null) {
            volumeParam = new VolumeParam();
        }
        terminalConfig.setVolume(volumeParam.getVolume());
        info.append(", v:").append(volumeParam.getVolume());

        LogoParam logoParam = BaseStorageApi.getApi().getLogoParam();
        if (logoParam == null) {
            logoParam = new LogoParam();
        }
        terminalConfig.setLogoEnable(logoParam.isEnable());
        info.append(", lo:").append(logoParam.isEnable());

        // The volume plan flag comes from the same VolumeParam already loaded for the volume
        // level.
        terminalConfig.setVolumePlanEnable(volumeParam.getVolumeStatus().isEnable());
        info.append(", vs:").append(volumeParam.getVolumeStatus());

        TimingPlan powerPlan = BaseStorageApi.getApi().getPowerPlan();
        if (powerPlan == null) {
            powerPlan = new TimingPlan();
        }
        terminalConfig.setSwitchPlanEnable(powerPlan.isEnable());
        info.append(", pp:").append(powerPlan.isEnable());

        DefaultScheduleParam defaultScheduleParam = BaseStorageApi.getApi().getDefaultScheduleParam();
        terminalConfig.setDefaultScheduleEnable(defaultScheduleParam.isEnable());
        info.append(", pe:").append(defaultScheduleParam.isEnable());
        // The stored id is text but is reported as a parsed number turned back into text. "12"
        // gives "12", while a null or non-numeric id such as "abc" gives "0" because the parse
        // failure is swallowed. The log line still shows the raw stored id.
        int id = 0;
        try {
            if (defaultScheduleParam.getId() != null) {
                id = Integer.valueOf(defaultScheduleParam.getId());
            }
        } catch (Exception e) {

        }
        terminalConfig.setDefaultScheduleId("" + id);
        info.append(", pi:").append(defaultScheduleParam.getId());
        terminalConfig.setDefaultScheduleName(defaultScheduleParam.getName());
        info.append(", pn:").append(defaultScheduleParam.getName());

        TemperatureParam temperatureParam = BaseStorageApi.getApi().getTemperatureParam();
        if (null == temperatureParam) {
            temperatureParam = new TemperatureParam();
        }
        terminalConfig.setTemperatureEnable(temperatureParam.isEnable());
        info.append(", te:").append(temperatureParam.isEnable());
        terminalConfig.setSecurityValue(temperatureParam.getSecurityValue());
        info.append(", sv:").append(temperatureParam.getSecurityValue());
        terminalConfig.setProtectedValue(temperatureParam.getProtectedValue());
        info.append(", pv:").append(temperatureParam.getProtectedValue());

        LOGGER.i(info.toString());
    }

    /**
     * 返回{@link CmdTerminalConfig} 类型。
     *
     * @return 类信息
     */
    @Override
    public Class<CmdTerminalConfig> bean() {
        return CmdTerminalConfig.class;
    }
}
