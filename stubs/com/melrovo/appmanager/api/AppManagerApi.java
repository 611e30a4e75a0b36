// Stand-in for the app-manager app's client API (com.melrovo.appmanager.api): the provider (the app-manager's
// IAppManagerProvider binder) is kept in memory here, holding the main app, keep-alive flags and switch plans it is given.
package com.melrovo.appmanager.api;

import android.content.Context;

import com.melrovo.appmanager.aidl.IAppManagerProvider;
import com.melrovo.appmanager.aidl.SwitchPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppManagerApi {
    private static final Provider PROVIDER = new Provider();

    public static IAppManagerProvider getAppManagerProvider(Context context) {
        return PROVIDER;
    }

    public static class Provider extends IAppManagerProvider.Stub {
        public final HashMap<String, List<SwitchPlan>> switchPlans = new HashMap<>();
        public final HashMap<String, Boolean> keepAlive = new HashMap<>();
        public String mainApp;
        public boolean mainAppInBackground;
        /** How often the settings were applied (execute). */
        public int executeCount;

        @Override
        public synchronized void execute() {
            executeCount++;
        }

        @Override
        public void refreshSwitchPlan() {
            // The plans are read from memory each time, so there is nothing to reload.
        }

        @Override
        public synchronized void setMainApp(String packageName) {
            mainApp = packageName;
        }

        @Override
        public synchronized void clearMainApp() {
            mainApp = null;
        }

        @Override
        public synchronized void clearAllSwitchPlan() {
            switchPlans.clear();
        }

        @Override
        public synchronized void enableMainAppInBackground(boolean enable) {
            mainAppInBackground = enable;
        }

        @Override
        public synchronized Map getAllSwitchPlan() {
            return new HashMap<>(switchPlans);
        }

        @Override
        public synchronized List<SwitchPlan> getSwitchPlan(String packageName) {
            List<SwitchPlan> plans = switchPlans.get(packageName);
            return plans == null ? new ArrayList<SwitchPlan>() : new ArrayList<>(plans);
        }

        @Override
        public synchronized void addSwitchPlan(String packageName, List<SwitchPlan> plans) {
            List<SwitchPlan> list = switchPlans.get(packageName);
            if (list == null) {
                switchPlans.put(packageName, list = new ArrayList<>());
            }
            if (plans != null) {
                list.addAll(plans);
            }
        }

        @Override
        public synchronized void enableKeepAlive(String packageName, boolean enable) {
            keepAlive.put(packageName, enable);
        }
    }
}
