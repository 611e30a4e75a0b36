// Stand-in for the device firmware SDK (com.hikvision.dmb.sadp): the SADP manager, backed by InfoSadpApi's state.
package com.hikvision.dmb.sadp;

public class InfoSadpManager {
    private static final InfoSadpManager INSTANCE = new InfoSadpManager();

    public static InfoSadpManager getInstance() {
        return INSTANCE;
    }

    public int modifyPassword(String newPassword) {
        return InfoSadpApi.modifyPassword(newPassword);
    }
}
