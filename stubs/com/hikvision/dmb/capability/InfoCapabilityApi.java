// Stand-in for the device firmware SDK (com.hikvision.dmb.capability): hardware capabilities, answered from a table
// ("1" = supported) that a test may change.
package com.hikvision.dmb.capability;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InfoCapabilityApi {
    public static final Map<String, String> CAPABILITIES = new ConcurrentHashMap<>(Map.ofEntries(
            Map.entry("productType", "2"), Map.entry("deviceCode", "0"), Map.entry("videoDecodeChannels", "4"),
            Map.entry("switchVideoInput", "0"), Map.entry("vgaInput", "0"), Map.entry("hdmiInput", "0"),
            Map.entry("distributeDeploy", "0"), Map.entry("backlightAdjust", "1"), Map.entry("mcu", "1"),
            Map.entry("433Remoter", "0"), Map.entry("lightSensor", "1"), Map.entry("tempSensor", "1"),
            Map.entry("tempProtectHigh", "1"), Map.entry("boardPlatform", "rk3288"), Map.entry("powerLogo", "1"),
            Map.entry("hdmiResSet", "1"), Map.entry("camera", "0"), Map.entry("hisiFace", "0"),
            Map.entry("androidFace", "0"), Map.entry("multiProtocol", "1"),
            Map.entry("videoResolutionMax", "3840*2160")));

    public static String getProductType() { return CAPABILITIES.get("productType"); }
    public static String getDeviceCode() { return CAPABILITIES.get("deviceCode"); }
    public static String getVideoDecodeChannels() { return CAPABILITIES.get("videoDecodeChannels"); }
    public static String isSupportSwitchVideoInput() { return CAPABILITIES.get("switchVideoInput"); }
    public static String isSupportVGAInput() { return CAPABILITIES.get("vgaInput"); }
    public static String isSupportHdmiInput() { return CAPABILITIES.get("hdmiInput"); }
    public static String isSupportDistributeDeploy() { return CAPABILITIES.get("distributeDeploy"); }
    public static String isSupportBacklightAdjust() { return CAPABILITIES.get("backlightAdjust"); }
    public static String isSupportMcu() { return CAPABILITIES.get("mcu"); }
    public static String isSupport433Remoter() { return CAPABILITIES.get("433Remoter"); }
    public static String isSupportLightSensor() { return CAPABILITIES.get("lightSensor"); }
    public static String isSupportTempSensor() { return CAPABILITIES.get("tempSensor"); }
    public static String getTempProtectHigh() { return CAPABILITIES.get("tempProtectHigh"); }
    public static String getBoardPlatform() { return CAPABILITIES.get("boardPlatform"); }
    public static String isSupportPowerLogo() { return CAPABILITIES.get("powerLogo"); }
    public static String isSupportHdmiResSet() { return CAPABILITIES.get("hdmiResSet"); }
    public static String isSupportCamera() { return CAPABILITIES.get("camera"); }
    public static String isSupportHisiFace() { return CAPABILITIES.get("hisiFace"); }
    public static String isSupportAndroidFace() { return CAPABILITIES.get("androidFace"); }
    public static String isSupportMultiProtocol() { return CAPABILITIES.get("multiProtocol"); }
}
