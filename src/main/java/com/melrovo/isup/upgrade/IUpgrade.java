/*
 * Starts an upgrade from a local file and reports its outcome to a listener.
 */
package com.melrovo.isup.upgrade;

public interface IUpgrade {
    void setUpgradeListener(IUpgradeListener upgradeListener);
    void startUpgrade(String filePath);
}
