// Stand-in for the device firmware SDK (com.hikvision.dmb.display): screen state kept in memory. Setters return 0.
package com.hikvision.dmb.display;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.LcdHdmiConfig;
import com.hikvision.dmb.capability.InfoCapabilityManager;

public class InfoDisplayApi {
    /** Light sensor reading in lux; a test may change it. */
    public static volatile int ltr303Lux = 300;
    /** Bar visibility as last set (no getter in the SDK). */
    public static volatile boolean statusBar = true;
    public static volatile boolean navigationBar = true;
    private static volatile boolean bright = true;
    private static volatile int backlight = 60;
    private static volatile int dviMode;
    private static volatile int rotate;
    private static volatile AutoBackLightConfig autoBackLight = new AutoBackLightConfig(false, 2);
    private static volatile LcdHdmiConfig hdmiRes = new LcdHdmiConfig(1920, 1080, 0);

    public static void enableBacklight() { bright = true; }
    public static void disableBacklight() { bright = false; }
    public static void closeScreen() { bright = false; }
    public static boolean isScreenBright() { return bright; }

    public static int setBacklightValue(int value) { backlight = value; return 0; }
    public static int getBacklightValue() { return backlight; }
    public static int getLtr303LuxValue() { return ltr303Lux; }

    /** The current HDMI output as "WIDTHxHEIGHTp". */
    public static String getResolution() { return hdmiRes.getLed_x() + "x" + hdmiRes.getLed_y() + "p"; }

    public static int getEnableDviMode() { return dviMode; }
    public static int setEnableDviMode(boolean value) { dviMode = value ? 1 : 0; return 0; }

    public static AutoBackLightConfig getAutoBackLight() { return autoBackLight; }
    public static int updateAutoBackLight(AutoBackLightConfig config) { autoBackLight = config; return 0; }

    public static int getScreenRotate() { return rotate; }
    public static int setScreenRotate(int value) { rotate = value; return 0; }

    public static int setStatusBarEnable(boolean enable) { statusBar = enable; return 0; }
    public static int setNavigationBarEnable(boolean enable) { navigationBar = enable; return 0; }

    /** 2 when the video capability reaches 4K (3840 wide), else 1. */
    public static int getHik4kSupport() {
        String max = InfoCapabilityManager.getInstance().getVideoCapability().getVideoResultionMax();
        return max != null && max.startsWith("3840") ? 2 : 1;
    }

    public static LcdHdmiConfig getLedHdmiRes() { return hdmiRes; }
    public static int setLedHdmiRes(LcdHdmiConfig config) { hdmiRes = config; return 0; }
}
