package com.melrovo.isup.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrovo.isup.download.CmdPostPublishXml;
import com.melrovo.isup.download.PostXmlManager;
import com.melrovo.isup.download.UpdataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A set of publish XML files fetched over TCP from the platform into the publish folder. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PostXmlTest {
    private static final String FOLDER = "/data/dmb/infoData";

    /** A 96-byte file head: send status (1 = a file follows, 2 = the end), sequence, length, name. */
    private static byte[] head(int status, int length, String name) {
        ByteBuffer head = ByteBuffer.allocate(96).putInt(status).putInt(3).putInt(length);
        head.put(name.getBytes(StandardCharsets.UTF_8));
        return head.array();
    }

    @Test
    public void downloadXmlSavesEachFileAndTellsItsListener() throws Exception {
        Platform platform = Platform.login();
        Map<String, byte[]> files = Map.of("schedule_5.xml", "<Schedule/>".getBytes(StandardCharsets.UTF_8),
                "program_5.xml", "<Program id=\"5\"/>".getBytes(StandardCharsets.UTF_8));
        byte[] request = new byte[220];
        List<int[]> stats = new CopyOnWriteArrayList<>();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                in.readFully(request);
                out.write(new byte[24]);
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    out.write(head(1, file.getValue().length, file.getKey()));
                    in.readFully(new byte[32]); // go on from offset 0
                    out.writeInt(file.getValue().length);
                    out.write(file.getValue());
                    stats.add(new int[]{in.readInt(), in.readInt()});
                }
                out.write(head(2, 0, ""));
                in.read();
            } catch (Exception ignored) {
            }
        }).start();
        List<Object[]> results = new CopyOnWriteArrayList<>();
        Class<?> type = Class.forName("com.melrovo.isup.download.PostXmlManager$onXmlDownloadListener");
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onResult")) {
                results.add(args);
            }
            return null;
        });
        PostXmlManager manager = new PostXmlManager();
        Method set = PostXmlManager.class.getMethod("setOnXmlDownloadListener", type);
        set.invoke(manager, listener);
        CmdPostPublishXml xml = new CmdPostPublishXml();
        xml.setServerPort(server.getLocalPort());
        xml.setUpdataType(UpdataType.UPDATE_TYPE_NORMAL);
        xml.setXmlUniqueSeq(3);
        xml.setStorageId("12");
        manager.downloadXml(xml);

        assertTrue(platform.host.until(() -> !results.isEmpty(), 20));
        assertArrayEquals(new Object[]{true, FOLDER, UpdataType.UPDATE_TYPE_NORMAL.getValue()}, results.get(0));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            assertArrayEquals(file.getValue(), Files.readAllBytes(new File(FOLDER, file.getKey()).toPath()));
        }
        ByteBuffer asked = ByteBuffer.wrap(request);
        assertEquals(0xAF300, asked.getInt(12));
        assertEquals("TSN0000000001", new String(request, 32, 13, StandardCharsets.UTF_8));
        assertEquals(3, asked.getInt(64));
        assertEquals("12", new String(request, 76, 2, StandardCharsets.UTF_8));
        assertEquals(2, stats.size());
        assertArrayEquals(new int[]{8, 1}, stats.get(1)); // saved
    }
}
