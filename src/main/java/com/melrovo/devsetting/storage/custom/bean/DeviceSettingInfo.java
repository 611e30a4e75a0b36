/*
 * Gathers all device settings into one object made of twelve sub-parameters, saved as one XML
 * document and read back through ConvertXmlHandler from the same fixed file. Most getters hand out
 * a clone so a caller can edit a copy and pass it back, and the matching setter stores it only
 * when it is non-null and differs by equals, reporting through its return value whether anything
 * changed. appendXML writes each sub-parameter under a fixed tag, and createElement maps the same
 * tags back to the existing sub-objects so that parsing fills them in place. A tag added to one of
 * these two methods must also be added to the other.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.devsetting.storage.custom.xml.ConvertXmlHandler;
import com.melrovo.log.Logger;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 设备设置信息
 */
public class DeviceSettingInfo extends BaseParam {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger("DeviceSettingInfo", "SETTING");
    /**
     * save writes to this path and getSettingFile reads from it, so the file written is the file
     * read back.
     */
    private static final String SAVE_PATH = "/secret/dmb/config/dmb.db";

    /**
     * Every sub-parameter starts as a default instance, so none is null after construction and
     * appendXML, clone and toString can call them without checks.
     */
    private TimingPlan mPowerStatus = new TimingPlan();
    private VolumeParam mVolumeParam = new VolumeParam();
    /**
     * Power status and video input share the TimingPlan type but are separate objects written
     * under different tags.
     */
    private TimingPlan mVideoInput = new TimingPlan();
    private BackgroundLightParam mBackgroundLightParam = new BackgroundLightParam();
    private LogoParam mLogoParam = new LogoParam();
    private IPCParam mIPCParam = new IPCParam();
    private TimeZoneParam mTimeZoneParam = new TimeZoneParam();
    private TemperatureParam mTemperatureParam = new TemperatureParam();
    private NtpServerParam ntpServerParam = new NtpServerParam();
    private ScheduleParam mScheduleParam = new ScheduleParam();
    private ServerInfoParam mServerInfoParam = new ServerInfoParam();
    private DeviceInfoParam mDeviceInfoParam = new DeviceInfoParam();

    public TimingPlan getPowerStatus() {
        // The clone lets the caller change the plan without touching the stored one; if cloning
        // throws, the error is logged and the live object is returned instead, so edits to it then
        // act directly on this setting.
        try {
            TimingPlan result = (TimingPlan) this.mPowerStatus.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mPowerStatus;
        }
    }

    public boolean setPowerStatus(TimingPlan powerStatus) {
        // Stores the given object itself, not a copy, and returns true only when it differs from
        // the current one by equals; null or an equal value returns false and leaves the field
        // unchanged, so a caller can use false to skip a save.
        if (powerStatus != null && !powerStatus.equals(this.mPowerStatus)) {
            this.mPowerStatus = powerStatus;
            return true;
        } else {
            return false;
        }
    }

    public DeviceInfoParam getDeviceInfoParam() {
        try {
            DeviceInfoParam result = (DeviceInfoParam) this.mDeviceInfoParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mDeviceInfoParam;
        }
    }

    public boolean setDeviceInfoParam(DeviceInfoParam deviceInfoParam) {
        if (deviceInfoParam != null && !deviceInfoParam.equals(this.mDeviceInfoParam)) {
            this.mDeviceInfoParam = deviceInfoParam;
            return true;
        } else {
            return false;
        }
    }

    public VolumeParam getVolumeParam() {
        try {
            VolumeParam result = (VolumeParam) this.mVolumeParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mVolumeParam;
        }
    }

    public boolean setVolumeParam(VolumeParam volumeParam) {
        if (volumeParam != null && !volumeParam.equals(this.mVolumeParam)) {
            this.mVolumeParam = volumeParam;
            return true;
        } else {
            return false;
        }
    }

    public TimingPlan getVideoInput() {
        try {
            TimingPlan result = (TimingPlan) this.mVideoInput.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mVideoInput;
        }
    }

    public void setVideoInput(TimingPlan videoInput) {
        // Unlike the other checked setters, a non-null plan is stored even when it equals the
        // current one, and there is no return value to report a change; null is ignored.
        if (videoInput == null) {
            return;
        }
        this.mVideoInput = videoInput;
    }

    public BackgroundLightParam getBackgroundLightParam() {
        try {
            BackgroundLightParam result = (BackgroundLightParam) this.mBackgroundLightParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mBackgroundLightParam;
        }
    }

