package com.melrovo.communicate.ezsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.jar.UpgradeManager;
import com.melrovo.communicate.netsdk.TestClient;
import com.melrovo.focsignservice.ezpp.application.EzApplication;
import com.melrovo.host.ShadowEzDevSdk;
import com.melrovo.start.AppHost;
import com.melrovo.storage.bean.ServerParam;

import io.github.prototypez.appjoint.AppJoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The EZ cloud link, with the cloud played by the EZ SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EzCloudTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        // a terminal that carries one platform protocol at a time: the start decides on EZ
        InfoCapabilityApi.CAPABILITIES.put("multiProtocol", "0");
        host = AppHost.start();
        waitFor(() -> ShadowEzDevSdk.current() != null);
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.run(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private ShadowEzDevSdk.Sent sent(int seq) {
        return ShadowEzDevSdk.SENT.stream().filter(s -> s.seq == seq).findFirst().orElse(null);
    }

    @Test
    public void aNewDeviceTurnsEzOnAtStartButNotOnceAnotherServerIsStored() throws Exception {
        assertTrue(Storage.getServerParam().isEzEnable());

        ServerParam param = Storage.getServerParam();
        param.setServerIp("127.0.0.1");
        param.setEzEnable(false);
        Storage.setServerParam(param);
        ShadowEzDevSdk.reset();
        for (Application module : AppJoint.get().moduleApplications()) {
            if (module instanceof EzApplication) {
                module.onCreate();
            }
        }
        host.run(Duration.ofMillis(500));
        assertNull(ShadowEzDevSdk.current());
        assertFalse(Storage.getServerParam().isEzEnable());
    }

    @Test
    public void aCloudRequestReachesTheMatchingClientAndItsAnswerGoesBackToTheCloud() throws Exception {
        new TestClient("com.test.ez", bean -> {
            new Thread(() -> {
                bean.setIsapiStr(bean.getMethod() + " " + bean.getData());
                try {
                    TestClient.send("ISAPI", "EZSDK", bean.toJson());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).start();
            return bean;
        }, "/ISAPI/Test/ezEcho");
        assertTrue(ShadowEzDevSdk.receiveIsapi(1, 42, "PUT /ISAPI/Test/ezEcho\n{\"x\":1}"));
        waitFor(() -> sent(42) != null);
        assertEquals(1, sent(42).type);
        assertEquals("PUT {\"x\":1}", sent(42).isapi);
    }

    @Test
    public void aCloudRequestNoClientTakesIsAnsweredAsNotSupported() throws Exception {
        assertTrue(ShadowEzDevSdk.receiveIsapi(1, 43, "GET /ISAPI/Test/nobody\n"));
        waitFor(() -> sent(43) != null);
        assertTrue(sent(43).isapi, sent(43).isapi.contains("\"errorCode\":1073741825")
                && sent(43).isapi.contains("/ISAPI/Test/nobody"));
    }

    @Test
    public void anNtpPushBecomesTheNtpServersPutAndStatusNoticesReachTheClients() throws Exception {
        TestClient client = new TestClient("com.test.ntp", bean -> bean, "/ISAPI/Publish/TerminalMgr/ntpServers?format=json");
        ShadowEzDevSdk.ntpInfo = "{\"host\":\"127.0.0.1\",\"port\":1123,\"interval\":30}";
        ShadowEzDevSdk.current().notifyEvent(10);
        waitFor(() -> client.got.stream().anyMatch(m -> m.startsWith("ISAPI ")));
        String put = client.got.stream().filter(m -> m.startsWith("ISAPI ")).findFirst().get();
        assertTrue(put, put.contains("PUT /ISAPI/Publish/TerminalMgr/ntpServers?format=json")
                && put.contains("\\\"hostName\\\":\\\"127.0.0.1\\\"") && put.contains("\\\"portNo\\\":1123"));

        client.got.clear();
        ShadowEzDevSdk.current().nativeEventNotice(1, new byte[0]);
        waitFor(() -> !client.got.isEmpty());
        assertTrue(client.got.get(0), client.got.get(0).startsWith("STATUS ") && client.got.get(0).contains("\"online\":false"));
    }

    @Test
    public void aFirmwareOfferedByTheCloudIsDownloadedAndHandedToTheUpgradeService() throws Exception {
        byte[] firmware = "firmware image".getBytes();
        // the package server: plain HTTP on loopback; a TLS hello (the first try) is refused
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                    if (socket.getInputStream().read() == 'G') {
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + firmware.length + "\r\nConnection: close\r\n\r\n").getBytes());
                        out.write(firmware);
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
        try {
            ShadowEzDevSdk.current().receiveUpgradePackageInfo("/pkg/fw.bin", "127.0.0.1", server.getLocalPort());
            ShadowEzDevSdk.current().receiveUpgrade();
            waitFor(() -> !UpgradeManager.PACKAGES.isEmpty());
        } finally {
            server.close();
        }
        assertArrayEquals(firmware, Files.readAllBytes(new File(UpgradeManager.PACKAGES.get(0)).toPath()));
        waitFor(() -> ShadowEzDevSdk.PROGRESS.stream().anyMatch(p -> p[1] == 2));
    }
}
