// Stand-in for the device firmware SDK (com.hikvision.dmb.system): device identity and system state kept in memory.
// Nothing runs on this machine: shell commands, reboot and process kills are only recorded in COMMANDS.
package com.hikvision.dmb.system;

import com.hikvision.dmb.HighAndLowConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoSystemApi {
    /** What the firmware was asked to run, in order ("reboot" for a reboot); a test may read it. */
    public static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<>());
    /** Device identity and readings; a test may change them. */
    public static volatile String serialNumber = "TSN0000000001";
    public static volatile String deviceType = "TA-T550XAQ";
    public static volatile String motherboardType = "MB-RK3288";
    public static volatile String hardwareInfo = "0x1";
    public static volatile String systemVersion = "V1.0.0 build 240101";
    public static volatile String buildDesc = "rk3288-user 7.1.2 release-keys";
    public static volatile String verificationCode = "ABCDEF";
    public static volatile String temperature = "40";
    public static volatile String sdPath = "/mnt/external_sd";
    public static final List<String> USB_PATHS = Collections.synchronizedList(new ArrayList<>());
    /** Set when the shutdown broadcast has been received. */
    public static volatile boolean shutDown;
    private static volatile int adbStatus;
    private static volatile boolean dmbFlag;
    private static volatile int logo = 1;
    private static volatile HighAndLowConfig temperatureProtect = new HighAndLowConfig();

    public static String getMotherboardType() { return motherboardType; }
    public static String getDeviceType() { return deviceType; }
    public static String getHardwareInfo() { return hardwareInfo; }
    public static String getSystemVersion() { return systemVersion; }
    public static String getBuildDesc() { return buildDesc; }
    public static String getSerialNumber() { return serialNumber; }
    public static String getVerificationCode() { return verificationCode; }
    public static String getTemperature() { return temperature; }
    public static String getSdPath() { return sdPath; }
    public static List<String> getUsbPath() { return new ArrayList<>(USB_PATHS); }
    public static boolean isShutDown() { return shutDown; }

    public static void reboot() { COMMANDS.add("reboot"); }

    public static int execCommand(String command) {
        COMMANDS.add(command);
        return 0;
    }

    public static void openAdb() { adbStatus = 1; }
    public static void closeAdb() { adbStatus = 0; }
    public static int getAdbStatus() { return adbStatus; }

    public static void setDMBFlag(boolean flag) { dmbFlag = flag; }
    public static boolean getDMBFlag() { return dmbFlag; }

    public static HighAndLowConfig getTemperatureProtect() { return temperatureProtect; }
    public static int updateTemperatureProtect(HighAndLowConfig config) { temperatureProtect = config; return 0; }

    /** Boot logo: 1 shown, 0 hidden. */
    public static int getLogoStatus() { return logo; }
    public static int setLogo(int index) { logo = index; return 0; }
}
