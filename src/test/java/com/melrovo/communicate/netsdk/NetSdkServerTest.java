package com.melrovo.communicate.netsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.hikvision.isup5.ShadowIsupClientV5;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.host.ShadowServerSocket;
import com.melrovo.start.AppHost;
import com.melrovo.storage.bean.ServerParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The NetSDK ISAPI server, reached over HTTP on loopback (netsdk.port 0 takes a free port). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NetSdkServerTest {
    private static final String REGISTER = "/ISAPI/Publish/TerminalMgr/terminalRegister";
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        System.setProperty(ShadowServerSocket.PORT_PROPERTY, "0");
        host = AppHost.start();
        for (int i = 0; i < 100 && ShadowServerSocket.localPort() < 0; i++) {
            host.run(Duration.ofMillis(50));
        }
    }

    private static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ShadowServerSocket.localPort() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void registerGetReportsTheStoredServerOrWhyItFailed() throws Exception {
        assertTrue(http("GET", REGISTER, null).contains("<TerminalRegister"));
        ServerParam param = new ServerParam();
        param.setServerIp("127.0.0.1");
        param.setIsupKey("Abcd1234");
        Storage.setServerParam(param);
        String reply = http("GET", REGISTER, null);
        assertTrue(reply, reply.contains("<ipAddress>127.0.0.1</ipAddress>") && reply.contains("<registerStatus>true</registerStatus>"));
        assertTrue(reply.contains("<key>Abcd1234</key>"));

        param.setErrCode(3);
        param.setErrMsg("password error");
        Storage.setServerParam(param);
        reply = http("GET", REGISTER, null);
        assertTrue(reply, reply.contains("<ipAddress></ipAddress>") && reply.contains("<registerStatus>false</registerStatus>"));
        assertTrue(reply.contains("<failedReason>password error</failedReason>"));
    }

    @Test
    public void registerPutLogsInOverIsupWithTheNewServer() throws Exception {
        String reply = http("PUT", REGISTER, "<TerminalRegister version=\"2.0\"><IpAddress><ipVersion>v4</ipVersion>"
                + "<ipAddress>127.0.0.1</ipAddress></IpAddress><portNo>7661</portNo><userName>admin</userName>"
                + "<passWord>pw</passWord><terminalName>hall</terminalName><key>Abcd1234</key></TerminalRegister>");
        assertTrue(reply, reply.contains("<statusCode>1</statusCode>"));
        for (int i = 0; i < 100 && ShadowIsupClientV5.getServerPort() != 7661; i++) {
            host.run(Duration.ofMillis(50));
        }
        assertEquals("127.0.0.1", ShadowIsupClientV5.getServerIp());
        assertEquals(7661, ShadowIsupClientV5.getServerPort());
    }

    @Test
    public void deviceInfoCapabilitiesAndUnsupportedPathsAreAnsweredByTheServer() throws Exception {
        String info = http("GET", "/ISAPI/System/deviceInfo", null);
        assertTrue(info, info.contains("<serialNumber>" + SDKApi.getApi().getSerialNumber() + "</serialNumber>"));
        assertTrue(info.contains("<macAddress>" + SDKApi.getApi().getEthernetConfig().getMacAddress() + "</macAddress>"));
        assertTrue(info.contains("<model>" + SDKApi.getApi().getDeviceType() + "</model>"));
        assertTrue(http("GET", "/ISAPI/System/capabilities", null).contains("<isSupportDeviceInfo>true</isSupportDeviceInfo>"));
        for (String path : new String[]{"/ISAPI/System/Network/GB28181Service", "/ISAPI/System/Network/WirelessDial/Interfaces",
                "/ISAPI/MasterSlaveTracking/channels"}) {
            String reply = http("GET", path, null);
            assertTrue(reply, reply.contains("<requestURL>" + path + "</requestURL>") && reply.contains("notSupport"));
        }
    }

    @Test
    public void otherRequestsReachTheClientWhoseFilterMatchesAndReturnItsAnswer() throws Exception {
        TestClient plans = new TestClient("com.test.plans", bean -> answer(bean,
                "<plan>" + bean.getMethod() + " " + bean.getUri() + " " + bean.getData() + "</plan>"),
                "/ISAPI/Test/plans/<ID>");
        TestClient other = new TestClient("com.test.other", bean -> answer(bean, "<other/>"), "/ISAPI/Test/other");

        assertEquals("<plan>PUT /ISAPI/Test/plans/7 <Plan/></plan>", http("PUT", "/ISAPI/Test/plans/7", "<Plan/>"));
        assertEquals(1, plans.got.size());
        assertTrue(other.got.isEmpty());
        assertEquals("", http("GET", "/ISAPI/Test/nobody", null));
    }

    private static IsapiBean answer(IsapiBean bean, String isapi) {
        bean.setIsapiStr(isapi);
        return bean;
    }
}
