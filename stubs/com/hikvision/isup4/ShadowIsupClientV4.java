// Stands in for the native ISUP 4.0 (EHome) library libEhomeClient_Jni.so, which no registry serves:
// a Robolectric shadow of IsupClientV4's native methods that plays a plain platform link. Logging in
// succeeds for a non-empty server address and the client is then online; the registered data
// callback is kept so a test or a run can hand it platform commands (DataCallback.onData); uploads
// are kept in a list. The link's state lives as long as the app's own static clients do; only the
// upload list is cleared between tests.
package com.hikvision.isup4;

import com.hikvision.isup4.bean.EhomeClientRemoteParam;
import com.hikvision.isup5.DataCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(IsupClientV4.class)
public class ShadowIsupClientV4 {

    /** One message the device sent to the platform. */
    public static final class Upload {
        public final byte[] data;
        /** True for ISAPI data, false for a binary command. */
        public final boolean isapi;

        Upload(byte[] data, boolean isapi) {
            this.data = data;
            this.isapi = isapi;
        }
    }

    private static final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private static volatile DataCallback dataCallback;
    private static volatile boolean online;
    private static volatile String serverIp;
    private static volatile int serverPort;
    private static volatile String deviceId;

    /** The uploads so far, oldest first. */
    public static List<Upload> getUploads() {
        return uploads;
    }

    /** The callback through which the platform's commands reach the app, or null. */
    public static DataCallback getDataCallback() {
        return dataCallback;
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

    @Implementation
    protected int StartEhomeClient(int timeout, int retry) {
        return 0;
    }

    @Implementation
    protected int RegEhomeProcessCb(EhomeClientRemoteParam param) {
        return 0;
    }

    @Implementation
    protected int SetEhomeClientRegInfo(String szDeviceID, String szLocalIP, int wLocalPort, int iDeviceType,
                                        String szSerialNumber, String szIdentifyNum, String szVerison,
                                        String szFirmwareVer, String szServerIP, int wServerPort) {
        deviceId = szDeviceID;
        serverIp = szServerIP;
        serverPort = wServerPort;
        return 0;
    }

    @Implementation
    protected int LoginEhomeClient() {
        online = serverIp != null && !serverIp.isEmpty();
        return online ? 0 : -1;
    }

    @Implementation
    protected int LogoutEhomeClient() {
        online = false;
        return 0;
    }

    @Implementation
    protected boolean IsEhomeClientOnline() {
        return online;
    }

    @Implementation
    protected String GetEhomeSdkVersion() {
        return "v4.0";
    }

    @Implementation
    protected int UploadInformation(byte[] info, int len, boolean isSecurity) {
        if (!online) {
            return -1;
        }
        uploads.add(new Upload(Arrays.copyOf(info, len), isSecurity));
        return 0;
    }

    /** Sum of the unsigned bytes given (at most the array's length). */
    @Implementation
    public int GetCheckSum(byte[] buf, int len) {
        int sum = 0;
        for (int i = 0; i < Math.min(len, buf.length); i++) {
            sum += buf[i] & 0xff;
        }
        return sum;
    }

    @Implementation
    protected int InitRegEhomeProcessCb(DataCallback callBack, EhomeClientRemoteParam param) {
        dataCallback = callBack;
        return 0;
    }

    @Implementation
    protected int DestroyRegEhomeProcessCb(DataCallback callBack, EhomeClientRemoteParam param) {
        dataCallback = null;
        return 0;
    }
}
