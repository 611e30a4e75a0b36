package com.melrovo.devsetting.protocol;

import static com.hikvision.isup5.DataCallback.TYPE_GET;
import static com.hikvision.isup5.DataCallback.TYPE_SET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.network.InfoNetworkApi;
import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.time.InfoTimeApi;
import com.dalmedor.protocol.serversdk.bean.DeviceInfoParam;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;
import com.melrovo.devsetting.protocol.bean.CmdDeviceInfo;
import com.melrovo.devsetting.protocol.ehome.adapter.EhomeDeviceInfoAdapter;
import com.melrovo.devsetting.protocol.isapi.adapter.IsapiTerConfigAdapter;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.plan.Day;
import com.melrovo.devsetting.storage.custom.bean.plan.PlanItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/** Platform commands over the ISUP link, each job from the platform's command to the device, the store and the reply. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PlatformCommandTest {
    private static final String MGR = "PUT /ISAPI/Publish/TerminalMgr/";

    private static int status(String reply) {
        return json(reply).get("cmdStatus").getAsInt();
    }

    static JsonObject json(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    private static String stored(Object value) {
        return new Gson().toJson(value);
    }

    private static String ok(String request) {
        return "{\"requestURL\":\"" + request.substring(request.indexOf(' ') + 1) + "\",\"statusCode\":1,\"statusString\":\"OK\","
                + "\"subStatusCode\":\"ok\",\"errorCode\":1,\"errorMsg\":\"ok\"}";
    }

    /** Sends an ISAPI JSON request and checks the reply is the success status. */
    private static void put(Platform p, String request, String body) {
        assertEquals(ok(MGR + request), p.isapi(MGR + request, body));
    }

    @Test
    public void terminalControl() throws Exception {
        Platform p = Platform.login();
        InfoSystemApi.COMMANDS.clear();
        assertEquals(0, status(p.binary(TYPE_SET, 83, "{\"operateType\":\"reboot\"}")));
        put(p, "terminals/control?format=json", "{\"ControlParam\":{\"operateType\":\"sleep\"}}");
        p.host.until(() -> !InfoSystemApi.COMMANDS.isEmpty() && !InfoDisplayApi.isScreenBright(), 10);
        assertEquals("[reboot]", InfoSystemApi.COMMANDS.toString());
        assertFalse(InfoDisplayApi.isScreenBright());
        // waking a dark terminal restarts it
        assertEquals(0, status(p.binary(TYPE_SET, 83, "{\"operateType\":\"powerOn\"}")));
        p.host.until(() -> InfoSystemApi.COMMANDS.size() == 2, 10);
        assertEquals("[reboot, reboot]", InfoSystemApi.COMMANDS.toString());

        put(p, "terminals/control?format=json", "{\"ControlParam\":{\"operateType\":\"timeOnOff\","
                + "\"powerOnTime\":\"2031-01-01T08:00:00+00:00\",\"powerOffTime\":\"2031-01-01T20:00:00+00:00\"}}");
        p.host.until(() -> InfoTimeApi.getTimeSwitch() != null && InfoTimeApi.getTimeSwitch().getEndTime() % 86400_000L == 8 * 3600_000L, 10);
        assertEquals(20 * 3600_000L, InfoTimeApi.getTimeSwitch().getStartTime() % 86400_000L);
        assertEquals(8 * 3600_000L, InfoTimeApi.getTimeSwitch().getEndTime() % 86400_000L);
        // a plan with one time only leaves the pair as it was, and the pool task does not fail
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        put(p, "terminals/control?format=json", "{\"ControlParam\":{\"operateType\":\"sleepPlan\","
                + "\"powerOnTime\":\"2031-01-01T09:00:00+00:00\"}}");
        p.host.run(Duration.ofMillis(500));
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals("[]", failures.toString());
        assertEquals(8 * 3600_000L, InfoTimeApi.getTimeSwitch().getEndTime() % 86400_000L);

        assertEquals(0, status(p.binary(TYPE_SET, 83, "{\"operateType\":\"volumePlanEnable\"}")));
        assertTrue(BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().isEnable());
        assertEquals(0, status(p.binary(TYPE_SET, 83, "{\"operateType\":\"switchPlanDisable\"}")));
        assertFalse(BaseStorageApi.getApi().getPowerPlan().isEnable());
        put(p, "terminals/control?format=json", "{\"ControlParam\":{\"operateType\":\"publishStateShow\"}}");
        assertTrue(BaseStorageApi.getApi().getPublishInfo().isShowProgress());
        // an operation the settings service has no controller for gets no answer: the link reports a failure
        assertEquals(2, status(p.binary(TYPE_SET, 83, "{\"operateType\":\"ntpTimeAdjust\"}")));

        InfoSystemApi.openAdb();
        InfoSystemApi.COMMANDS.clear();
        assertEquals(0, status(p.binary(TYPE_SET, 83, "{\"operateType\":\"restoreConfig\"}")));
        p.host.until(() -> InfoSystemApi.getAdbStatus() == 0 && InfoSystemApi.COMMANDS.contains("reboot")
                && !BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().isEnable(), 10);
        assertEquals(0, InfoSystemApi.getAdbStatus());
        assertFalse(BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().isEnable());
        assertTrue(InfoSystemApi.COMMANDS.contains("reboot"));
        // the restored store holds no publish info: the flag is stored anew
        put(p, "terminals/control?format=json", "{\"ControlParam\":{\"operateType\":\"publishStateShow\"}}");
        assertTrue(BaseStorageApi.getApi().getPublishInfo().isShowProgress());
    }

    @Test
    public void terminalConfig() throws Exception {
        Platform p = Platform.login();
        assertEquals(0, status(p.binary(TYPE_SET, 88, "{\"configType\":\"volume\",\"volume\":40}")));
        assertEquals(40, BaseStorageApi.getApi().getVolumeParam().getVolume());
        assertEquals(0, status(p.binary(TYPE_SET, 88, "{\"configType\":\"light\",\"backLightLevel\":35}")));
        assertEquals(35, InfoDisplayApi.getBacklightValue());
        assertEquals(0, status(p.binary(TYPE_SET, 88, "{\"configType\":\"logo\",\"logoEnable\":false}")));
        assertEquals(0, InfoSystemApi.getLogoStatus());
        assertEquals(0, status(p.binary(TYPE_SET, 88,
                "{\"configType\":\"temperature\",\"securityValue\":45,\"protectedValue\":50}")));
        String temperature = "{\"protect\":false,\"safeTemperature\":45,\"protectTemperature\":50}";
        p.host.until(() -> temperature.equals(stored(InfoSystemApi.getTemperatureProtect())), 10);
        assertEquals(temperature, stored(InfoSystemApi.getTemperatureProtect()));

        InfoSadpApi.modifyPassword("Abc12345");
        String change = "{\"configType\":\"password\",\"oldPwd\":\"%s\",\"newPwd\":\"Xyz12345\"}";
        assertEquals(1, status(p.binary(TYPE_SET, 88, String.format(change, "Abd12345"))));
        assertEquals("Abc12345", InfoSadpApi.getPassword());
        assertEquals(0, status(p.binary(TYPE_SET, 88, String.format(change, "Abc12345"))));
        assertEquals("Xyz12345", InfoSadpApi.getPassword());

        put(p, "terminals/config?format=json", "{\"TerminalConfig\":{\"configType\":\"volume\",\"volume\":60}}");
        put(p, "terminals/config?format=json",
                "{\"TerminalConfig\":{\"configType\":\"light\",\"LightParam\":{\"autoLightEnable\":false,\"backLightLevel\":20}}}");
        put(p, "terminals/system?format=json",
                "{\"SystemConfig\":{\"configType\":\"password\",\"Password\":{\"oldPwd\":\"Xyz12345\",\"newPwd\":\"Qwe12345\"}}}");
        assertEquals("Qwe12345", InfoSadpApi.getPassword());
        assertEquals(20, InfoDisplayApi.getBacklightValue());

        JsonObject config = json(p.binary(TYPE_GET, 88, "{\"configType\":\"allParam\"}"));
        assertEquals(60, config.get("volume").getAsInt());
        assertEquals(20, config.get("backLightLevel").getAsInt());
        assertFalse(config.get("logoEnable").getAsBoolean());
        assertEquals(50, config.get("protectedValue").getAsInt());
    }

    @Test
    public void timeZoneAndNtp() throws Exception {
        Platform p = Platform.login();
        InfoDisplayApi.enableBacklight(); // a dark terminal takes no time adjustment
        assertEquals(0, status(p.binary(TYPE_SET, 9, "{\"time\":\"2030-05-06 07:08:09\",\"timeZone\":0}")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        p.host.until(() -> "2030-05-06 07:08".equals(format.format(InfoTimeApi.getRtcTime())), 10);
        assertEquals("2030-05-06 07:08", format.format(InfoTimeApi.getRtcTime()));

        assertEquals(0, status(p.binary(TYPE_SET, 105, "{\"tzId\":\"GMT+09:00\"}")));
        p.host.until(() -> "Asia/Tokyo".equals(TimeZone.getDefault().getID()), 10);
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        assertEquals("+0900", json(p.binary(TYPE_GET, 104, "{}")).get("tzId").getAsString()); // the JVM's form of GMT+09:00
        put(p, "terminals/system?format=json", "{\"SystemConfig\":{\"configType\":\"timeZone\",\"timeZone\":\"GMT+08:00\"}}");
        p.host.until(() -> "Asia/Shanghai".equals(TimeZone.getDefault().getID()), 10);
        assertEquals("Asia/Shanghai", TimeZone.getDefault().getID());

        String ntp = "{\"TerminalNtpServer\":{\"enabled\":true,\"addressingFormatType\":\"ipaddress\",\"ipAddress\":\"127.0.0.1\","
                + "\"portNo\":1123,\"synchronizeInterval\":30}}";
        String reply = p.isapi(MGR + "ntpServers?format=json", ntp);
        assertEquals(1, json(reply).get("statusCode").getAsInt());
        assertEquals("127.0.0.1:1123/30", BaseStorageApi.getApi().getNtpServerParam().getIpAddr() + ":"
                + BaseStorageApi.getApi().getNtpServerParam().getPort() + "/" + BaseStorageApi.getApi().getNtpServerParam().getMinuteInterval());
        JsonObject got = json(p.isapi("GET /ISAPI/Publish/TerminalMgr/ntpServers?format=json", null)).getAsJsonObject("TerminalNtpServer");
        assertTrue(got.get("enabled").getAsBoolean());
        assertEquals(1123, got.get("portNo").getAsInt());
        put(p, "terminals/config?format=json", "{\"TerminalConfig\":{\"configType\":\"ntpServer\",\"NtpServer\":{\"enable\":false}}}");
        assertFalse(BaseStorageApi.getApi().getNtpServerParam().isEnable());
    }

    @Test
    public void plans() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Platform p = Platform.login();
        String plan = new Gson().toJson("{\"mEnable\":true,\"mType\":1,\"mDays\":[{\"mCount\":1,\"mPlanItems\":"
                + "[{\"id\":1,\"mValue\":40,\"mBeginTime\":80000,\"mEndTime\":200000}]}]}");
        assertEquals(0, status(p.binary(TYPE_SET, 256, "{\"day\":1,\"result\":true,\"jsonString\":" + plan + "}")));
        p.host.until(() -> InfoTimeApi.getTimeSwitch() != null, 10);
        assertEquals(80000, BaseStorageApi.getApi().getPowerPlan().getDays()[0].getPlanItems()[0].getBeginTime());
        assertNotNull("the power plan is armed on the device", InfoTimeApi.getTimeSwitch());
        assertTrue(json(p.binary(TYPE_GET, 257, "{}")).get("jsonString").getAsString().contains("\"mBeginTime\":80000"));
        assertEquals(0, status(p.binary(TYPE_SET, 258, "{\"day\":1,\"result\":true,\"jsonString\":" + plan + "}")));
        assertEquals(40, BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().getDays()[0].getPlanItems()[0].getValue());
        assertEquals(0, status(p.binary(TYPE_SET, 260, "{\"day\":\"daily\",\"strings\":[],\"jsonString\":" + plan + "}")));
        assertTrue(BaseStorageApi.getApi().getInputPlan().isEnable());

        put(p, "switchPlanCfg?format=json", "{\"SwitchPlan\":{\"planType\":\"daily\",\"validStartTime\":\"2020-01-01T00:00:00Z\","
                + "\"validEndTime\":\"2040-01-01T00:00:00Z\",\"DailySwitchPlan\":{\"SwitchSpanList\":["
                + "{\"SwitchSpan\":{\"id\":1,\"switchType\":\"on\",\"time\":\"2020-01-01T07:30:00Z\"}},"
                + "{\"SwitchSpan\":{\"id\":2,\"switchType\":\"off\",\"time\":\"2020-01-01T21:00:00Z\"}}]}}}");
        assertEquals(73000, BaseStorageApi.getApi().getPowerPlan().getDays()[0].getPlanItems()[0].getBeginTime());
        String day = "{\"DaySwitch\":{\"id\":%d,\"dayOfWeek\":\"%s\",\"SwitchSpanList\":[{\"SwitchSpan\":{\"id\":1,\"switchType\":"
                + "\"on\",\"time\":\"2020-01-01T07:30:00Z\"}},{\"SwitchSpan\":{\"id\":2,\"switchType\":\"off\",\"time\":\"2020-01-01T21:00:00Z\"}}]}}";
        put(p, "switchPlanCfg?format=json", "{\"SwitchPlan\":{\"planType\":\"weekly\",\"validStartTime\":\"2020-01-01T00:00:00Z\","
                + "\"validEndTime\":\"2040-01-01T00:00:00Z\",\"WeeklySwitchPlan\":{\"DaySwitchList\":["
                + String.format(day, 1, "monday") + "," + String.format(day, 2, "friday") + "]}}}");
        Day[] week = BaseStorageApi.getApi().getPowerPlan().getDays();
        assertTrue(week[0] != null && week[1] == null && week[4] != null);
        put(p, "volumePlanCfg?format=json", "{\"VolumePlan\":{\"planType\":\"daily\",\"validStartTime\":\"2020-01-01T00:00:00Z\","
                + "\"validEndTime\":\"2040-01-01T00:00:00Z\",\"DailyVolumePlan\":{\"VolumeSpanList\":[{\"VolumeSpan\":{\"id\":1,"
                + "\"volume\":25,\"beginTime\":\"2020-01-01T06:05:00Z\",\"endTime\":\"2020-01-01T09:00:00Z\"}}]}}}");
        PlanItem item = BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().getDays()[0].getPlanItems()[0];
        assertEquals("60500-90000/25", item.getBeginTime() + "-" + item.getEndTime() + "/" + item.getValue());
        put(p, "inputPlanCfg?format=json", "{\"InputPlan\":{\"planType\":\"daily\",\"validStartTime\":\"2020-01-01T00:00:00Z\","
                + "\"validEndTime\":\"2040-01-01T00:00:00Z\",\"DailyInputPlan\":{\"InputSpanList\":[{\"InputSpan\":{\"id\":1,"
                + "\"inputType\":\"InfoPublish\",\"beginTime\":\"2020-01-01T08:30:00Z\",\"endTime\":\"2020-01-01T18:00:00Z\"}}]}}}");
        item = BaseStorageApi.getApi().getInputPlan().getDays()[0].getPlanItems()[0];
        assertEquals("83000-180000/2", item.getBeginTime() + "-" + item.getEndTime() + "/" + item.getValue());
    }

    @Test
    public void queries() throws Exception {
        Platform p = Platform.login();
        assertEquals(0, status(p.binary(TYPE_SET, 82, "{\"devName\":\"hall-2\"}")));
        assertEquals("hall-2", BaseStorageApi.getApi().getDeviceName());
        TerminalStatusParam kept = new TerminalStatusParam();
        kept.setPlayType(2);
        kept.setLocalIp("127.0.0.7");
        kept.setSoftVersion("V1.2");
        BaseStorageApi.getApi().setTerminalStatusParam(kept);
        JsonObject terminal = json(p.binary(TYPE_GET, 85, "{}"));
        assertEquals(0, terminal.get("cmdStatus").getAsInt());
        assertEquals("2/127.0.0.7/V1.2", terminal.get("playType").getAsInt() + "/" + terminal.get("localIp").getAsString()
                + "/" + terminal.get("softVersion").getAsString());
        JsonObject work = json(p.binary(TYPE_GET, 86, "{}"));
        assertEquals(InfoSystemApi.getSerialNumber(), work.get("identifyCode").getAsString());
        assertEquals(1920, work.get("resWidth").getAsInt());
        assertEquals(40, work.get("temperature").getAsInt());
        String state = p.isapi("GET /ISAPI/Publish/TerminalMgr/terminals/state", null);
        assertTrue(state, state.startsWith("<?xml") && state.contains("<TerminalState") && state.contains("<temperature>40</temperature>"));
        assertTrue(json(p.isapi("GET /ISAPI/Publish/TerminalMgr/capabilities?format=json", null))
                .getAsJsonObject("TerminalMgrCap").get("isSupportScreenDirection").getAsBoolean());
        PackageInfo player = new PackageInfo();
        player.packageName = "com.example.player";
        player.versionName = "2.1.0";
        player.applicationInfo = new ApplicationInfo();
        shadowOf(p.host.app.getPackageManager()).installPackage(player);
        ResolveInfo entry = new ResolveInfo();
        entry.activityInfo = new ActivityInfo();
        entry.activityInfo.packageName = player.packageName;
        entry.activityInfo.name = "Update";
        entry.nonLocalizedLabel = "Player";
        shadowOf(p.host.app.getPackageManager()).addResolveInfoForIntent(new Intent("com.hikvision.dmb.ACTION_UPDATE")
                .addCategory("android.intent.category.REMOTE_UPDATE"), entry);
        assertTrue(p.binary(TYPE_GET, 149, "{}").contains("\"componentVersion\":\"2.1.0\""));
        assertTrue(p.isapi("GET /ISAPI/Publish/TerminalMgr/terminals/moduleVersion/<ID>?format=json", null).contains("2.1.0"));

        assertEquals(1920, json(p.isapi("GET /ISAPI/Publish/TerminalMgr/terminals/resolution?format=json", null))
                .getAsJsonObject("TerminalResolution").get("imageWidth").getAsInt());
        p.isapi(MGR + "terminals/screenDirection?format=json", "{\"ScreenDirection\":{\"direction\":\"270\"}}");
        assertEquals(3, InfoDisplayApi.getScreenRotate());
        assertEquals("{\"ScreenDirection\":{\"direction\":\"270\"}}",
                p.isapi("GET /ISAPI/Publish/TerminalMgr/terminals/screenDirection?format=json", null));
        p.isapi(MGR + "terminals/lockScreen?format=json", "{\"LockScreen\":{\"lockEnabled\":false}}");
        assertFalse(BaseStorageApi.getApi().getScreenLock());
        assertEquals("{\"LockScreen\":{\"lockEnabled\":false}}", p.isapi("GET /ISAPI/Publish/TerminalMgr/terminals/lockScreen?format=json", null));
        assertTrue(p.isapi("GET /ISAPI/Publish/TerminalMgr/terminals/showMode?format=json", null).startsWith("{\"ShowMode\":{"));
    }

    @Test
    public void ipcBindingDebugAndNetwork() throws Exception {
        Platform p = Platform.login();
        String ipc = "<IPCList><IPC><id>1</id><IPCType>normal</IPCType><channelNo>1</channelNo><addressingFormatType>ipaddress"
                + "</addressingFormatType><ipVersion>v4</ipVersion><ipAddress>127.0.0.5</ipAddress><portNo>8000</portNo>"
                + "<userName>admin</userName><passWord>Abc12345</passWord><ipcChannelNo>1</ipcChannelNo>"
                + "<transmitProtocol>tcp</transmitProtocol><streamType>main</streamType></IPC></IPCList>";
        p.isapi("PUT /ISAPI/Publish/TerminalMgr/bindIPC", ipc);
        assertEquals("127.0.0.5", BaseStorageApi.getApi().getIPCParam().getIPCs()[0].getIpcAddress());
        assertTrue(p.isapi("GET /ISAPI/Publish/TerminalMgr/bindIPC", null).contains("<ipAddress>127.0.0.5</ipAddress>"));
        assertTrue(json(p.binary(TYPE_GET, 272, "{}")).get("jsonString").getAsString().contains("127.0.0.5"));

        assertEquals(0, status(p.binary(TYPE_SET, 113, "{\"debugEnable\":true,\"debugCode\":\"x\"}")));
        assertEquals(1, InfoSystemApi.getAdbStatus());
        put(p, "terminals/system?format=json", "{\"SystemConfig\":{\"configType\":\"adbDebug\",\"AdbDebug\":{\"enable\":false}}}");
        assertEquals(0, InfoSystemApi.getAdbStatus());
        assertEquals(0, status(p.binary(TYPE_SET, 275, "{\"sadpStatus\":false}")));
        assertEquals(2, InfoSadpApi.getSadpEnable());
        assertEquals(0, status(p.binary(TYPE_SET, 99, "{\"ip\":\"127.0.0.2\",\"netMask\":\"255.255.0.0\",\"gateway\":\"127.0.0.1\"}")));
        p.host.until(() -> "255.255.0.0".equals(InfoNetworkApi.getEthernetConfig().getSubnetMask()), 10);
        assertEquals("127.0.0.2/255.255.0.0", InfoNetworkApi.getEthernetConfig().getIpAddress() + "/" + InfoNetworkApi.getEthernetConfig().getSubnetMask());
        assertEquals("127.0.0.2", json(p.binary(TYPE_GET, 98, "{}")).get("ip").getAsString());
    }

    @Test
    public void clockChangeReappliesThePlans() throws Exception {
        Platform p = Platform.login();
        String plan = new Gson().toJson("{\"mEnable\":true,\"mType\":1,\"mDays\":[{\"mCount\":1,\"mPlanItems\":"
                + "[{\"id\":1,\"mValue\":40,\"mBeginTime\":0,\"mEndTime\":235959}]}]}");
        assertEquals(0, status(p.binary(TYPE_SET, 258, "{\"day\":1,\"result\":true,\"jsonString\":" + plan + "}")));
        AudioManager audio = (AudioManager) p.host.app.getSystemService(Context.AUDIO_SERVICE);
        p.host.until(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 6, 10);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // 40 % of 15
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        p.host.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        p.host.until(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 6, 10);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void commandChecksRefuseBadValuesAndKeepTheStore() throws Exception {
        Platform p = Platform.login();
        String volume = "{\"configType\":\"volume\",\"volume\":%d}";
        assertEquals(0, status(p.binary(TYPE_SET, 88, String.format(volume, 100))));
        // with auto light on, the light mode must be one of 30, 40 ... 80
        String light = "{\"configType\":\"light\",\"autoLightEnable\":true,\"lightMode\":%d}";
        assertEquals(7, status(p.binary(TYPE_SET, 88, String.format(light, 35))));
        assertEquals(0, status(p.binary(TYPE_SET, 88, String.format(light, 70))));
        assertEquals(70, BaseStorageApi.getApi().getBackgroundLightParam().getLightMode());
        assertEquals(7, status(p.binary(TYPE_SET, 88, String.format(volume, 101))));
        // a config type the settings service does not take is not routed to it: the link answers a failure
        assertEquals(2, status(p.binary(TYPE_SET, 88, "{\"configType\":\"brightness\",\"volume\":20}")));
        assertEquals(100, BaseStorageApi.getApi().getVolumeParam().getVolume());
        // plan items: value 0..100, times HHMMSS, ids unique in a day, the end after the begin
        String item = "{\"id\":%d,\"mValue\":%d,\"mBeginTime\":%d,\"mEndTime\":%d}";
        for (String items : new String[]{String.format(item, 1, 101, 80000, 120000), String.format(item, 1, 30, 80000, 126000),
                String.format(item, 1, 30, 80000, 120000) + "," + String.format(item, 1, 30, 140000, 150000),
                String.format(item, 1, 30, 120000, 80000)}) {
            String plan = new Gson().toJson("{\"mEnable\":true,\"mType\":1,\"mDays\":[{\"mCount\":2,\"mPlanItems\":[" + items + "]}]}");
            assertEquals(items, 7, status(p.binary(TYPE_SET, 258, "{\"day\":1,\"result\":true,\"jsonString\":" + plan + "}")));
        }
        assertFalse(BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().isEnable());
        // the same checks over ISAPI JSON answer with the ISAPI bad-parameter status
        String bad = p.isapi(MGR + "terminals/config?format=json", "{\"TerminalConfig\":{\"configType\":\"volume\",\"volume\":120}}");
        assertEquals(6, json(bad).get("statusCode").getAsInt());
        assertEquals("badParameters", json(bad).get("subStatusCode").getAsString());
        // a custom resolution out of its range: refused as bad content
        bad = p.isapi(MGR + "terminals/resolution?format=json",
                "{\"TerminalResolution\":{\"resolutionType\":\"custome\",\"imageWidth\":5000,\"imageHeight\":720}}");
        assertEquals(6, json(bad).get("statusCode").getAsInt());
        assertNotEquals(5000, InfoDisplayApi.getLedHdmiRes().getLed_x());
        // a value the controller refuses (3001) is answered the same way, and nothing is applied
        bad = p.isapi(MGR + "terminals/config?format=json", "{\"TerminalConfig\":{\"configType\":\"ipaddress\",\"AddressCfg\":"
                + "{\"ipAddress\":\"127.0.0\",\"subnetMask\":\"255.0.0.0\",\"DefaultGateway\":{\"ipAddress\":\"127.0.0.1\"}}}}");
        assertEquals("badParameters", json(bad).get("subStatusCode").getAsString());
    }

    @Test
    public void statusCodesAreMappedForEachLink() {
        int[][] binary = {{0, 0}, {-1, -1}, {3006, 1}, {3000, 2}, {3001, 7}, {-1015, 8}, {-1016, -1016}};
        for (int[] pair : binary) {
            CmdDeviceInfo cmd = new CmdDeviceInfo();
            cmd.setCmdStatus(pair[0]);
            DeviceInfoParam reply = new DeviceInfoParam();
            new EhomeDeviceInfoAdapter().transServerData(cmd, reply);
            assertEquals(pair[1], reply.getCmdStatus());
        }
        DeviceInfoParam request = new DeviceInfoParam();
        request.setCmdType(1);
        request.setCmdStatus(7);
        CmdData cmd = new EhomeDeviceInfoAdapter().transCmdData(request);
        assertEquals(3001, cmd.getCmdStatus());
        assertEquals(2, cmd.getOptType());

        int[][] isapi = {{0, 0}, {3000, 4}, {3001, 0x60000001}, {3004, 2050}, {3005, 2052}, {3006, 2053}};
        for (int[] pair : isapi) {
            CmdDeviceInfo done = new CmdDeviceInfo();
            done.setCmdStatus(pair[0]);
            IsapiParam reply = new IsapiParam();
            new IsapiTerConfigAdapter().transServerData(done, reply);
            assertEquals(pair[1], reply.getErrCode());
        }
        IsapiParam reply = new IsapiParam();
        reply.setUrl("/ISAPI/x");
        assertEquals(ok("GET /ISAPI/x"), reply.getRetJson());
        reply.setErrCode(0x40000001);
        assertEquals("{\"requestURL\":\"/ISAPI/x\",\"statusCode\":4,\"statusString\":\"Invalid Operation\","
                + "\"subStatusCode\":\"notSupport\",\"errorCode\":1073741825,\"errorMsg\":\"notSupport\"}", reply.getRetJson());
    }
}
