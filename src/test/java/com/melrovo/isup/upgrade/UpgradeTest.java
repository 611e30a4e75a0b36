package com.melrovo.isup.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrovo.communicate.jar.UpgradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/** Upgrades the platform starts, over its TCP upgrade server or by URL from its store. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpgradeTest {
    private static final String PACKAGE = "/data/update/MDmb.zip";
    private final List<int[]> statuses = new CopyOnWriteArrayList<>();

    private static byte[] file(int size) {
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            file[i] = (byte) (i * 7);
        }
        return file;
    }

    /** The four big-endian ints of an upgrade status: length, checksum, retVal, percent. */
    private int[] readStatus(DataInputStream in) throws Exception {
        int[] status = {in.readInt(), in.readInt(), in.readInt(), in.readInt()};
        statuses.add(status);
        return status;
    }

    /** The platform's upgrade server for cmd 87: length, then the package; the device answers with its status. */
    private ServerSocket server87(byte[] file) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeInt(file.length);
                out.write(file);
                readStatus(new DataInputStream(s.getInputStream()));
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    /** Cmd 92: the device's request, then each part the device asks for with a status. */
    private ServerSocket server92(byte[] file, byte[] request) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                in.readFully(request);
                out.writeInt(file.length);
                for (int sent = 0; sent < file.length; ) {
                    readStatus(in);
                    int part = Math.min(file.length - sent, 1 << 20);
                    out.write(file, sent, part);
                    sent += part;
                }
                readStatus(in);
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    @Test
    public void cmd87DownloadsThePackageHandsItToTheUpgradeServiceAndSendsTheStatus() throws Exception {
        Platform platform = Platform.login();
        byte[] file = file(3000);
        ServerSocket server = server87(file);
        platform.binary(87, "{\"serverIP\":\"127.0.0.1\",\"serverPort\":" + server.getLocalPort() + "}");

        assertTrue(platform.host.until(() -> !statuses.isEmpty(), 20));
        assertEquals(List.of(PACKAGE), UpgradeManager.PACKAGES);
        assertArrayEquals(file, Files.readAllBytes(new File(PACKAGE).toPath()));
        // success 1000 at 100 %, its checksum is the byte sum of 1000 in little-endian order
        assertArrayEquals(new int[]{3000, 0xe8 + 0x03, 1000, 100}, statuses.get(0));
    }

    @Test
    public void cmd92AsksForEachPartWithAStatusAndReportsTheResult() throws Exception {
        Platform platform = Platform.login();
        byte[] file = file((1 << 20) + 5000);
        byte[] request = new byte[76];
        ServerSocket server = server92(file, request);
        platform.binary(92, "{\"serverIP\":\"127.0.0.1\",\"serverPort\":" + server.getLocalPort() + "}");

        assertTrue(platform.host.until(() -> statuses.size() == 3, 20));
        ByteBuffer head = ByteBuffer.wrap(request);
        assertEquals(76, head.getInt(0));
        assertEquals(717406, head.getInt(12));
        assertEquals("TSN0000000001", new String(request, 32, 13));
        assertEquals(1001, statuses.get(0)[2]);
        assertEquals(1001, statuses.get(1)[2]);
        assertEquals(99, statuses.get(1)[3]); // the part received so far, in per cent
        assertEquals(1000, statuses.get(2)[2]);
        assertEquals(List.of(PACKAGE), UpgradeManager.PACKAGES);
        assertArrayEquals(file, Files.readAllBytes(new File(PACKAGE).toPath()));
    }

    @Test
    public void aRefusedConnectionIsRetriedThenGivenUpAndTheNextUpgradeStillWorks() throws Exception {
        Platform platform = Platform.login();
        ServerSocket first = server87(file(100));
        platform.binary(87, "{\"serverIP\":\"127.0.0.1\",\"serverPort\":" + first.getLocalPort() + "}");
        assertTrue(platform.host.until(() -> statuses.size() == 1, 20));
        UpgradeManager.PACKAGES.clear();
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        platform.binary(87, "{\"serverIP\":\"127.0.0.1\",\"serverPort\":" + closed.getLocalPort() + "}");
        // error 104 restarts the download 20 times, then the device gives up
        Supplier<Long> failed = () -> ShadowLog.getLogsForTag("DOWNLOAD-UpgradeDownLoadClient").stream()
                .filter(log -> log.msg.equals("onConnectFailed")).count();
        assertTrue(platform.host.until(() -> failed.get() > 20, 15));
        platform.host.run(Duration.ofSeconds(1));
        long attempts = failed.get();
        platform.host.run(Duration.ofSeconds(1));
        assertEquals(attempts, (long) failed.get());
        assertTrue(UpgradeManager.PACKAGES.isEmpty());

        ServerSocket server = server87(file(100));
        platform.binary(87, "{\"serverIP\":\"127.0.0.1\",\"serverPort\":" + server.getLocalPort() + "}");
        assertTrue(platform.host.until(() -> statuses.size() == 2, 20));
        assertEquals(List.of(PACKAGE), UpgradeManager.PACKAGES);
    }

    @Test
    public void aPackageLargerThanTheFreeSpaceIsRefusedWithTheFailedStatus() throws Exception {
        Platform platform = Platform.login();
        ShadowStatFs.registerStats("/data", 100, 10, 10); // 40 KiB free
        ServerSocket server = server87(file(50_000));
        platform.binary(87, "{\"serverIP\":\"127.0.0.1\",\"serverPort\":" + server.getLocalPort() + "}");

        assertTrue(platform.host.until(() -> !statuses.isEmpty(), 20));
        assertEquals(0xea + 0x03, statuses.get(0)[1]); // the checksum of 1002, failed
        assertEquals(1002, statuses.get(0)[2]);
        assertTrue(UpgradeManager.PACKAGES.isEmpty());
        assertEquals(0, new File(PACKAGE).length());
    }
}
