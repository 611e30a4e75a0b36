// Stand-in for the host's system upgrade service (com.melrovo.communicate.jar): startUpgrade checks that the package
// file exists and reports the result to the listener; nothing is installed. Accepted packages are kept in PACKAGES.
// The firmware code comes from the Java system property "upgrade.firmware.code".
package com.melrovo.communicate.jar;

import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpgradeManager {
    /** Reported through onError when the package file is missing. */
    public static final int ERROR_NO_PACKAGE = -1;
    /** Paths of the packages handed over for installation. */
    public static final List<String> PACKAGES = new CopyOnWriteArrayList<>();
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void startUpgrade(String path, UpgradeListener listener) {
        try {
            if (path != null && new File(path).isFile()) {
                PACKAGES.add(path);
                listener.onCompleted();
            } else {
                listener.onError(ERROR_NO_PACKAGE);
            }
        } catch (RemoteException e) {
            Log.e("UpgradeManager", "listener failed", e);
        }
    }

    public String getFirmwareCode() {
        return System.getProperty("upgrade.firmware.code", "V1.0.0");
    }
}
