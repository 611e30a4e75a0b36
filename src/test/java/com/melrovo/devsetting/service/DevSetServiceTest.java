package com.melrovo.devsetting.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.view.View;
import android.widget.TextView;

import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.util.InfoUtilApi;
import com.melrovo.appmanager.api.AppManagerApi;
import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.ConfigEventListener;
import com.melrovo.devsetting.IDevSetService;
import com.melrovo.devsetting.ITermConfigService;
import com.melrovo.devsetting.ITermControlService;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.MainActivity;
import com.melrovo.devsetting.NtpServer;
import com.melrovo.devsetting.event.Event;
import com.melrovo.devsetting.protocol.bean.ComponentData;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.start.AppHost;
import com.melrovo.storage.DataAccess;
import com.melrovo.storage.bean.ServerParam;
import com.hikvision.isup4.ShadowIsupClientV4;
import com.hikvision.isup5.DataCallback;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.devsetting.protocol.bean.CmdShowMode;
import com.melrovo.devsetting.storage.custom.bean.ShowModeParam;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;

import io.github.prototypez.appjoint.AppJoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings service as the app's start brings it up. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DevSetServiceTest {

    @Before
    public void deviceAsNew() {
        InfoSystemApi.COMMANDS.clear();
        InfoDisplayApi.enableBacklight();
    }

    private static IDevSetService devService() {
        return IDevSetService.Stub.asInterface(ServiceManager.getService("DEV_SERVICE"));
    }

    private static List<View> views(AppHost host) {
        ShadowWindowManagerImpl wm = Shadow.extract(host.app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void startPublishesTheBinderArmsTheSettingListenersAndTakesPlatformCommands() throws Exception {
        AppHost host = AppHost.start();
        assertNotNull(host.service(DevSetService.class));
        assertNotNull(devService().getTermConfigService());

        BaseStorageApi.getApi().setBackgroundLightParam(new BackgroundLightParam().setLight(35).setAutoLightEnable(false));
        BaseStorageApi.getApi().setLogoParam(new LogoParam().setEnable(false));
        BaseStorageApi.getApi().setTemperatureParam(new TemperatureParam().setEnable(true).setSecurityValue(55).setProtectedValue(65));
        CmdShowMode mode = new CmdShowMode();
        mode.setModeType("faceAttendance");
        ShowModeParam showMode = new ShowModeParam();
        showMode.setShowMode(mode);
        BaseStorageApi.getApi().setSwitchPlan(showMode);
        host.run(Duration.ofMillis(300));

        assertEquals(35, InfoDisplayApi.getBacklightValue());
        assertEquals(0, InfoSystemApi.getLogoStatus());
        assertEquals(65, InfoSystemApi.getTemperatureProtect().getProtectTemperature());
        assertEquals("com.hikvision.hikdarkeyes", ((AppManagerApi.Provider) AppManagerApi.getAppManagerProvider(host.app)).mainApp);

        // the command filters it registered bring it the platform's commands
        ServerParam server = new ServerParam();
        server.setServerIp("127.0.0.1");
        server.setPort(7660);
        server.setProtocolVersion("v4.0");
        ISUPService isup = AppJoint.service(ISUPService.class);
        isup.init("v4.0");
        isup.loginClient(RegInfoHelp.getRegInfo(server));
        assertTrue(host.until(isup::isOnline, 10));
        byte[] reply = ShadowIsupClientV4.getDataCallback().onData(DataCallback.TYPE_SET, 83, null,
                "{\"operateType\":\"reboot\"}".getBytes(StandardCharsets.UTF_8));
        assertNotNull(reply);
        assertTrue(host.until(() -> InfoSystemApi.COMMANDS.contains("reboot"), 10));
    }

    @Test
    public void bootStartsBothServicesAndAsksToKeepBothProcessesAlive() throws Exception {
        AppHost host = AppHost.start();
        host.until(() -> host.requested.stream().filter(i -> String.valueOf(i.getAction()).endsWith("Startup")).count() == 4
                && InfoUtilApi.PROTECTIONS.size() == 2 && InfoUtilApi.PROTECTION_ENABLED.containsKey("com.melrovo.focsignservice"), 10);

        List<String> actions = new ArrayList<>();
        for (Intent intent : host.requested) {
            actions.add(intent.getAction());
        }
        assertEquals(2, actions.stream().filter("com.melrovo.service.DevSetStartup"::equals).count());
        assertEquals(2, actions.stream().filter("com.melrovo.service.CommunicateStartup"::equals).count());
        assertEquals("com.melrovo.service.DevSetStartup",
                InfoUtilApi.PROTECTIONS.get("com.melrovo.focsignservice:remoteConfig"));
        assertEquals("com.melrovo.service.CommunicateStartup",
                InfoUtilApi.PROTECTIONS.get("com.melrovo.focsignservice:communicate"));
        assertTrue(InfoUtilApi.PROTECTION_ENABLED.get("com.melrovo.focsignservice"));
    }

    @Test
    public void settingsActivityStartsBothSettingServices() throws Exception {
        AppHost host = AppHost.start();
        Robolectric.buildActivity(MainActivity.class).create();
        host.startRequestedServices();

        assertNotNull(host.service(PlanService.class));
        assertTrue(host.requested.stream().anyMatch(i -> "com.infosys.devsetting.DEV_SERVICE".equals(i.getAction())
                && DevSetService.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void otherAppsSetAndGetTerminalSettingsThroughTheBinder() throws Exception {
        AppHost host = AppHost.start();
        ITermConfigService config = devService().getTermConfigService();

        config.setVolume(35);
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(Math.round(35 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(33, config.getVolume()); // 5 of 15, as a percentage

        config.setEnableDviMode(1);
        config.setOverScan(10);
        LcdHdmiConfig res = new LcdHdmiConfig();
        res.setLed_x(1280);
        res.setLed_y(720);
        config.setLedHdmiRes(res);
        config.setVolumeMode(1);
        config.setVolumePlanStatus(1);
        config.setPowerPlanStatus(1);
        config.setEnableScreenLock(0);
        NtpServer ntp = new NtpServer();
        ntp.setIpAddress("127.0.0.1");
        ntp.setPortNo(123);
        ntp.setSynchronizeInterval(30);
        ntp.setEnable(false);
        config.setNtpServer(ntp);
        ComponentMeta meta = new ComponentMeta("Player", "com.dmb.activity", "1.0");
        config.setAutoStartComponentList(meta);
        host.until(() -> config.getDviMode() == 1 && config.getOverScan() == 10, 10);

        assertEquals(1, config.getDviMode());
        assertEquals(10, config.getOverScan());
        assertEquals(1280, InfoDisplayApi.getLedHdmiRes().getLed_x());
        assertEquals(720, config.getLedHdmiRes().getLed_y());
        assertEquals("speaker", SystemProperties.get("persist.audio.output"));
        assertEquals(1, config.getVolumeMode());
        assertEquals(1, config.getVolumePlanStatus());
        assertTrue(BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().isEnable());
        assertEquals(1, config.getPowerPlanStatus());
        assertEquals(0, config.getEnableScreenLock());
        assertFalse(BaseStorageApi.getApi().getScreenLock());
        assertEquals(30, BaseStorageApi.getApi().getNtpServerParam().getMinuteInterval());
        assertEquals("127.0.0.1", config.getNtpServer().getIpAddress());
        assertEquals("com.dmb.activity", DataAccess.Companion.getInstance()
                .getData("setting/structure/autostart_pkg", ComponentData.class).getComponentPkgName());
        assertNotNull(config.getComponentList());
        assertNotNull(config.getAutoStartComponentList());

        config.recoveryDefaultParam();
        assertEquals(0, config.getPowerPlanStatus());
        assertEquals(1, config.getEnableScreenLock());
    }

    @Test
    public void otherAppsControlTheDeviceThroughTheBinderAndAreToldOfEvents() throws Exception {
        AppHost host = AppHost.start();
        List<Event> told = new ArrayList<>();
        devService().setEventListener(new ConfigEventListener.Stub() {
            @Override
            public void notifyEvent(Event event) {
                told.add(event);
            }
        });
        ITermControlService control = devService().getTermControlService();

        control.enableKeepAlive("com.dmb.activity", 1);
        control.powerOff();
        host.until(() -> !InfoDisplayApi.isScreenBright(), 10);
        assertFalse(InfoDisplayApi.isScreenBright());
        control.powerOn();
        host.until(() -> InfoSystemApi.COMMANDS.contains("reboot"), 10);
        assertEquals(List.of("reboot"), InfoSystemApi.COMMANDS.stream().filter("reboot"::equals).toList());
        control.reboot();
        devService().reportEvent(new Event());
        host.until(() -> InfoSystemApi.COMMANDS.stream().filter("reboot"::equals).count() == 2 && told.size() == 1, 10);

        assertTrue(((AppManagerApi.Provider) AppManagerApi.getAppManagerProvider(host.app)).keepAlive.get("com.dmb.activity"));
        assertEquals(2, InfoSystemApi.COMMANDS.stream().filter("reboot"::equals).count());
        assertEquals(1, told.size());
    }

    @Test
    public void autoCloseShowsTheCountdownUntilZeroAndCancelRemovesIt() throws Exception {
        AppHost host = AppHost.start();
        host.app.sendBroadcast(new Intent(DevSetService.ACTION_AUTO_CLOSE_DEVICE).putExtra("offtime", 2));
        assertTrue(host.until(() -> views(host).size() == 1, 10)); // the first countdown text loads the plural rules, which is slow
        assertTrue(((TextView) views(host).get(0)).getText().toString().contains("second"));
        assertTrue(host.until(() -> views(host).isEmpty(), 10));

        host.app.sendBroadcast(new Intent(DevSetService.ACTION_AUTO_CLOSE_DEVICE).putExtra("offtime", 100));
        assertTrue(host.until(() -> views(host).size() == 1, 10));
        assertTrue(((TextView) views(host).get(0)).getText().toString().contains("2 minutes"));
        host.app.sendBroadcast(new Intent(DevSetService.ACTION_CANCEL_AUTO_CLOSE_DEVICE));
        assertTrue(host.until(() -> views(host).isEmpty(), 10));
    }
}
