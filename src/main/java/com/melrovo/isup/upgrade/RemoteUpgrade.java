/*
 * Hands the upgrade file to the UpgradeManager singleton and turns its completion or error
 * callback into an IUpgradeListener result.
 */
package com.melrovo.isup.upgrade;

import android.os.RemoteException;

import com.melrovo.communicate.jar.UpgradeListener;
import com.melrovo.communicate.jar.UpgradeManager;

public class RemoteUpgrade implements IUpgrade {
    IUpgradeListener upgradeListener;

    @Override
    public void setUpgradeListener(IUpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    @Override
    public void startUpgrade(String filePath) {
        // The listener field is read when a callback fires, so a listener set after startUpgrade
        // still gets the result, and with none set the result is dropped. Success always reports
        // code 1000, while errors pass the manager's code through.
        UpgradeManager.getInstance().startUpgrade(filePath, new UpgradeListener() {
            @Override
            public void onCompleted() throws RemoteException {
                super.onCompleted();
                if (upgradeListener != null) {
                    upgradeListener.onUpgradeResult(true, 1000);
                }
            }

            @Override
            public void onError(int code) throws RemoteException {
                super.onError(code);
                if (upgradeListener != null) {
                    upgradeListener.onUpgradeResult(false, code);
                }
            }
        });
    }
}
