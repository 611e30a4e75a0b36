/*
 * Caches device capabilities in a lazily built singleton. The constructor asks the device SDK,
 * system properties and the capability manager once and stores each answer in a field, and the
 * public getters return that field without asking again. A flag counts as supported only when the
 * SDK returns exactly "1"; empty answers, other strings and exceptions all leave it false. Width
 * and height come from a "WxHp" string and swap when the screen is portrait. isSettingLandscape
 * and getSystemVersion are static and read live values on each call.
 */
package com.melrovo.common.utils;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.Surface;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;
import com.hikvision.dmb.VideoCapability;
import com.hikvision.dmb.capability.InfoCapabilityManager;

public class SdkUtils {
    private static final Logger LOGGER = Logger.getLogger(SdkUtils.class.getSimpleName(), "DEV_SDK");

    /**
     * Volatile so that a thread passing getInstance's unlocked null check also sees the fields
     * that init filled in.
     */
    private static volatile  SdkUtils sSdkUtils;
    /**
     * The only SDK answer, compared with equals, that turns a capability flag on. Any other
     * string, null or empty means unsupported.
     */
    public static final String SUPPORT = "1";

    /**
     * This default survives only if reading ro.build.product in setProductName throws; otherwise
     * the property value replaces it.
     */
    private String productName = "rk3288";

    private boolean supportPowerLogo;

    //是否支持背光调节
    private boolean supportBacklightAdjust;

    /**
     * Pixel count along the vertical axis after rotation is taken into account, or 0 when the
     * resolution string could not be parsed.
     */
    private int resolutionHeight;

    //屏幕宽度(水平方向)
    private int resolutionWidth;

    /**
     * True only when the SDK's MCU query answers "1".
     */
    private boolean supportMcu;

    /**
     * Parsed from the SDK's channel string. It is 0 when the answer is empty or not a number, or
     * when the query throws.
     */
    private int maxVideoDecodeChannels;

    private boolean support433Remoter;

    //是否支持切换源
    private boolean supportSwitchVideoInput;

    //平台名称
    private String productType;

    //是否支持HDMI输入源
    private boolean supportHdmiVideoInput;

    //是否支持VGA输入源
    private boolean supportVGAVideoInput;

    //是否支持光感
    private boolean supportLightSensor;

    //是否支持温度检测
    private boolean supportTempSensor;

    //是否支持高温保护
    private boolean supportTempHighProtect;

    /**
     * Set from the SDK with a literal "1" check and left false if the query throws.
     */
    private boolean isSupportDistributeDeploy = false;

    public boolean isSupportPowerLogo() {
        return supportPowerLogo;
    }

