package com.melrovo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hikvision.netsdk.HCNetSDK;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.communicate.jar.UpgradeManager;
import com.melrovo.host.ShadowEzDevSdk;
import com.melrovo.host.ShadowServerSocket;
import com.melrovo.host.ShadowServiceManager;
import com.melrovo.storage.bean.ServerParam;

import io.github.prototypez.appjoint.AppJoint;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Does the host's part of a start, as Android does on a terminal: the device's folders and firmware service are
 * there, the app runs as its :communicate process, the services it asks for are started, BOOT_COMPLETED arrives.
 * Test classes using it are annotated {@code @LazyApplication(LazyLoad.ON)} so the process is named before the
 * application is created.
 */
public final class AppHost {
    public static final String PROCESS = "com.melrovo.focsignservice:communicate";
    public static final String DEVICE_SDK_PACKAGE = "com.hikvision.dmb.service";

    public static final String STORE = "/secret/dmb/config/dalmedor.db";

    private static Process namedProcess;

    public final Application app;
    public final List<Intent> requested = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> controllers = new HashMap<>();
    private int startId;

    private AppHost(Application app) {
        this.app = app;
    }

    public static AppHost start() throws Exception {
        return create().boot();
    }

    /** The application is created as its :communicate process. */
    public static AppHost create() throws Exception {
        new File("/secret/dmb/config").mkdirs();
        // a new device: its settings store starts empty
        new File(STORE).delete();
        new File(STORE + "-journal").delete();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        namedProcess();
        ShadowProcess.setPid((int) namedProcess.pid());
        newProcess();
        PackageInfo sdk = new PackageInfo();
        sdk.packageName = DEVICE_SDK_PACKAGE;
        android.content.Context system = ActivityThread.currentActivityThread().getSystemContext();
        shadowOf(system.getPackageManager()).installPackage(sdk);
        return new AppHost(RuntimeEnvironment.getApplication());
    }

    /** Starts the services the application asked for, then the device's boot completes. */
    public AppHost boot() throws Exception {
        startRequestedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run(Duration.ofMillis(100));
        return this;
    }

    /** Starts every service the app asked for, as Android would. */
    public void startRequestedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            requested.add(intent);
            ComponentName component = intent.getComponent();
            Class<? extends Service> type;
            try {
                type = Class.forName(component.getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== not in the build yet: " + component.getClassName());
                continue;
            }
            ServiceController<? extends Service> controller = controllers.get(type);
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                controllers.put(type, controller);
                services.add(controller.get());
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Keeps the main looper running for a while, starting services asked for meanwhile. */
    public void run(Duration duration) throws Exception {
        long end = System.nanoTime() + duration.toNanos();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            startRequestedServices();
            Thread.sleep(20);
        } while (System.nanoTime() < end);
    }

    /** Logs the started app in over ISUP 4.0 to a platform on loopback, as its ISUP module does once a server is set. */
    public void loginIsupV4() throws Exception {
        ServerParam param = new ServerParam();
        param.setServerIp("127.0.0.1");
        param.setPort(7660);
        param.setProtocolVersion("v4.0");
        ISUPService isup = AppJoint.service(ISUPService.class);
        isup.init("v4.0");
        isup.loginClient(RegInfoHelp.getRegInfo(param));
        until(isup::isOnline, 15);
    }

    /** Runs the app until the condition holds or the seconds have passed (work on pool threads takes its time); its last value. */
    public boolean until(Callable<Boolean> done, int seconds) throws Exception {
        for (int i = 0; i < seconds * 10 && !done.call(); i++) {
            run(Duration.ofMillis(100));
        }
        return done.call();
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        for (Service service : services) {
            if (type.isInstance(service)) {
                return (T) service;
            }
        }
        return null;
    }

    /** A Robolectric test is a new process: the per-process statics of the app's start begin anew. */
    private static void newProcess() throws Exception {
        ShadowServiceManager.reset();
        ShadowServerSocket.reset();
        ShadowEzDevSdk.reset();
        HCNetSDK.REQUESTS.clear();
        UpgradeManager.PACKAGES.clear();
        Field flag = Class.forName("com.melrovo.service.MainApplication").getDeclaredField("initFlag");
        flag.setAccessible(true);
        ((AtomicBoolean) flag.get(null)).set(false);
        Field joint = Class.forName("io.github.prototypez.appjoint.AppJoint").getDeclaredField("instance");
        joint.setAccessible(true);
        joint.set(null, null);
    }

    private static synchronized void namedProcess() throws Exception {
        if (namedProcess == null || !namedProcess.isAlive()) {
            namedProcess = new ProcessBuilder("bash", "-c", "exec -a " + PROCESS + " cat").start();
            Runtime.getRuntime().addShutdownHook(new Thread(namedProcess::destroy));
            for (int i = 0; i < 50 && !new String(java.nio.file.Files.readAllBytes(
                    new File("/proc/" + namedProcess.pid() + "/cmdline").toPath())).startsWith(PROCESS); i++) {
                Thread.sleep(20);
            }
        }
    }
}
