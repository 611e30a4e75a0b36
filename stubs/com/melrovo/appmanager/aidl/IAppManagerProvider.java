// Stand-in for the binder interface of the device's app-manager app (com.melrovo.appmanager.aidl):
// main app, keep-alive and timed app switch plans. Implemented in memory by AppManagerApi.
package com.melrovo.appmanager.aidl;

import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IAppManagerProvider {
    void execute() throws RemoteException;

    void refreshSwitchPlan() throws RemoteException;

    void setMainApp(String packageName) throws RemoteException;

    void clearMainApp() throws RemoteException;

    void clearAllSwitchPlan() throws RemoteException;

    void enableMainAppInBackground(boolean enable) throws RemoteException;

    Map getAllSwitchPlan() throws RemoteException;

    List<SwitchPlan> getSwitchPlan(String packageName) throws RemoteException;

    void addSwitchPlan(String packageName, List<SwitchPlan> plans) throws RemoteException;

    void enableKeepAlive(String packageName, boolean enable) throws RemoteException;
}
