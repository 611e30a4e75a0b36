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

    /**
     * Screen capture into a JPEG file at path: 0 on success, -1 when it cannot be written. This stand-in has no
     * screen content, so the picture is a small 160x90 plain one (black while the screen is off).
     */
    public static int screenShot(String path) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 90];
        java.util.Arrays.fill(pixels, bright ? 0x808080 : 0);
        image.setRGB(0, 0, 160, 90, pixels, 0, 160);
        try {
            return javax.imageio.ImageIO.write(image, "jpg", new java.io.File(path)) ? 0 : -1;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
