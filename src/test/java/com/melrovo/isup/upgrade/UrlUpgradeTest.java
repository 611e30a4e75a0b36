package com.melrovo.isup.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.melrovo.communicate.jar.UpgradeManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** ISAPI URLUpgrade downloads the package from the platform's store over HTTP, reports progress and installs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UrlUpgradeTest {
    private static final String PACKAGE = "/data/update/dmbplat/update.zip";
    private final byte[] file = new byte[5000];

    {
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 3);
        }
    }
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /** The progress frames the device sent to the platform (after its 220-byte request). */
    private final List<ByteBuffer> frames = new CopyOnWriteArrayList<>();
    private HttpServer http;

    private interface Answer {
        void answer(HttpExchange exchange) throws IOException;
    }

    /** The platform's store, answering each store type's calls: tokens, file info, signing, then the file. */
    private final Answer anyStore = exchange -> {
        String path = exchange.getRequestURI().getPath();
        String json = path.endsWith("Token") || path.endsWith("getTokenInfo") ? "{\"ret\":\"0\",\"msg\":\"tk\"}"
                : path.contains("GetFileInfoById") ? "{\"ret\":\"0\",\"data\":{\"bucketName\":\"b\",\"objectKey\":\"k\",\"fSize\":\"5000\"}}"
                : path.endsWith("StringToSign") ? "{\"ret\":\"0\",\"authorization\":\"a\",\"date\":\"d\",\"uri\":\"/b/k\",\"host\":\"http://127.0.0.1:"
                + http.getAddress().getPort() + "\"}"
                : String.valueOf(exchange.getRequestURI().getQuery()).startsWith("location") ? "<LocationConstraint/>" : null;
        reply(exchange, 200, json == null ? file : json.getBytes(StandardCharsets.UTF_8));
    };

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The platform: its store on HTTP, its progress server on TCP, the store set; the URLUpgrade reply. */
    private String upgrade(Platform platform, String storage, Answer store) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            store.answer(exchange);
        });
        http.start();
        ServerSocket report = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = report.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                in.readFully(new byte[220]);
                while (true) {
                    byte[] frame = new byte[84];
                    in.readFully(frame);
                    frames.add(ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN));
                }
            } catch (IOException ignored) {
            }
        }).start();
        platform.isapi("PUT /ISAPI/Publish/TerminalMgr/terminals/storeServer?format=json", "{\"StorageInfo\":{" + storage
                + ",\"host\":\"http://127.0.0.1:" + http.getAddress().getPort() + "\",\"accountName\":\"user\",\"accountPasswd\":\"pw\"}}");
        return platform.isapi("PUT /ISAPI/Publish/TerminalMgr/terminals/URLUpgrade?format=json",
                "{\"URLUpgrade\":{\"upgradePackageURL\":{\"srcType\":\"store\",\"storeUrl\":\"pkg-1\",\"serverIP\":\"127.0.0.1\","
                        + "\"serverPort\":" + report.getLocalPort() + ",\"terminalID\":7,\"xmlUniqueSeq\":3}}}");
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(com.melrovo.isup.R.id.update_message)).getText().toString();
    }

    @After
    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    @Test
    public void fmsStoreDownloadsReportsProgressAndInstalls() throws Exception {
        Platform platform = Platform.login();
        String reply = upgrade(platform, "\"storageType\":\"fms\"", anyStore);

        assertTrue(reply.contains("\"statusCode\":1"));
        assertTrue(platform.host.until(() -> !frames.isEmpty() && frames.get(frames.size() - 1).getInt(44) == 100, 20));
        assertEquals(List.of("/kms/services/rest/dataInfoService/downloadFile?id=pkg-1"), asked);
        assertEquals(List.of(PACKAGE), UpgradeManager.PACKAGES);
        assertArrayEquals(file, Files.readAllBytes(new File(PACKAGE).toPath()));
        ByteBuffer done = frames.get(frames.size() - 1);
        assertEquals(7, done.getInt(0)); // terminal id
        assertEquals("TSN0000000001", new String(done.array(), 4, 13, StandardCharsets.UTF_8));
        assertEquals(100, done.getInt(48));
    }

    @Test
    public void everyOtherStoreTypeDownloadsThroughItsOwnApi() throws Exception {
        Platform platform = Platform.login();
        String[][] stores = {{"kms", "/kms/services/rest/netdiskService/downloadFile?"}, {"cloud", "/b/k"},
                {"minio", "/pkgs/pkg-1?X-Amz-"}, {"asw", "/pkgs/pkg-1"}};
        for (String[] store : stores) {
            UpgradeManager.PACKAGES.clear();
            upgrade(platform, "\"storageType\":\"" + store[0] + "\",\"bucket\":\"pkgs\"", anyStore);
            assertTrue(store[0], platform.host.until(() -> !UpgradeManager.PACKAGES.isEmpty(), 20));
            http.stop(0);
            assertTrue(store[0] + " " + asked, asked.get(asked.size() - 1).startsWith(store[1]));
            assertArrayEquals(file, Files.readAllBytes(new File(PACKAGE).toPath()));
        }
    }

    @Test
    public void aStoreWhoseTimeDoesNotMatchIsRefusedWithItsMessage() throws Exception {
        Platform platform = Platform.login();
        upgrade(platform, "\"storageType\":\"minio\",\"bucket\":\"pkgs\"", exchange -> {
            if (String.valueOf(exchange.getRequestURI().getQuery()).startsWith("location")) {
                anyStore.answer(exchange);
            } else {
                reply(exchange, 403, ("<Error><Code>RequestTimeTooSkewed</Code><Message>The difference between the request time"
                        + " and the server's time is too large.</Message></Error>").getBytes(StandardCharsets.UTF_8));
            }
        });

        assertTrue(platform.host.until(() -> !frames.isEmpty() && frames.get(frames.size() - 1).getInt(44) == 106, 20));
        assertTrue(platform.host.until(() -> "Download refused: the device time does not match the server time"
                .equals(ShadowToast.getTextOfLatestToast()), 20));
        assertTrue(platform.host.until(() -> "Downloading the upgrade package failed".equals(dialogMessage()), 20));
        assertTrue(UpgradeManager.PACKAGES.isEmpty());
    }
}
