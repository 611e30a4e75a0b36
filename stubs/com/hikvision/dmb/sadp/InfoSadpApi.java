// Stand-in for the device firmware SDK (com.hikvision.dmb.sadp): the discovery service state and the device password
// (the device is activated once a password is set), kept in memory.
package com.hikvision.dmb.sadp;

public class InfoSadpApi {
    private static volatile boolean running;
    private static volatile int enable = 1;
    private static volatile String password;

    public static int startSadp(String devCode) { running = true; return 0; }
    public static void stopSadp() { running = false; }

    /** Enabled reads back as 1, disabled as 2; the service follows the setting. */
    public static int setSadpEnable(String devCode, boolean value) {
        enable = value ? 1 : 2;
        running = value;
        return 0;
    }

    public static int getSadpEnable() { return enable; }
    public static boolean isOnline() { return running; }
    public static boolean isActivate() { return password != null; }
    public static String getPassword() { return password; }

    /** 0 when the password matches the device's. */
    public static int passwordVerifiers(String devPassword) {
        return password != null && password.equals(devPassword) ? 0 : -1;
    }

    /** Sets the device password (activating the device); 0 on success. */
    public static int modifyPassword(String newPassword) {
        if (newPassword == null || newPassword.isEmpty()) {
            return -1;
        }
        password = newPassword;
        return 0;
    }

    /** Back to factory state: not activated, discovery enabled. */
    public static boolean recovery() {
        password = null;
        enable = 1;
        return true;
    }
}
