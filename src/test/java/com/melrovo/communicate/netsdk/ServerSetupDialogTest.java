package com.melrovo.communicate.netsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.isup4.ShadowIsupClientV4;
import com.hikvision.isup5.ShadowIsupClientV5;
import com.hikvision.netsdk.HCNetSDK;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.focsignservice.R;
import com.melrovo.start.AppHost;
import com.melrovo.storage.bean.ServerParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The server-setup dialogs a client opens with REG_DIALOG; the platform's UDP version probe is answered on loopback. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ServerSetupDialogTest {
    private AppHost host;
    private DatagramSocket platform;

    @Before
    public void openDialog() throws Exception {
        host = AppHost.start();
        ServerParam param = new ServerParam();
        param.setServerIp("127.0.0.1");
        param.setPort(7660);
        param.setUserName("admin");
        param.setPassword("pw");
        Storage.setServerParam(param);
        platform = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        TestClient.send("REG_DIALOG", "GENERAL", null);
        host.run(Duration.ofMillis(100));
    }

    @After
    public void closePlatform() {
        platform.close();
    }

    /** The platform answers the next probe with reply. */
    private void answerProbe(String reply) {
        new Thread(() -> {
            try {
                DatagramPacket probe = new DatagramPacket(new byte[4096], 4096);
                platform.receive(probe);
                platform.send(new DatagramPacket(reply.getBytes(), reply.length(), probe.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }).start();
    }

    private View window(int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(host.app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    private void set(int id, String text) {
        ((EditText) window(id).findViewById(id)).setText(text);
    }

    private void click(int window, int id) throws Exception {
        window(window).findViewById(id).performClick();
        host.run(Duration.ofMillis(50));
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            host.run(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The ISUP link (4.0 or 5.0 client, as the ISUP module picks it) logged in to the platform. */
    private boolean loggedIn() {
        int port = platform.getLocalPort();
        return ShadowIsupClientV4.getServerPort() == port && "127.0.0.1".equals(ShadowIsupClientV4.getServerIp())
                || ShadowIsupClientV5.getServerPort() == port && "127.0.0.1".equals(ShadowIsupClientV5.getServerIp());
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private String string(int id) {
        return host.app.getString(id);
    }

    private void next(int port) throws Exception {
        set(R.id.serPort, String.valueOf(port));
        click(R.id.servIpAddr, R.id.btnNext);
    }

    @Test
    public void theFormShowsTheStoredServerAndAV4AnswerLogsInOverIsup() throws Exception {
        assertEquals("127.0.0.1", ((TextView) window(R.id.servIpAddr).findViewById(R.id.servIpAddr)).getText().toString());
        assertEquals("7660", ((TextView) window(R.id.serPort).findViewById(R.id.serPort)).getText().toString());
        assertEquals("admin", ((TextView) window(R.id.serUserName).findViewById(R.id.serUserName)).getText().toString());

        answerProbe("<PPVSPMessage><Version>4.0</Version></PPVSPMessage>");
        next(platform.getLocalPort());
        waitFor(this::loggedIn);
        assertEquals("v4.0", Storage.getServerParam().getProtocolVersion());
        waitFor(() -> string(R.string.save_go_register).equals(toast()));
    }

    @Test
    public void anInvalidIpOrPortIsRefusedWithItsMessage() throws Exception {
        set(R.id.servIpAddr, "256.1.1.1");
        next(7660);
        assertEquals(string(R.string.InvalidIp), toast());
        set(R.id.servIpAddr, "0.0.0.0");
        next(7660);
        assertEquals(string(R.string.InvalidIp), toast());
        set(R.id.servIpAddr, "127.0.0.1");
        next(1023);
        assertEquals(string(R.string.PortInvalid), toast());
        next(65536);
        assertEquals(string(R.string.PortInvalid), toast());
        assertNotNull(window(R.id.servIpAddr));
    }

    private void openProtocolDialog() throws Exception {
        answerProbe("<PPVSPMessage><Params><ISUPV50>TRUE</ISUPV50></Params></PPVSPMessage>");
        next(platform.getLocalPort());
        waitFor(() -> window(R.id.rg_select_protocol) != null);
        click(R.id.rg_select_protocol, R.id.rb_double);
    }

    @Test
    public void aV5AnswerOpensTheProtocolDialogWhichSendsAGeneratedKeyAndRegisters() throws Exception {
        openProtocolDialog();
        click(R.id.rg_select_protocol, R.id.btnCreateKey);
        String key = ((TextView) window(R.id.etProtocolKey).findViewById(R.id.etProtocolKey)).getText().toString();
        assertTrue(key, key.matches("[A-Z]{4}[0-9]{4}"));
        click(R.id.rg_select_protocol, R.id.btnNext);

        waitFor(this::loggedIn);
        assertEquals("v5.0", Storage.getServerParam().getProtocolVersion());
        assertEquals("POST /ISAPI/Publish/TerminalMgr/terminals/ISUPKey?format=json\n{\"ISUPKey\":[{\"id\":1,\"deviceID\":\""
                + SDKApi.getApi().getSerialNumber() + "\",\"key\":\"" + key + "\"}]}", HCNetSDK.REQUESTS.get(0));
        assertEquals(key, Storage.getServerParam().getIsupKey());
        waitFor(() -> string(R.string.sdk_send_key_success).equals(toast()));
    }

    @Test
    public void theKeyMustBe8To16CharactersOfTwoKinds() throws Exception {
        openProtocolDialog();
        for (String bad : new String[]{"", "Ab12345", "abcdefgh", "ABCDEFGH", "12345678", "!@#$%^&*", "abcd 1234"}) {
            set(R.id.etProtocolKey, bad);
            click(R.id.rg_select_protocol, R.id.btnNext);
            assertEquals(bad, string(R.string.ProtocolKeyIsError), toast());
        }
        assertTrue(HCNetSDK.REQUESTS.isEmpty());
        set(R.id.etProtocolKey, "abcd_123");
        click(R.id.rg_select_protocol, R.id.btnNext);
        waitFor(this::loggedIn);
        assertEquals(1, HCNetSDK.REQUESTS.size());
    }
}
