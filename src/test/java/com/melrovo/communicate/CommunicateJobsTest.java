package com.melrovo.communicate;

import static com.melrovo.communicate.Clients.callbacks;
import static com.melrovo.communicate.Clients.isapiAnswer;
import static com.melrovo.communicate.Clients.isupLink;
import static com.melrovo.communicate.Clients.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.isup5.ShadowIsupClientV5;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.bean.BinaryFilter;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.ezsdk.EzDevSdk;
import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.communicate.openapi.OnEventListener;
import com.melrovo.communicate.router.entity.OnProtocolData;
import com.melrovo.host.ShadowEzDevSdk;
import com.melrovo.service.MainActivity;
import com.melrovo.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The communicate service's clients, routing, and the test screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CommunicateJobsTest {

    @Test
    public void aClientOfTheAppConnectsGetsTheCachedStatusAndQuits() throws Exception {
        AppHost host = AppHost.start();
        // the cloud reports the device online: the EZ wrapper keeps that status, the settings service hears of it
        ShadowEzDevSdk.current().nativeEventNotice(EzDevSdk.EVENT_ONLINE, new byte[0]);
        for (int i = 0; i < 50 && ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("ontatus :")); i++) {
            host.run(Duration.ofMillis(100));
        }
        CommunicateApi api = CommunicateApi.get();
        api.quit(); // the settings service's connection closes, the test's opens
        assertEquals(0, callbacks().getRegisteredCallbackCount());

        List<ServerStatus> got = new CopyOnWriteArrayList<>();
        api.init(host.app);
        api.setOnEventChangeListener(new OnEventListener() {
            @Override
            public void onStatus(ServerStatus status) {
                got.add(status);
            }

            @Override
            public RemoteData onServerData(RemoteData data) {
                return null;
            }
        });
        assertEquals("com.melrovo.focsignservice", callbacks().getRegisteredCallbackCookie(0));
        assertEquals("EZSDK", got.get(0).getProtocol());
        assertTrue(got.get(0).isOnline());

        api.quit();
        assertEquals(0, callbacks().getRegisteredCallbackCount());
    }

    @Test
    public void aPlatformRequestReachesTheMatchingClientOnlyAndItsAnswerGoesBack() throws Exception {
        AppHost.start();
        BinaryFilter binary = new BinaryFilter();
        binary.addArray(new int[]{700, 701});
        Clients.App one = new Clients.App("com.partner.one", "/ISAPI/Partner/<ID>/state", binary.getFilterStr());
        Clients.App two = new Clients.App("com.partner.two", "/ISAPI/Partner/panel",
                "/ISAPI/Partner/<ID>/info?format=json");
        one.answer = e -> isapiAnswer(e, "state of one", 0);
        two.answer = e -> isapiAnswer(e, "info of two", 3);
        OnProtocolData isup = isupLink();

        RemoteData back = isup.onReceive(request("/ISAPI/Partner/7/state"));
        assertEquals("state of one", ((IsapiBean) back).getIsapiStr());
        assertEquals(0, back.getHeader().getHandleFlag());
        back = isup.onReceive(request("/ISAPI/Partner/7/info?format=json"));
        assertEquals("info of two", ((IsapiBean) back).getIsapiStr());
        assertEquals(3, back.getHeader().getHandleFlag());

        one.answer = e -> null;
        back = isup.onReceive(request("/PRIVATE/Binary/Cmd/701"));
        assertEquals(1, back.getHeader().getHandleFlag()); // not answered: the default flag

        assertEquals(List.of("ISAPI /ISAPI/Partner/<ID>/state", "BINARY /PRIVATE/Binary/Cmd/701"), one.got);
        assertEquals(List.of("ISAPI /ISAPI/Partner/<ID>/info?format=json"), two.got);
    }

    @Test
    public void theTestScreenConnectsAddsItsFiltersAndLogsOnThroughTheEhomeWrapper() throws Exception {
        AppHost host = AppHost.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        host.run(Duration.ofMillis(500));

        assertEquals("10.12.113.18", ShadowIsupClientV5.getServerIp());
        assertEquals(7660, ShadowIsupClientV5.getServerPort());
        assertFalse(Storage.getServerParam().isEzEnable()); // one protocol at a time: EHOME now
        RemoteData back = isupLink().onReceive(request("/ISAPI/Publish/TerminalMgr/abc/3/config"));
        assertTrue(((IsapiBean) back).getIsapiStr().contains("\"errorMsg\": \"ok\""));
    }
}
