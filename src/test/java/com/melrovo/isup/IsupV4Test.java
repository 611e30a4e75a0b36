package com.melrovo.isup;

import static com.melrovo.isup.Link.SERVER;
import static com.melrovo.isup.Link.online;
import static com.melrovo.isup.Link.platform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.isup4.ShadowIsupClientV4;
import com.hikvision.isup5.DataCallback;
import com.hikvision.isup5.ShadowIsupClientV5;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.start.AppHost;
import com.melrovo.storage.bean.ServerParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The ISUP 4.0 (EHome) link: start login, uploads, binary platform commands, status report. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class IsupV4Test {

    private static DataCallback platformLink() {
        return ShadowIsupClientV4.getDataCallback();
    }

    /** The first binary upload of the given command, or null. */
    private static ByteBuffer binaryUpload(int cmd) {
        return ShadowIsupClientV4.getUploads().stream().filter(u -> !u.isapi && ByteBuffer.wrap(u.data).getInt(4) == cmd)
                .map(u -> ByteBuffer.wrap(u.data)).findFirst().orElse(null);
    }

    /** The serial comes late, the start then logs in with the stored params; the network's loss and return. */
    @Test
    public void startLogsInWithStoredParamsAndNetworkChangesLogOutAndIn() throws Exception {
        String serial = InfoSystemApi.serialNumber;
        InfoSystemApi.serialNumber = "";
        AppHost host = AppHost.start();
        ServerParam param = new ServerParam();
        param.setServerIp("127.0.0.9");
        param.setPort(7660);
        Storage.setServerParam(param);
        InfoSystemApi.serialNumber = serial;
        host.run(Duration.ofMillis(5200));
        Link link = new Link(host);
        link.await(() -> online() && "127.0.0.9".equals(ShadowIsupClientV4.getServerIp()));
        assertEquals(serial, ShadowIsupClientV4.getDeviceId());
        param = Storage.getServerParam();
        param.setEzEnable(true); // several protocols at once: ISUP comes back beside EZ
        Storage.setServerParam(param);

        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        link.await(() -> !online());
        link.advance(4);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        link.await(Link::online);
    }

    /** A client's ISAPI upload and its weather report go out in the ISUP 4.0 forms. */
    @Test
    public void clientUploadAndWeatherReportReachTheLink() throws Exception {
        Link link = Link.start();
        link.login("v4.0", SERVER);
        IsapiBean upload = IsapiBean.createUpload("EHOME");
        upload.setIsapiStr("<EventNotificationAlert/>");
        assertEquals(0, link.client.sendData(upload));
        assertTrue(ShadowIsupClientV4.getUploads().stream()
                .anyMatch(u -> u.isapi && "<EventNotificationAlert/>".equals(new String(u.data, StandardCharsets.UTF_8))));

        BinaryBean weather = new BinaryBean();
        weather.setProtocol("EHOME");
        weather.setClsName("com.melrovo.isup.report.WeatherInfoReport");
        weather.setBeanBody("{\"weatheInfo\":{\"cityCode\":\"101010100\"}}");
        assertEquals(0, link.client.sendData(weather));
        ByteBuffer packet = binaryUpload(97);
        assertEquals(64, packet.capacity());
        assertEquals(64, packet.getInt(0));
        assertTrue(new String(packet.array(), StandardCharsets.UTF_8).contains("101010100"));
    }

    /** cmd 91: new registration parameters are stored and logged in with. */
    @Test
    public void newRegistrationParamsAreStoredAndLoggedInWith() throws Exception {
        Link link = Link.start();
        link.login("v4.0", SERVER);
        String reply = platform(platformLink(), DataCallback.TYPE_SET, 91, null,
                "{\"jsonString\":\"{\\\"serverIp\\\":\\\"127.0.0.2\\\",\\\"port\\\":7661}\"}");
        assertTrue(reply, reply.contains("\"cmdStatus\":0"));
        Thread.sleep(800);
        link.advance(4);
        link.await(() -> "127.0.0.2".equals(ShadowIsupClientV4.getServerIp()) && online());
        assertEquals(7661, ShadowIsupClientV4.getServerPort());
        assertEquals("127.0.0.2", Storage.getServerParam().getServerIp());
        assertEquals(7661, Storage.getServerParam().getPort());
    }

    /** cmd 25: the login info is answered while the device was never online, then no more. */
    @Test
    public void loginInfoIsAnsweredUntilTheDeviceWasOnline() throws Exception {
        Link link = Link.start();
        link.login("v4.0", SERVER);
        String reply = platform(platformLink(), DataCallback.TYPE_GET, 25, null, "{}");
        assertTrue(reply, reply.contains("\"serviceUser\":\"admin\"") && reply.contains("\"servicePw\":\"pw\"")
                && reply.contains("\"devName\":\"" + InfoSystemApi.serialNumber + "\""));
        ServerParam param = Storage.getServerParam();
        param.setWasOnLine(true);
        Storage.setServerParam(param);
        reply = platform(platformLink(), DataCallback.TYPE_GET, 25, null, "{}");
        assertFalse(reply, reply.contains("serviceUser") || reply.contains("servicePw"));
    }

    /** cmd 13: a registration error logs out; names the reason where the account is set. */
    @Test
    public void registrationErrorsLogOutAndStoreTheReason() throws Exception {
        Link link = Link.start();
        link.login("v4.0", SERVER);
        platform(platformLink(), DataCallback.TYPE_SET, 13, null, "{\"command\":2,\"errorCode\":5}");
        link.host.run(Duration.ofMillis(300));
        assertTrue(online());
        ServerParam param = Storage.getServerParam();
        param.setUserName("");
        param.setPassword("");
        Storage.setServerParam(param);
        platform(platformLink(), DataCallback.TYPE_SET, 13, null, "{\"command\":1,\"errorCode\":4}");
        link.await(() -> !online());
        assertEquals(0, Storage.getServerParam().getErrCode());

        link.advance(4);
        link.login("v4.0", SERVER);
        String reply = platform(platformLink(), DataCallback.TYPE_SET, 13, null, "{\"command\":1,\"errorCode\":5}");
        assertTrue(reply, reply.contains("\"cmdStatus\":0"));
        link.await(() -> !online());
        assertEquals(5, Storage.getServerParam().getErrCode());
        assertEquals("termNameRepeat", Storage.getServerParam().getErrMsg());
    }

    /** cmd 32: the platform's logout clears the account and logs out. */
    @Test
    public void platformLogoutClearsTheAccountAndLogsOut() throws Exception {
        Link link = Link.start();
        link.login("v4.0", SERVER);
        assertNotNull(platform(platformLink(), DataCallback.TYPE_SET, 32, null, "{}"));
        assertTrue(TextUtils.isEmpty(Storage.getServerParam().getUserName()));
        assertTrue(TextUtils.isEmpty(Storage.getServerParam().getPassword()));
        link.await(() -> !online());
    }

    /** The online check stores that the device was online, tells the clients and reports the terminal status. */
    @Test
    public void onlineCheckToldAndTerminalStatusReported() throws Exception {
        InfoSadpApi.modifyPassword("Abc12345");
        Link link = Link.start();
        link.login("v4.0", SERVER);
        link.statuses.clear();
        link.clock(11);
        link.await(() -> Storage.getServerParam().wasOnLine() && link.statuses.contains("EHOME:true") && binaryUpload(85) != null);
        assertEquals(binaryUpload(85).capacity(), binaryUpload(85).getInt(0));
    }

    /** The same login again within 3 s is dropped; another one within 3 s waits, then goes. */
    @Test
    public void repeatedLoginIsDroppedAndASwitchWaits() throws Exception {
        Link link = Link.start();
        link.login("v4.0", SERVER);
        ServerParam param = Storage.getServerParam();
        param.setErrCode(7);
        Storage.setServerParam(param);
        link.client.register(Link.regInfo("v4.0", SERVER));
        link.advance(4);
        link.host.run(Duration.ofMillis(300));
        assertEquals(7, Storage.getServerParam().getErrCode());

        link.login("v4.0", "127.0.0.3");
        link.client.register(Link.regInfo("v4.0", "127.0.0.4"));
        link.host.run(Duration.ofMillis(300));
        assertEquals("127.0.0.3", ShadowIsupClientV4.getServerIp());
        link.advance(4);
        link.await(() -> "127.0.0.4".equals(ShadowIsupClientV4.getServerIp()) && online());
    }

    /** An INIT of another version replaces the link: v4 to v5 and back. */
    @Test
    public void anotherVersionReplacesTheLink() throws Exception {
        Link link = Link.start();
        link.login("v4.0", SERVER);
        link.advance(4);
        link.login("v5.0", "127.0.0.5");
        assertEquals("127.0.0.5", ShadowIsupClientV5.getServerIp());
        assertNotNull(ShadowIsupClientV5.getDataCallback());
        assertEquals("v5.0", Storage.getServerParam().getProtocolVersion());
        link.advance(4);
        link.login("v4.0", SERVER);
        assertTrue(new com.hikvision.isup4.IsupClientV4().isOnline());
    }
}
