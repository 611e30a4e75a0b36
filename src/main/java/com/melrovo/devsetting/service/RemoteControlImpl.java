/*
 * Implements the ITermControlService binder as a lazily created singleton. It forwards reboot,
 * power-on, power-off and keep-alive requests to the ITerminalControl returned by
 * ConfigServiceManager.getInstance(), looked up on each call. It returns nothing itself and adds
 * no checks before passing calls on.
 */
package com.melrovo.devsetting.service;

import android.content.Context;
import android.os.RemoteException;

import com.melrovo.devsetting.ITermControlService;
import com.melrovo.devsetting.api.ITerminalControl;
import com.melrovo.devsetting.api.common.ConfigServiceManager;

public class RemoteControlImpl extends ITermControlService.Stub {
    private static final String TAG = "RemoteControlImpl";
    private static RemoteControlImpl instance;
    private Context mContext = null;


    private RemoteControlImpl() {
    }

    /**
     * Same double-checked creation as RemoteConfigImpl: the lock is taken only while the instance
     * is still null.
     */
    public static RemoteControlImpl getInstance() {
        if (instance == null) {
            synchronized (RemoteControlImpl.class) {
                if (instance == null) {
                    instance = new RemoteControlImpl();
                }
            }
        }
        return instance;
    }

    ITerminalControl getTerminalControlManager() {
        return ConfigServiceManager.getInstance();
    }

    @Override
    public void reboot() throws RemoteException {
        getTerminalControlManager().reboot();
    }

    @Override
    public void powerOn() throws RemoteException {
        getTerminalControlManager().powerOn();
    }

    @Override
    public void powerOff() throws RemoteException {
        getTerminalControlManager().powerOff();
    }

    @Override
    public void enableKeepAlive(String m, int pid) throws RemoteException {
        // Both arguments pass through unchanged to the terminal control backend.
        getTerminalControlManager().enableKeepAlive(m, pid);
    }
}
