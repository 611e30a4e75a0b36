// Stand-in for the host's system upgrade service (com.melrovo.communicate.jar): the callback a caller hands to
// UpgradeManager.startUpgrade; both results do nothing unless overridden.
package com.melrovo.communicate.jar;

import android.os.RemoteException;

public class UpgradeListener {
    public void onCompleted() throws RemoteException {
    }

    public void onError(int errorCode) throws RemoteException {
    }
}