    public boolean setBackgroundLightParam(BackgroundLightParam backgroundLightParam) {
        if (backgroundLightParam != null && !backgroundLightParam.equals(this.mBackgroundLightParam)) {
            this.mBackgroundLightParam = backgroundLightParam;
            return true;
        } else {
            return false;
        }
    }

    public LogoParam getLogoParam() {
        try {
            LogoParam result = (LogoParam) this.mLogoParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mLogoParam;
        }
    }

    public boolean setLogoParam(LogoParam logoParam) {
        if (logoParam != null && !logoParam.equals(this.mLogoParam)) {
            this.mLogoParam = logoParam;
            return true;
        } else {
            return false;
        }
    }

    public IPCParam getIPCParam() {
        try {
            IPCParam result = (IPCParam) this.mIPCParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mIPCParam;
        }
    }

    public boolean setIPCParam(IPCParam ipcParam) {
        if (ipcParam != null && !ipcParam.equals(this.mIPCParam)) {
            this.mIPCParam = ipcParam;
            return true;
        } else {
            return false;
        }
    }

    public TimeZoneParam getTimeZoneParam() {
        try {
            TimeZoneParam result = (TimeZoneParam) this.mTimeZoneParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mTimeZoneParam;
        }
    }

    public boolean setTimeZoneParam(TimeZoneParam timeZoneParam) {
        if (timeZoneParam != null && !timeZoneParam.equals(this.mTimeZoneParam)) {
            this.mTimeZoneParam = timeZoneParam;
            return true;
        } else {
            return false;
        }
    }

    public TemperatureParam getTemperatureParam() {
        try {
            TemperatureParam result = (TemperatureParam) this.mTemperatureParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return this.mTemperatureParam;
        }
    }

    public boolean setTemperatureParam(TemperatureParam temperatureParam) {
        if (temperatureParam != null && !temperatureParam.equals(this.mTemperatureParam)) {
            this.mTemperatureParam = temperatureParam;
            return true;
        } else {
            return false;
        }
    }

    public NtpServerParam getNtpServerParam() {
        try {
            NtpServerParam result = (NtpServerParam) this.ntpServerParam.clone();
            return result;
        } catch (Exception e) {
            logger.e("clone e=" + e.toString());
            return ntpServerParam;
        }
    }

