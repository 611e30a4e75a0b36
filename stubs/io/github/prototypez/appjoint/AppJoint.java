// Stand-in for AppJoint (io.github.prototypez.appjoint, served by no registry). The real build plugin generates the
// list of module applications and service providers; here it is the plain list file appjoint.list shipped with the
// main code ("module <class> <priority>" and "provider <interface> <implementation>" lines).
package io.github.prototypez.appjoint;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppJoint {
    private static final String TAG = "AppJoint";
    private static final String LIST = "appjoint.list";
    private static AppJoint instance;

    private final List<Application> moduleApplications = new ArrayList<>();
    private final Map<String, String> providers = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    private AppJoint() {
        List<Object[]> modules = new ArrayList<>();
        try (InputStream in = AppJoint.class.getClassLoader().getResourceAsStream(LIST)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 3 && "module".equals(parts[0])) {
                    modules.add(new Object[]{parts[1], Integer.parseInt(parts[2])});
                } else if (parts.length == 3 && "provider".equals(parts[0])) {
                    providers.put(parts[1], parts[2]);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "read " + LIST + " error: " + e);
        }
        modules.sort(Comparator.comparingInt(m -> (Integer) m[1]));
        for (Object[] module : modules) {
            try {
                moduleApplications.add((Application) Class.forName((String) module[0]).newInstance());
            } catch (Throwable e) {
                Log.e(TAG, "module " + module[0] + " not created: " + e);
            }
        }
    }

    public static synchronized AppJoint get() {
        if (instance == null) {
            instance = new AppJoint();
        }
        return instance;
    }

    public List<Application> moduleApplications() {
        return moduleApplications;
    }

    public static synchronized <T> T service(Class<T> type) {
        AppJoint appJoint = get();
        Object service = appJoint.services.get(type);
        if (service == null) {
            try {
                service = Class.forName(appJoint.providers.get(type.getName())).newInstance();
                appJoint.services.put(type, service);
            } catch (Throwable e) {
                Log.e(TAG, "no service for " + type.getName(), e);
                return null;
            }
        }
        return type.cast(service);
    }

    public void attachBaseContext(Context base) {
        try {
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            for (Application application : moduleApplications) {
                attach.invoke(application, base);
            }
        } catch (Exception e) {
            Log.e(TAG, "attachBaseContext error: " + e);
        }
    }

    public void onCreate() {
        for (Application application : moduleApplications) {
            application.onCreate();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        for (Application application : moduleApplications) {
            application.onConfigurationChanged(configuration);
        }
    }

    public void onLowMemory() {
        for (Application application : moduleApplications) {
            application.onLowMemory();
        }
    }

    public void onTerminate() {
        for (Application application : moduleApplications) {
            application.onTerminate();
        }
    }

    public void onTrimMemory(int level) {
        for (Application application : moduleApplications) {
            application.onTrimMemory(level);
        }
    }
}
