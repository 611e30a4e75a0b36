package com.melrovo.start;

import android.app.Application;
import android.app.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import io.github.prototypez.appjoint.AppJoint;

import java.time.Duration;

/**
 * The start command (README): {@code mvn -q -Pstart test [-Dstart.seconds=N] [-Dpersist.display.log.dalmedor=DEBUG]}.
 * Robolectric is the host: the app starts as on a terminal, runs for a while and shows what came up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppHost host = AppHost.start();
        host.run(Duration.ofSeconds(Long.getLong("start.seconds", 5)));
        System.out.println("== application: " + host.app.getClass().getName() + " in " + AppHost.PROCESS);
        for (Service service : host.services) {
            System.out.println("== service: " + service.getClass().getName());
        }
        for (Application module : AppJoint.get().moduleApplications()) {
            System.out.println("== module application: " + module.getClass().getName());
        }
        ShadowLog.stream = null;
    }
}