    public boolean setNtpServerParam(NtpServerParam ntpServerParam) {
        if (ntpServerParam != null && !ntpServerParam.equals(this.ntpServerParam)) {
            this.ntpServerParam = ntpServerParam;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Server info and schedule come back as the live objects, not clones, so changes made by the
     * caller go straight into this settings object.
     */
    public ServerInfoParam getServerInfoParam() {
        return mServerInfoParam;
    }

    /**
     * Neither this setter nor setScheduleParam checks for null or for change; any value, null
     * included, replaces the field.
     */
    public void setServerInfoParam(ServerInfoParam serverInfoParam) {
        this.mServerInfoParam = serverInfoParam;
    }

    public ScheduleParam getScheduleParam() {
        return mScheduleParam;
    }

    public void setScheduleParam(final ScheduleParam scheduleParam) {
        this.mScheduleParam = scheduleParam;
    }

    /**
     * Synchronized so two threads cannot run save on the same object at once; the root element is
     * written with the tag DeviceSetting.
     */
    public synchronized boolean save() {
        return super.save(SAVE_PATH, "DeviceSetting");
    }

    /**
     * Reads the settings stored at SAVE_PATH through ConvertXmlHandler, the same file that save
     * writes.
     */
    public static DeviceSettingInfo getSettingFile() {
        return ConvertXmlHandler.getDeviceSetting(SAVE_PATH);
    }

    @Override
    public String toString() {
        // Temperature, schedule, server info and device info are not included in this text; the
        // other eight sub-parameters are.
        StringBuilder sb = new StringBuilder(256);
        sb.append("DeviceSettingInfo" + "{");
        outLog(sb, "mPowerStatus", mPowerStatus);
        outLog(sb, "mVolumeParam", mVolumeParam);
        outLog(sb, "mVideoInput", mVideoInput);
        outLog(sb, "mBackgroundLightParam", mBackgroundLightParam);
        outLog(sb, "mLogoParam", mLogoParam);
        outLog(sb, "mIPCParam", mIPCParam);
        outLog(sb, "mTimeZoneParam", mTimeZoneParam);
        outLog(sb, "ntpServerParam", ntpServerParam);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After the base copy, each of the twelve sub-parameters is replaced by its own clone so
        // the result does not hold this object's sub-objects; a CloneNotSupportedException from
        // any of them reaches the caller.
        DeviceSettingInfo result = (DeviceSettingInfo) super.clone();
        result.mPowerStatus = (TimingPlan) this.mPowerStatus.clone();
        result.mVolumeParam = (VolumeParam) this.mVolumeParam.clone();
        result.mVideoInput = (TimingPlan) this.mVideoInput.clone();
        result.mBackgroundLightParam = (BackgroundLightParam) this.mBackgroundLightParam.clone();
        result.mLogoParam = (LogoParam) this.mLogoParam.clone();
        result.mIPCParam = (IPCParam) this.mIPCParam.clone();
        result.mTimeZoneParam = (TimeZoneParam) this.mTimeZoneParam.clone();
        result.mTemperatureParam = (TemperatureParam) this.mTemperatureParam.clone();
        result.ntpServerParam = (NtpServerParam) this.ntpServerParam.clone();
        result.mServerInfoParam = (ServerInfoParam) this.mServerInfoParam.clone();
        result.mScheduleParam = (ScheduleParam) this.mScheduleParam.clone();
        result.mDeviceInfoParam = (DeviceInfoParam) this.mDeviceInfoParam.clone();
        return result;
    }

    @Override
    public void appendXML(final TransformerHandler handler, final String tag) throws SAXException {
        final AttributesImpl att = new AttributesImpl();
        // The root carries version 1 as an attribute; addElement opens it and it stays open until
        // the endElement at the end, so every sub-parameter below becomes its child.
        addAttribute(att, "version", 1);
        addElement(handler, tag, att);

        // Each call writes one complete child element under the tag given here; these tag strings
        // are exactly the ones createElement matches when reading.
        mPowerStatus.appendXML(handler, "PowerParam");
        mVolumeParam.appendXML(handler, "VolumeParam");
        mVideoInput.appendXML(handler, "InputParam");
        mBackgroundLightParam.appendXML(handler, "BackgroundParam");
        mLogoParam.appendXML(handler, "LogoParam");
        mServerInfoParam.appendXML(handler, "ServerParam");
        mScheduleParam.appendXML(handler, "ScheduleParam");

        mIPCParam.appendXML(handler, "IPCParam");
        mTimeZoneParam.appendXML(handler, "TimeZoneParam");
        mTemperatureParam.appendXML(handler, "TemperatureParam");
        ntpServerParam.appendXML(handler, "NtpServerParam");
        mDeviceInfoParam.appendXML(handler, "DeviceInfoParam");

        handler.endElement("", "", tag);
    }

    @Override
    protected XmlHandlerCallback createElement(final String tag) {
        BaseParam baseParam = null;
        // Returns the existing sub-object for a known tag so the parser writes into it directly;
        // because tags are matched by name, the order of children in the file does not matter. For
        // example the tag IPCParam yields mIPCParam, whose own initAttribute and createElement
        // then deal with its attribute and IPC children.
        if ("PowerParam".equals(tag)) {
            baseParam = mPowerStatus;
        } else if ("VolumeParam".equals(tag)) {
            baseParam = mVolumeParam;
        } else if ("InputParam".equals(tag)) {
            baseParam = mVideoInput;
        } else if ("BackgroundParam".equals(tag)) {
            baseParam = mBackgroundLightParam;
        } else if ("LogoParam".equals(tag)) {
            baseParam = mLogoParam;
        } else if ("ScheduleParam".equals(tag)) {
            baseParam = mScheduleParam;
        } else if ("ServerParam".equals(tag)) {
            baseParam = mServerInfoParam;
        } else if ("IPCParam".equals(tag)) {
            baseParam = mIPCParam;
        } else if ("TimeZoneParam".equals(tag)) {
            baseParam = mTimeZoneParam;
        } else if ("TemperatureParam".equals(tag)) {
            baseParam = mTemperatureParam;
        } else if ("NtpServerParam".equals(tag)) {
            baseParam = ntpServerParam;
        } else if ("DeviceInfoParam".equals(tag)) {
            baseParam = mDeviceInfoParam;
        }
        // baseParam stays null only when the tag is none of the twelve above, and then the base
        // class handles it.
        if (baseParam != null) {
            return baseParam;
        }
        return super.createElement(tag);
    }
}