    /**
     * If the SDK call throws, isSupport is still null after the catch, so the final equals check
     * sets the flag false, as an empty answer does.
     */
    private void setSupportPowerLogo() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportPowerLogo();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportPowerLogo = false;
                LOGGER.i("supportPowerLogo: isEmpty");
                return;
            }
            LOGGER.i("supportPowerLogo:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportPowerLogo error!" + e);
        }
        this.supportPowerLogo = SdkUtils.SUPPORT.equals(isSupport);
    }

    public boolean isSupportBacklightAdjust() {
        return supportBacklightAdjust;
    }

    /**
     * Same rule as the power logo flag: "1" enables backlight adjustment, and anything else,
     * including an exception, disables it.
     */
    private void setSupportBacklightAdjust() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportBacklightAdjust();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportBacklightAdjust = false;
                LOGGER.i("isSupportBacklightAdjust: isEmpty");
                return;
            }
            LOGGER.i("isSupportBacklightAdjust:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportBacklightAdjust error!" + e);
        }
        this.supportBacklightAdjust = SdkUtils.SUPPORT.equals(isSupport);
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    /**
     * Expects a string such as "1920x1080p". The width part is the text before the first 'x', and
     * the height part is the text between that 'x' and the last 'p'. Landscape takes the first
     * number and portrait the second, so "1920x1080p" in portrait gives 1080.
     */
    private void setResolutionWidth() {
        try {
            String resolution = SDKApi.getApi().getResolution();
            if(TextUtils.isEmpty(resolution)){
                // With no resolution reported, the width falls back to 1920 in landscape or 1080
                // in portrait.
                if(isSettingLandscape()){
                    resolutionWidth = 1920;
                }else{
                    resolutionWidth = 1080;
                }
            }else {
                // Without an 'x' or a 'p', indexOf or lastIndexOf returns -1, substring throws,
                // and the catch sets the width to 0. A non-numeric part fails the same way in
                // Integer.valueOf.
                String resolutionW = resolution.substring(0, resolution.indexOf("x"));
                String resolutionH = resolution.substring(resolution.indexOf("x") + 1, resolution.lastIndexOf("p"));
                if(isSettingLandscape()){
                    resolutionWidth = Integer.valueOf(resolutionW);
                }else{
                    resolutionWidth = Integer.valueOf(resolutionH);
                }
            }
            LOGGER.d("getResolutionWidth:"+ resolutionWidth);
        } catch (Exception e) {
            resolutionWidth = 0;
            LOGGER.e("getResolutionWidth error!");
        }
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    /**
     * Mirror of setResolutionWidth. For "3840x2160p", landscape gives 2160 and portrait gives
     * 3840. An empty answer gives 1080 or 1920, and an unparsable string gives 0.
     */
    private void setResolutionHeight() {
        try {
            // This queries the SDK and the rotation again instead of reusing the values read for
            // the width, so the pair match only if both stay the same between the two setters.
            String resolution = SDKApi.getApi().getResolution();
            if(TextUtils.isEmpty(resolution)){
                if(isSettingLandscape()){
                    resolutionHeight = 1080;
                }else{
                    resolutionHeight = 1920;
                }
            }else {
                String resolutionW = resolution.substring(0, resolution.indexOf("x"));
                String resolutionH = resolution.substring(resolution.indexOf("x") + 1, resolution.lastIndexOf("p"));
                if(isSettingLandscape()){
                    resolutionHeight = Integer.valueOf(resolutionH);
                }else{
                    resolutionHeight = Integer.valueOf(resolutionW);
                }
            }
            LOGGER.d("getresolutionHeight:"+ resolutionHeight);
        } catch (Exception e) {
            resolutionHeight = 0;
            LOGGER.e("getresolutionHeight error!");
        }
    }

    /**
     * The fallbacks are in W*H form. setMaxResolution assigns this field on every path during
     * construction.
     */
    private String maxResolution = "1920*1080";

    /**
     * Private, so instances come only from getInstance, where this runs while the caller holds the
     * class lock.
     */
    private SdkUtils() {
        init();
    }

    /**
     * Each setter catches its own exceptions, so one failing SDK
     * query keeps its default and the rest still run. The resolution setters read the screen
     * rotation at this moment.
     */
    private void init() {
        setProductName();
        setBoardPlatform();
        setSupportMcu();
        setMaxVideoDecodeChannels();
        setSupport433Remoter();
        setSupportSwitchVideoInput();
        setSupportHdmiVideoIntput();
        setSupportVGAVideoIntput();
        setSupportLightSensor();
        setSupportTempSensor();
        setSupportTempHighProtect();
        setSupportBacklightAdjust();
        setResolutionWidth();
        setResolutionHeight();
        setSupportPowerLogo();
        setMaxResolution();
        setSupportDistributeDeploy();
    }

    /**
     * Only a literal "1" sets this flag. A thrown query leaves the field at its false initial
     * value.
     */
    private void setSupportDistributeDeploy() {
        try {
            isSupportDistributeDeploy = "1".equals(SDKApi.getApi().isSupportDistributeDeploy());
        } catch (Exception e) {
            LOGGER.e("setSupportDistributeDeploy error!" + e);
        }
    }

    public boolean isSupportDistributeDeploy() {
        return isSupportDistributeDeploy;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from constructing twice. The first caller
     * waits for every SDK query in init.
     */
    public static SdkUtils getInstance() {

        if (sSdkUtils == null) {
            synchronized (SdkUtils.class) {
                if (sSdkUtils == null) {
                    sSdkUtils = new SdkUtils();
                }
            }
        }
        return sSdkUtils;
    }

    public boolean isSupportMcu() {
        return supportMcu;
    }

    /**
     * Follows the shared flag rule. An empty answer is logged and returns early with the flag
     * false.
     */
    private void setSupportMcu() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportMcu();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportMcu = false;
                LOGGER.i("isSupportMcu: isEmpty");
                return;
            }
            LOGGER.i("isSupportMcu:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportMcu error!" + e);
        }
        this.supportMcu = SdkUtils.SUPPORT.equals(isSupport);
    }

    public boolean isSupportTempSensor() {
        return supportTempSensor;
    }

    /**
     * "1" from the SDK marks the temperature sensor present. Empty, other values and exceptions
     * leave it absent.
     */
    private void setSupportTempSensor() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportTempSensor();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportTempSensor = false;
                LOGGER.i("isSupportTempSensor: isEmpty");
                return;
            }
            LOGGER.i("isSupportTempSensor:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportTempSensor error!" + e);
        }
        this.supportTempSensor = SdkUtils.SUPPORT.equals(isSupport);
    }

    public boolean isSupportTempHighProtect() {
        return supportTempHighProtect;
    }

    /**
     * The result of getTempProtectHigh is treated as a flag, so only an answer of exactly "1"
     * marks high-temperature protection as supported.
     */
    private void setSupportTempHighProtect() {
        String isSupport = null;
        try{
            isSupport = SDKApi.getApi().getTempProtectHigh();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportTempHighProtect = false;
                LOGGER.i("isSupportTempHighProtect: isEmpty");
                return;
            }
            LOGGER.i("isSupportTempHighProtect:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportTempHighProtect error!" + e);
        }

        this.supportTempHighProtect = SdkUtils.SUPPORT.equals(isSupport);
    }

    public boolean isSupportLightSensor() {
        return supportLightSensor;
    }

    /**
     * Shared flag rule applied to the light sensor query.
     */
    private void setSupportLightSensor() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportLightSensor();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportLightSensor = false;
                LOGGER.i("isSupportLightSensor: isEmpty");
                return;
            }
            LOGGER.i("isSupportLightSensor:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportLightSensor error!" + e);
        }
        this.supportLightSensor = SdkUtils.SUPPORT.equals(isSupport);
    }

    public int getMaxVideoDecodeChannels() {
        return maxVideoDecodeChannels;
    }

    /**
     * Works in two stages: the first try fetches the string and stores 0 on an empty answer, and
     * the second parses it. If the fetch throws, decodeChannels stays null, parseInt throws, and
     * the local parseInt keeps its 0. For example, "4" gives 4 and "four" gives 0.
     */
    private void setMaxVideoDecodeChannels() {
        int parseInt = 0;
        String decodeChannels = null;
        try {
            decodeChannels = SDKApi.getApi().getVideoDecodeChannels();
            if (TextUtils.isEmpty(decodeChannels)) {
                this.maxVideoDecodeChannels = 0;
                LOGGER.i("maxVideoDecodeChannels: isEmpty");
                return;
            }
            LOGGER.i("maxVideoDecodeChannels:" + decodeChannels);
        } catch (Exception e) {
            LOGGER.e("setMaxVideoDecodeChannels error!" + e);
        }
        try {
            parseInt = Integer.parseInt(decodeChannels);
        } catch (Exception e) {
            LOGGER.e("setMaxVideoDecodeChannels error!" + e);
        }
        this.maxVideoDecodeChannels = parseInt;
    }

    public boolean isSupport433Remoter() {
        return support433Remoter;
    }

    /**
     * Shared flag rule applied to the 433 remote query.
     */
    private void setSupport433Remoter() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupport433Remoter();
            if (TextUtils.isEmpty(isSupport)) {
                this.support433Remoter = false;
                LOGGER.i("isSupport433Remoter: isEmpty");
                return;
            }
            LOGGER.i("isSupport433Remoter:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupport433Remoter error!" + e);
        }
        this.support433Remoter = SdkUtils.SUPPORT.equals(isSupport);
    }

    public boolean isSupportSwitchVideoInput() {
        return supportSwitchVideoInput;
    }

    /**
     * Shared flag rule: "1" means the input source can be switched.
     */
    private void setSupportSwitchVideoInput() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportSwitchVideoInput();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportSwitchVideoInput = false;
                LOGGER.i("isSupportSwitchVideoInput: isEmpty");
                return;
            }
            LOGGER.i("isSupportSwitchVideoInput:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportSwitchVideoInput error!" + e);
        }
        this.supportSwitchVideoInput = SdkUtils.SUPPORT.equals(isSupport);
    }

    public boolean isSupportHdmiVideoIntput() {
        return supportHdmiVideoInput;
    }

    /**
     * Shared flag rule applied to the HDMI input query.
     */
    private void setSupportHdmiVideoIntput() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportHdmiInput();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportHdmiVideoInput = false;
                LOGGER.i("isSupportHdmiVideoOutput: isEmpty");
                return;
            }
            LOGGER.i("isSupportHdmiVideoOutput:" + isSupport);
        } catch (Exception e) {
            LOGGER.e("setSupportHdmiVideoIntput eror!" + e);
        }
        this.supportHdmiVideoInput = SdkUtils.SUPPORT.equals(isSupport);
    }

    public boolean isSupportVGAVideoInput() {
        return supportVGAVideoInput;
    }

    /**
     * Here the value is logged after the try, so a thrown query logs null before the flag is set
     * false.
     */
    private void setSupportVGAVideoIntput() {
        String isSupport = null;
        try {
            isSupport = SDKApi.getApi().isSupportVGAInput();
            if (TextUtils.isEmpty(isSupport)) {
                this.supportVGAVideoInput = false;
                LOGGER.i("isSupportHdmiVideoOutput: isEmpty");
                return;
            }
        } catch (Exception e) {
            LOGGER.e("setSupportVGAVideoIntput error!" + e);
        }
        LOGGER.i("isSupportHdmiVideoOutput:" + isSupport);
        this.supportVGAVideoInput = SdkUtils.SUPPORT.equals(isSupport);
    }

    public String getBoardPlatform() {
        return productType;
    }

    /**
     * Stores the SDK product type. An empty answer, or an exception that leaves the local at "",
     * stores an empty string.
     */
    private void setBoardPlatform() {
        String boardPlatform = "";
        try {
            boardPlatform = SDKApi.getApi().getProductType();
            if (TextUtils.isEmpty(boardPlatform)) {
                this.productType = "";
                LOGGER.i("productType: isEmpty");
                return;
            }
        } catch (Exception e) {
            LOGGER.e("setBoardPlatform error!" + e);
        }
        LOGGER.i("productType:" + boardPlatform);
        this.productType = boardPlatform;
    }

    /**
     * A thrown exception keeps the "rk3288" initial value.
     */
    private void setProductName() {
        try {
            productName = SystemProperties.get("ro.build.product");
        } catch (Exception e) {
            LOGGER.e("setProductName error!");
        }
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Asks the capability manager for the maximum video resolution. A null capability, an empty
     * answer or an exception falls back to 1920*1080 on Android 4.4.2 and to 3840*2160 on any
     * other release.
     */
    private void setMaxResolution() {
        String videoResultionMax = "";
        try {
            VideoCapability videoCapability = InfoCapabilityManager.getInstance().getVideoCapability();
            if (videoCapability != null) {
                videoResultionMax = videoCapability.getVideoResultionMax();
            }
        } catch (Exception e) {
            LOGGER.e("setMaxResolution error!" + e);
        }

        if (TextUtils.isEmpty(videoResultionMax)) {
            //4.4.2平台，分辨率默认值为1920*1080，否则默认值为3840*2160
            if ("4.4.2".equals(getSystemVersion())) {
                maxResolution = "1920*1080";
            } else {
                maxResolution = "3840*2160";
            }
            LOGGER.i("maxResolution: isEmpty");
            return;
        }
        maxResolution = videoResultionMax;
        LOGGER.i("maxResolution:" + videoResultionMax);
    }

    public String getMaxResolution() {
        return maxResolution;
    }

    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设置方向是否是横屏
     */
    public static boolean isSettingLandscape() {
        // ROTATION_0 and ROTATION_180 count as landscape, and any other value as portrait. The
        // rotation is read from the SDK on every call.
        if (SDKApi.getApi().getScreenRotate() == Surface.ROTATION_0 ||
                SDKApi.getApi().getScreenRotate() == Surface.ROTATION_180) {
            return true;
        } else {
            return false;
        }
    }

}
