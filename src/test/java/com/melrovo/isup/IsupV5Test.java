package com.melrovo.isup;

import static com.melrovo.isup.Link.SERVER;
import static com.melrovo.isup.Link.online;
import static com.melrovo.isup.Link.platform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.isup5.DataCallback;
import com.hikvision.isup5.ShadowIsupClientV5;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.isup.handle.EventEnable;
import com.melrovo.isup.handle.PictureServerInformation;
import com.melrovo.isup.handle.Prehandler;
import com.melrovo.isup.handle.StorageInfo;
import com.melrovo.start.AppHost;
import com.melrovo.storage.bean.ServerParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The ISUP 5.0 link: start login, client login and logout, alarm uploads, ISAPI platform commands, status report. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class IsupV5Test {
    private static final String HTTP_HOSTS = "<HttpHostNotificationList><HttpHostNotification><id>1</id>"
            + "<url>/</url><protocolType>HTTP</protocolType><addressingFormatType>ipaddress</addressingFormatType>"
            + "<ipAddress>127.0.0.1</ipAddress><portNo>7662</portNo></HttpHostNotification></HttpHostNotificationList>";

    private static String isapi(String request, String body) {
        return platform(ShadowIsupClientV5.getDataCallback(), DataCallback.TYPE_TRANS_ISAPI, 0, request, body);
    }

    private static boolean uploaded(String... parts) {
        return ShadowIsupClientV5.getUploads().stream().map(u -> new String(u, StandardCharsets.UTF_8))
                .anyMatch(u -> java.util.Arrays.stream(parts).allMatch(u::contains));
    }

    /** With v5 stored: the start logs in over ISUP 5.0. */
    @Test
    public void startLogsInOverV5AsStored() throws Exception {
        String serial = InfoSystemApi.serialNumber;
        InfoSystemApi.serialNumber = "";
        AppHost host = AppHost.start();
        ServerParam param = new ServerParam();
        param.setServerIp("127.0.0.9");
        param.setPort(7660);
        param.setProtocolVersion("v5.0");
        Storage.setServerParam(param);
        InfoSystemApi.serialNumber = serial;
        host.run(Duration.ofMillis(5200));
        Link link = new Link(host);
        link.await(() -> online() && "127.0.0.9".equals(ShadowIsupClientV5.getServerIp()));
        assertEquals(serial, ShadowIsupClientV5.getDeviceId());
    }

    /** A client's INIT and REGISTER log in and store its params; UNREGISTER and RELEASE log out. */
    @Test
    public void clientLogsInAndOut() throws Exception {
        Link link = Link.start();
        link.login("v5.0", SERVER);
        ServerParam stored = Storage.getServerParam();
        assertEquals("v5.0", stored.getProtocolVersion());
        assertEquals(7660, stored.getPort());
        assertEquals("admin", stored.getUserName());
        assertEquals("key12345", stored.getIsupKey());
        assertEquals(7660, ShadowIsupClientV5.getServerPort());

        link.client.stopClient(1);
        link.await(() -> !online());
        link.advance(4);
        link.login("v5.0", SERVER);
        link.service.sendMsg(new MsgEvent.Builder().setMsgType("RELEASE").setProtocol("EHOME").build());
        assertFalse(online());
    }

    /** httpHosts: the platform names its alarm server; a client's upload and weather report go there. */
    @Test
    public void alarmServerGetsClientUploadAndWeatherReport() throws Exception {
        Link link = Link.start();
        link.login("v5.0", SERVER);
        assertTrue(isapi("PUT /ISAPI/Event/notification/httpHosts", HTTP_HOSTS).contains("OK"));
        assertTrue(ShadowIsupClientV5.getAlarmClients().stream()
                .anyMatch(alarm -> SERVER.equals(alarm.getServerIp()) && alarm.getServerPort() == 7662));

        IsapiBean upload = IsapiBean.createUpload("EHOME");
        upload.setIsapiStr("{\"eventType\":\"attendance\"}");
        assertEquals(0, link.client.sendData(upload));
        assertTrue(uploaded("{\"eventType\":\"attendance\"}"));

        BinaryBean weather = new BinaryBean();
        weather.setProtocol("EHOME");
        weather.setClsName("com.melrovo.isup.report.WeatherInfoReport");
        weather.setBeanBody("{\"weatheInfo\":{\"cityCode\":\"101010100\"}}");
        assertEquals(0, link.client.sendData(weather));
        assertTrue(uploaded("\"eventType\":\"weatheInfo\"", "\"cityCode\":\"101010100\""));
    }

    /** ISAPI commands the module answers itself are stored where the code keeps them. */
    @Test
    public void isapiSettingsAreStoredAndAnswered() throws Exception {
        Link link = Link.start();
        link.login("v5.0", SERVER);
        assertTrue(isapi("PUT /ISAPI/Publish/TerminalMgr/terminals/storeServer?format=json", "{\"StorageInfo\":"
                + "{\"storageType\":\"cloud\",\"host\":\"127.0.0.1\",\"accountName\":\"u\",\"accountPasswd\":\"p\",\"bucket\":\"b\"}}")
                .contains("OK"));
        StorageInfo storage = Storage.getObject("player/structure/plat_storage", StorageInfo.class);
        assertEquals("127.0.0.1", storage.getHost());
        assertEquals("b", storage.getBucketName());

        assertTrue(isapi("PUT /ISAPI/Publish/TerminalMgr/terminals/eventsEnabled?format=json",
                "{\"EventsEnabled\":{\"EventList\":{\"eventType\":\"attendance\",\"enabled\":true}}}").contains("OK"));
        assertTrue(Storage.getObject(Prehandler.DEPLOY_INFO, EventEnable.class).getEventsEnabled().getEventList().isEnabled());
        assertTrue(isapi("GET /ISAPI/Publish/TerminalMgr/terminals/eventsEnabled/capabilities?format=json", "")
                .contains("attendance"));

        assertTrue(isapi("PUT /ISAPI/System/PictureServer?format=json", "{\"PictureServerInformation\":{\"pictureServerType\":"
                + "\"tomcat\",\"addressingFormatType\":\"ipaddress\",\"ipv4Address\":\"127.0.0.1\",\"portNo\":6011}}").contains("OK"));
        assertEquals(6011, Storage.getObject("common/structure/pic_storage", PictureServerInformation.class).getPortNo());

        assertTrue(isapi("PUT /ISAPI/Publish/TerminalMgr/terminals/ISUPKey?format=json", "{\"ISUPKey\":[{\"key\":\"newkey99\"}]}")
                .contains("OK"));
        link.advance(4);
        link.await(() -> "newkey99".equals(Storage.getServerParam().getIsupKey()) && online());
    }

    /** Settings that fail their check are refused and not stored. */
    @Test
    public void badEventSettingsAreRefused() throws Exception {
        Link link = Link.start();
        link.login("v5.0", SERVER);
        String reply = isapi("PUT /ISAPI/Publish/TerminalMgr/terminals/eventsEnabled?format=json",
                "{\"EventsEnabled\":{\"EventList\":{\"eventType\":\"fire\",\"enabled\":true}}}");
        assertFalse(reply, reply.contains("OK"));
        assertFalse(Storage.getObject(Prehandler.DEPLOY_INFO, EventEnable.class).getEventsEnabled().getEventList().isEnabled());
        // a request no client answers: not supported, with the text of its status
        reply = isapi("GET /ISAPI/Unknown/setting?format=json", "");
        assertTrue(reply, reply.contains("\"subStatusCode\":\"notSupport\"") && reply.contains("\"statusString\":\"Invalid Operation\""));
    }

    /** In v5: the terminal status goes to the alarm server as ISAPI JSON. */
    @Test
    public void terminalStatusIsReportedAsIsapiJson() throws Exception {
        InfoSadpApi.modifyPassword("Abc12345");
        Link link = Link.start();
        link.login("v5.0", SERVER);
        isapi("PUT /ISAPI/Event/notification/httpHosts", HTTP_HOSTS);
        link.clock(11);
        link.await(() -> uploaded("\"eventType\":\"terminalState\""));
        assertTrue(Storage.getServerParam().wasOnLine());
    }
}
