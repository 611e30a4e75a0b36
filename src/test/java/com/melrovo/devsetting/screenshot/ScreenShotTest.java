package com.melrovo.devsetting.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.isup5.DataCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Screenshots asked for by the platform. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ScreenShotTest {

    @Test
    public void ehomeScreenshotIsSentToTheServerPort() throws Exception {
        DataCallback platform = Platform.online().link;
        try (ServerSocket receiver = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            receiver.setSoTimeout(20000);
            platform.onData(DataCallback.TYPE_SET, 276, null,
                    ("{\"seq\":7,\"serverPort\":" + receiver.getLocalPort() + "}").getBytes(StandardCharsets.UTF_8));
            try (Socket socket = receiver.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[56];
                in.readFully(head);
                ByteBuffer buf = ByteBuffer.wrap(head);
                assertEquals(56, buf.getInt(0));
                assertEquals(7, buf.getInt(32));
                byte[] pic = new byte[buf.getInt(36)];
                in.readFully(pic);
                assertEquals(0xff, pic[0] & 0xff);
                assertEquals(0xd8, pic[1] & 0xff);
                socket.getOutputStream().write(new byte[16]);
            }
        }
    }

    @Test
    public void platformScreenshotIsUploadedToTheStorageAndAnswered() throws Exception {
        DataCallback platform = Platform.online().link;
        JsonObject ret = platformShot(platform, "{\"ret\":\"0\",\"url\":\"http://store/shot1.jpg\"}");

        assertEquals(1, stored.size());
        assertTrue(new String(stored.get(0), StandardCharsets.ISO_8859_1).contains("\u00ff\u00d8"));
        assertEquals(3, ret.get("outType").getAsInt());
        JsonObject msg = JsonParser.parseString(ret.get("url").getAsString()).getAsJsonObject();
        assertEquals(b64("http://store/shot1.jpg"), msg.get("msg").getAsString());
        assertEquals(ret.get("url").getAsString(), ret.get("uuid").getAsString());
    }

    @Test
    public void aRefusedUploadIsAnsweredWithoutALink() throws Exception {
        DataCallback platform = Platform.online().link;
        JsonObject ret = platformShot(platform, "{\"ret\":\"7\"}");

        assertEquals(1, stored.size());
        assertEquals(3, ret.get("outType").getAsInt());
        assertTrue(ret.toString(), !ret.has("url") && !ret.has("uuid"));
    }

    private final List<byte[]> stored = new ArrayList<>();

    /** Command 278 with a storage on this machine that answers an upload with storageReply; the reply's link data. */
    private JsonObject platformShot(DataCallback platform, String storageReply) throws Exception {
        HttpServer storage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        storage.createContext("/kms/services/rest/uploadService/httpFileUpload", exchange -> {
            stored.add(exchange.getRequestBody().readAllBytes());
            byte[] reply = storageReply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        storage.start();
        try {
            String kms = "{\"data\":{\"type\":0,\"host\":\"" + b64("http://127.0.0.1:" + storage.getAddress().getPort())
                    + "\",\"name\":\"" + b64("u") + "\",\"passwd\":\"" + b64("p") + "\",\"bucket\":\"" + b64("b") + "\"}}";
            JsonObject ask = new JsonObject();
            ask.addProperty("kmsUrl", kms);
            ask.addProperty("seq", 3);
            byte[] reply = platform.onData(DataCallback.TYPE_SET, 278, null, ask.toString().getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(reply, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("retUrlData");
        } finally {
            storage.stop(0);
        }
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
