package com.melrovo.communicate;

import static com.melrovo.communicate.Clients.callbacks;
import static com.melrovo.communicate.Clients.isapiAnswer;
import static com.melrovo.communicate.Clients.isupLink;
import static com.melrovo.communicate.Clients.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.BinaryFilter;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.communicate.router.service.IRouterService;
import com.melrovo.host.ShadowEzDevSdk;
import com.melrovo.start.AppHost;

import io.github.prototypez.appjoint.AppJoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules routing rests on: filters, several clients, default answers, re-registration, the parcel. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RouterRulesTest {

    @Test
    public void filtersMatchWholeSegmentsTheQueryApartAndBinaryCommandsAndParameters() throws Exception {
        AppHost.start();
        CommunicateApi.get().quit(); // only the test's client is left
        BinaryFilter binary = new BinaryFilter();
        binary.addArray(new int[]{700, 701});
        Clients.App app = new Clients.App("com.partner.rules", "/ISAPI/R/<ID>/state", "/ISAPI/R/cfg/<ID>?format=json",
                "/ISAPI/R/plain", binary.getFilterStr(),
                binary.getFilterWithParam(88, BinaryFilter.createArrayParam("configType", new String[]{"volume", "light"})));
        String[] actions = {"/ISAPI/R/5/state", "/ISAPI/R/5/6/state", "/ISAPI/R/5/status",
                "/ISAPI/R/cfg/9?format=json", "/ISAPI/R/cfg/9?format=xml", "/ISAPI/R/cfg/9",
                "/ISAPI/R/plain", "/ISAPI/R/plain?format=json",
                "/PRIVATE/Binary/Cmd/701", "/PRIVATE/Binary/Cmd/702",
                "/PRIVATE/Binary/Param/Cmd/88?configType=light", "/PRIVATE/Binary/Param/Cmd/88?configType=logo",
                "/PRIVATE/Binary/Param/Cmd/83?configType=light"};
        List<String> reached = new ArrayList<>();
        for (String action : actions) {
            int before = app.got.size();
            RemoteData back = isupLink().onReceive(request(action));
            assertEquals(1, back.getHeader().getHandleFlag()); // none answered
            if (app.got.size() > before) {
                reached.add(action);
            }
        }
        assertEquals(List.of("/ISAPI/R/5/state", "/ISAPI/R/cfg/9?format=json", "/ISAPI/R/plain",
                "/PRIVATE/Binary/Cmd/701", "/PRIVATE/Binary/Param/Cmd/88?configType=light"), reached);
    }

    @Test
    public void everyClientWhoseFilterMatchesGetsTheRequestAndTheFirstAnswerWins() throws Exception {
        AppHost.start();
        Clients.App a = new Clients.App("com.partner.a", "/ISAPI/Shared/<ID>/state");
        Clients.App b = new Clients.App("com.partner.b", "/ISAPI/Shared/7/<ID>");
        b.answer = e -> isapiAnswer(e, "from b", 0);

        RemoteData back = isupLink().onReceive(request("/ISAPI/Shared/7/state"));
        assertEquals(List.of("ISAPI /ISAPI/Shared/<ID>/state"), a.got);
        assertEquals(List.of("ISAPI /ISAPI/Shared/7/<ID>"), b.got);
        assertEquals("from b", ((IsapiBean) back).getIsapiStr());
    }

    @Test
    public void aReleasedProtocolRoutesAgainOnceInitialisedAgain() throws Exception {
        AppHost.start();
        Clients.App app = new Clients.App("com.partner.one", "/ISAPI/Partner/state");
        app.service.sendMsg(new MsgEvent.Builder().setMsgType("RELEASE").setProtocol("EHOME").build());
        app.service.sendMsg(new MsgEvent.Builder().setMsgType("INIT").setProtocol("EHOME").setMsgBody("v5.0").build());

        isupLink().onReceive(request("/ISAPI/Partner/state"));
        assertEquals(List.of("ISAPI /ISAPI/Partner/state"), app.got);
    }

    @Test
    public void aCloudRequestNoClientAnswersGetsTheErrorAnswer() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(ShadowEzDevSdk.receiveIsapi(1, 42, "GET /ISAPI/Nobody/here?format=json\n"));
        for (int i = 0; i < 50 && ShadowEzDevSdk.SENT.isEmpty(); i++) {
            host.run(Duration.ofMillis(100));
        }
        ShadowEzDevSdk.Sent sent = ShadowEzDevSdk.SENT.get(0);
        assertEquals(42, sent.seq);
        assertTrue(sent.isapi, sent.isapi.contains("/ISAPI/Nobody/here?format=json"));
        assertTrue(sent.isapi, sent.isapi.contains("1073741825"));
    }

    @Test
    public void theAppsClientRegistersAgainWhenTheServiceSaysItIsCreated() throws Exception {
        AppHost host = AppHost.start();
        AppJoint.service(IRouterService.class).unregister(callbacks().getRegisteredCallbackItem(0), null);
        assertEquals(0, callbacks().getRegisteredCallbackCount());

        host.app.sendBroadcast(new Intent("com.melrovo.communicate.create"));
        host.run(Duration.ofMillis(100));
        assertEquals("com.melrovo.focsignservice", callbacks().getRegisteredCallbackCookie(0));
    }
}
