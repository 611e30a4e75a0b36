/*
 * Receives an upgrade's final result with a status code, and progress values while it runs.
 */
package com.melrovo.isup.upgrade;

public interface IUpgradeListener {
    void onUpgradeResult(boolean success, int code);
    void onProcess(int progress);
}
