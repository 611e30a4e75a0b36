package com.melrovo.appmanager.aidl;

import com.melrovo.appmanager.aidl.SwitchPlan;

// The binder of the device's app-manager app (another app): main app, keep-alive and timed app switch plans.
interface IAppManagerProvider {
    void execute();
    void refreshSwitchPlan();
    void setMainApp(String packageName);
    void clearMainApp();
    void clearAllSwitchPlan();
    void enableMainAppInBackground(boolean enable);
    Map getAllSwitchPlan();
    List<SwitchPlan> getSwitchPlan(String packageName);
    void addSwitchPlan(String packageName, in List<SwitchPlan> plans);
    void enableKeepAlive(String packageName, boolean enable);
}
