// Stands in for the host's service registry (android.os.ServiceManager) when Robolectric is the
// host: binders added by name are kept and handed out by name, as on the device. Robolectric's own
// shadow drops addService; every name not added here is still answered by that shadow, so the
// framework's system services stay reachable.
package com.melrovo.host;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowServiceManager {

    private static final Map<String, IBinder> services = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        services.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder binder = services.get(name);
        return binder != null ? binder : (IBinder) robolectric("getService", name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        IBinder binder = services.get(name);
        return binder != null ? binder : (IBinder) robolectric("checkService", name);
    }

    @Implementation
    protected static IBinder waitForService(String name) {
        return getService(name);
    }

    @Implementation
    protected static boolean isDeclared(String name) {
        return services.containsKey(name) || (Boolean) robolectric("isDeclared", name);
    }

    /**
     * Forgets the added binders (a new host between tests).
     */
    @Resetter
    public static void reset() {
        services.clear();
    }

    /** Answers from Robolectric's own ServiceManager shadow, which holds the system services. */
    private static Object robolectric(String method, String name) {
        try {
            Method m = Class.forName("org.robolectric.shadows.ShadowServiceManager").getDeclaredMethod(method, String.class);
            m.setAccessible(true);
            return m.invoke(null, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("robolectric ServiceManager." + method, e);
        }
    }
}
