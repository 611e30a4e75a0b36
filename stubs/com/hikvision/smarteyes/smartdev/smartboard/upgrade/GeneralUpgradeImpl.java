// Stand-in for the face SDK's board upgrade method (com.hikvision.smarteyes.smartdev.smartboard.upgrade): the board
// session the package is sent over.
package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

public class GeneralUpgradeImpl {
    int lUserID = -1;

    public void setlUserID(int lUserID) { this.lUserID = lUserID; }
}
