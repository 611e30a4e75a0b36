package com.melrovo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melrovo.log.Logger;
import com.melrovo.start.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The app's start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartTest {
    private static final String LOG_PROPERTY = "persist.display.log.dalmedor";

    @After
    public void clearProperty() {
        System.clearProperty(LOG_PROPERTY);
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(log -> msg.equals(log.msg));
    }

    @Test
    public void startAsksForBothServicesAndRunsTheModulesWithDebugLogging() throws Exception {
        System.setProperty(LOG_PROPERTY, "DEBUG");
        AppHost host = AppHost.create();
        Logger.getLogger("probe", "TEST").d("debug line");
        assertTrue(logged("debug line"));
        host.boot();

        assertTrue(logged("STRAT"));
        assertTrue(logged("PlayerApplication init :V1.0.1 build 20200303 "));
        List<String> asked = new ArrayList<>();
        for (Intent intent : host.requested) {
            asked.add(intent.getComponent().getClassName() + " " + intent.getAction());
        }
        assertTrue(asked.contains("com.melrovo.communicate.service.CommunicateService com.melrovo.service.CommunicateStartup"));
        assertTrue(asked.contains("com.melrovo.devsetting.service.DevSetService com.melrovo.service.DevSetStartup"));
        assertEquals(2, host.services.size());
    }

    @Test
    public void anyOtherPropertyValueGivesTheReleaseConfig() throws Exception {
        System.setProperty(LOG_PROPERTY, "debug");
        AppHost.create();

        Logger probe = Logger.getLogger("probe", "TEST");
        probe.d("debug line");
        probe.i("info line");
        assertFalse(logged("debug line"));
        assertTrue(logged("info line"));
    }
}
