package com.melrovo.isup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.alibaba.fastjson.JSON;

import com.dalmedor.protocol.ehome.EhomeClient;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.isup5.DataCallback;
import com.melrovo.communicate.aidl.ICommunicateInterface;
import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.bean.IsupInitInfo;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.start.AppHost;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test side of the ISUP jobs: the app's client SDK (CommunicateApi, made ready by the app's own client at start), another
 * client app that records the status events it is sent, and the platform behind the link's data callback.
 */
final class Link {
    static final String SERVER = "127.0.0.1";
    final AppHost host;
    final CommunicateApi client = CommunicateApi.get();
    final ICommunicateInterface service = ICommunicateInterface.Stub.asInterface(ServiceManager.getService("COMMUNICATE_SERVICE"));
    /** "protocol:online" of each status event. */
    final List<String> statuses = new CopyOnWriteArrayList<>();

    static Link start() throws Exception {
        return new Link(AppHost.start());
    }

    Link(AppHost host) throws RemoteException {
        this.host = host;
        service.addDataCallback(new IDataCallback.Stub() {
            @Override
            public MsgEvent onData(MsgEvent event) {
                if ("STATUS".equals(event.getMessageHeader().getMsgType())) {
                    statuses.add(event.getMessageHeader().getProtocol() + ":"
                            + JSON.parseObject(event.getMsgBody(), ServerStatus.class).isOnline());
                }
                return null;
            }
        }, "com.example.client");
    }

    static IsupRegInfo regInfo(String version, String server) {
        IsupRegInfo info = new IsupRegInfo();
        info.setProVersion(version);
        info.setServiceIP(server);
        info.setServicePort(7660);
        info.setDeviceSerial(InfoSystemApi.serialNumber);
        info.setDeviceName(InfoSystemApi.serialNumber);
        info.setUserName("admin");
        info.setUserPwd("pw");
        info.setmEhomeKey("key12345");
        return info;
    }

    /** The client's UNREGISTER (a test's JVM keeps the last test's link up), INIT and REGISTER (EHOME). */
    void login(String version, String server) throws Exception {
        client.stopClient(1);
        await(() -> !online());
        IsupInitInfo init = new IsupInitInfo();
        init.setVersion(version);
        client.initClient(init);
        client.register(regInfo(version, server));
        await(() -> server.equals(Storage.getServerParam().getServerIp()) && online());
    }

    static boolean online() {
        return EhomeClient.getInstance().isEhomeClientOnline();
    }

    /** The platform sends a command through the link; the reply as text, or null. */
    static String platform(DataCallback callback, int type, int cmd, String request, String body) {
        byte[] reply = callback.onData(type, cmd, request, body.getBytes(StandardCharsets.UTF_8));
        return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
    }

    /** Time goes on: the wall clock (the login debounce reads it), then the device's timers. */
    void advance(int seconds) throws InterruptedException {
        Thread.sleep(seconds * 1000L);
        clock(seconds);
    }

    /** Only the device's timers (loopers) go on. */
    void clock(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    void await(BooleanSupplier done) throws Exception {
        assertTrue(host.until(done::getAsBoolean, 10));
    }
}
