// Stands in for the native ISUP 5.0 library libEhome_JNI.so, which no registry serves: a Robolectric
// shadow of IsupClientV5's native methods that plays a plain platform link. Registering succeeds for
// a non-empty server address and the client is then online; the data, alarm and log callbacks are
// kept, so a test or a run can hand the data callback platform commands (DataCallback.onData);
// alarm clients are made for a non-empty alarm server address, and what is sent through them is
// kept in a list. The link's state lives as long as the app's own static clients do; only the
// upload list is cleared between tests.
package com.hikvision.isup5;

import com.hikvision.isup5.bean.IsupAlarmParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(IsupClientV5.class)
public class ShadowIsupClientV5 {
    private static final int ERR_NO_CLIENT = 1;
    private static final int ERR_NO_SERVER = 2;

    private static final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    private static final Map<Integer, IsupAlarmParam> alarmClients = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger();
    private static volatile DataCallback dataCallback;
    private static volatile AlarmCallback alarmCallback;
    private static volatile LogCallback logCallback;
    private static volatile boolean online;
    private static volatile int lastError;
    private static volatile String serverIp;
    private static volatile int serverPort;
    private static volatile String deviceId;

    /** What was sent through the alarm clients so far, oldest first. */
    public static List<byte[]> getUploads() {
        return uploads;
    }

    /** The callback through which the platform's commands reach the app, or null. */
    public static DataCallback getDataCallback() {
        return dataCallback;
    }

    public static AlarmCallback getAlarmCallback() {
        return alarmCallback;
    }

    /** The parameters of the alarm clients that exist now. */
    public static Collection<IsupAlarmParam> getAlarmClients() {
        return alarmClients.values();
    }

    public static String getServerIp() {
        return serverIp;
    }

    public static int getServerPort() {
        return serverPort;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    @Resetter
    public static void reset() {
        uploads.clear();
    }

    private static void log(int level, String msg) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.isupLog(level, msg);
        }
    }

    @Implementation
    protected int initBase(int delaySecond, int count) {
        return 1;
    }

    @Implementation
    public int FInitBase() {
        online = false;
        return 1;
    }

    @Implementation
    public int initLog(int level) {
        return 1;
    }

    @Implementation
    protected void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    @Implementation
    protected void setDataCallback(DataCallback callBack) {
        dataCallback = callBack;
    }

    @Implementation
    protected void setAlarmCallback(AlarmCallback callback) {
        alarmCallback = callback;
    }

    @Implementation
    protected int createClient() {
        return nextId.getAndIncrement();
    }

    @Implementation
    protected int registerToServer(int clientId, int devType, int devState, int localPort,
                                   String deviceSerial, String subSerial, String devName, String devId,
                                   String localIp, String identifyCode, String proVersion, String shareKey,
                                   String byFirmwareVer, String iServerIP, int wServerPort) {
        if (clientId < 0) {
            lastError = ERR_NO_CLIENT;
            return 0;
        }
        if (iServerIP == null || iServerIP.isEmpty()) {
            lastError = ERR_NO_SERVER;
            return 0;
        }
        serverIp = iServerIP;
        serverPort = wServerPort;
        deviceId = devId;
        online = true;
        lastError = 0;
        log(3, "client " + clientId + " registered to " + iServerIP + ":" + wServerPort);
        return 1;
    }

    @Implementation
    protected boolean isEhomeOnline() {
        return online;
    }

    @Implementation
    protected int unLinkeToServer(int clientId) {
        if (clientId < 0) {
            lastError = ERR_NO_CLIENT;
            return 0;
        }
        online = false;
        log(3, "client " + clientId + " unlinked");
        return 1;
    }

    @Implementation
    protected int getIsupLastError() {
        return lastError;
    }

    @Implementation
    protected int createAlarmClient(IsupAlarmParam alarmParam) {
        if (alarmParam == null || alarmParam.getServerIp() == null || alarmParam.getServerIp().isEmpty()) {
            return -1;
        }
        int id = nextId.getAndIncrement();
        alarmClients.put(id, alarmParam);
        return id;
    }

    @Implementation
    protected int destroyAlarmClient(int clientId) {
        return alarmClients.remove(clientId) != null ? 1 : 0;
    }

    @Implementation
    protected int sendAlarmInfo(int clientId, byte[] alarmInfo, int iAlarmInfoLen) {
        if (!alarmClients.containsKey(clientId)) {
            return 0;
        }
        uploads.add(Arrays.copyOf(alarmInfo, iAlarmInfoLen));
        return 1;
    }
}
