package com.melrovo.devsetting.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.ServiceManager;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.smarteyes.utils.FileUtils;
import com.hikvision.smarteyes.utils.HCNetUtils;
import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.IDevSetService;
import com.melrovo.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/** The component list, with the face SDK and face board versions (binder getComponentList). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ComponentTest {

    @Before
    public void faceServiceInstalled() {
        // the version record the installed face service keeps, with its licence handle
        FileUtils.versionInfo = "{\"sdkVersion\":\"V1.0.0\",\"sdkPw\":\"face-service\"}";
    }

    @Test
    public void componentListHasTheInstalledAppAndTheFaceVersions() throws Exception {
        InfoCapabilityApi.CAPABILITIES.put("hisiFace", "1");
        HCNetUtils.dspVersion = "V2.1.3";
        Platform platform = Platform.online();
        install("com.dmb.activity", "V3.0.5");

        List<String> listed = components();
        assertTrue(listed.toString(), listed.contains("com.dmb.activity V3.0.5"));
        assertTrue(listed.toString(), listed.contains("com.hikvision.smarteyes V1.0.0"));
        assertTrue(listed.toString(), listed.contains("HiBoard.Dsp V2.1.3"));
        String reply = platform.isapi("GET /ISAPI/Publish/TerminalMgr/terminals/moduleVersion/1?format=json", "");
        assertTrue(reply, reply.contains("V3.0.5") && reply.contains("V2.1.3"));
    }

    @Test
    public void withoutTheBoardOnlyTheFaceServiceIsListed() throws Exception {
        InfoCapabilityApi.CAPABILITIES.put("hisiFace", "0");
        InfoCapabilityApi.CAPABILITIES.put("androidFace", "1");
        AppHost.start();
        assertEquals(List.of("com.hikvision.smarteyes V1.0.0"), components());

        InfoCapabilityApi.CAPABILITIES.put("androidFace", "0");
        assertEquals(List.of(), components());
    }

    /** The list as another app on the device reads it through the settings service's binder. */
    private static List<String> components() throws Exception {
        List<String> listed = new ArrayList<>();
        for (ComponentMeta meta : IDevSetService.Stub.asInterface(ServiceManager.getService("DEV_SERVICE"))
                .getTermConfigService().getComponentList()) {
            listed.add(meta.getComponentPkgName() + " " + meta.getComponentVersion());
        }
        return listed;
    }

    /** An app that takes remote updates, as the device's package manager lists it. */
    private static void install(String pkg, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        resolve.nonLocalizedLabel = "Player";
        Intent update = new Intent("com.hikvision.dmb.ACTION_UPDATE").addCategory("android.intent.category.REMOTE_UPDATE");
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        shadowOf(pm).addResolveInfoForIntent(update, resolve);
    }
}
