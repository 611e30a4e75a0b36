// Stands in for the native EZ cloud SDK library (libezDevSdk) behind the natives of
// com.melrovo.communicate.ezsdk.EzDevSdk when Robolectric is the host; no cloud is reached. sdkStart succeeds for a
// non-empty registration and reports the device online; each ISAPI message sent to the cloud is kept in SENT and
// acknowledged from the link's own thread, as the cloud would; upgrade progress reports are kept in PROGRESS. A test
// hands a cloud request to the app with receiveIsapi, or calls any other upcall on current().
package com.melrovo.host;

import com.melrovo.communicate.ezsdk.EzDevCode;
import com.melrovo.communicate.ezsdk.EzDevSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = EzDevSdk.class, isInAndroidSdk = false)
public class ShadowEzDevSdk {
    /** One ISAPI message the device sent to the cloud: type 0 an upload, 1 an answer; seq is the one acknowledged. */
    public static final class Sent {
        public final int type;
        public final int seq;
        public final String isapi;

        Sent(int type, int seq, String isapi) {
            this.type = type;
            this.seq = seq;
            this.isapi = isapi;
        }
    }

    public static final List<Sent> SENT = new CopyOnWriteArrayList<>();
    /** Upgrade progress reports, each {progress, state, code}. */
    public static final List<int[]> PROGRESS = new CopyOnWriteArrayList<>();
    /** What the cloud answers to getNtpInfo (JSON with host, port and interval); a test may set it. */
    public static volatile String ntpInfo = "{}";
    private static volatile EzDevSdk started;
    /** Seqs of uploads; 1 is EZDEVSDK_ERROR_FAIL, so they start above it. */
    private static final AtomicInteger uploadSeq = new AtomicInteger(1);

    @RealObject
    private EzDevSdk sdk;

    @Implementation
    protected int sdkStart(String json) {
        if (json == null || json.isEmpty()) {
            return EzDevCode.EZDEVSDK_ERROR_INVALID_PARAM;
        }
        started = sdk;
        sdk.nativeEventNotice(EzDevSdk.EVENT_ONLINE, new byte[0]);
        return EzDevCode.EZDEVSDK_SUCCESS;
    }

    @Implementation
    protected int sdkStop() {
        if (started == sdk) {
            started = null;
        }
        return EzDevCode.EZDEVSDK_SUCCESS;
    }

    @Implementation
    protected int thirdpartSendIsapi(int clientSeq, int pollingSeq, String isapi) {
        if (started != sdk) {
            return EzDevCode.EZDEVSDK_ERROR_FAIL;
        }
        int seq = clientSeq == 0 ? uploadSeq.incrementAndGet() : pollingSeq;
        SENT.add(new Sent(clientSeq, seq, isapi));
        new Thread(() -> sdk.nativeAck(seq, EzDevCode.EZDEVSDK_SUCCESS), "ez-ack").start();
        return clientSeq == 0 ? seq : EzDevCode.EZDEVSDK_SUCCESS;
    }

    @Implementation
    protected int queryUpgradePackage() {
        return EzDevCode.EZDEVSDK_SUCCESS;
    }

    @Implementation
    protected int returnUpgradeProgress(int progress, int isUpgrading, int code) {
        PROGRESS.add(new int[]{progress, isUpgrading, code});
        return EzDevCode.EZDEVSDK_SUCCESS;
    }

    @Implementation
    protected String getNtpInfo() {
        return ntpInfo;
    }

    /** The SDK object the cloud link is started on, or null. */
    public static EzDevSdk current() {
        return started;
    }

    /**
     * Hands a cloud ISAPI request ("METHOD /ISAPI/...\nbody") to the app as the cloud does; false when the link is
     * not started.
     */
    public static boolean receiveIsapi(int type, int seq, String isapi) {
        EzDevSdk sdk = started;
        if (sdk == null) {
            return false;
        }
        sdk.nativeReceiveIsapi(type, seq, isapi);
        return true;
    }

    @Resetter
    public static void reset() {
        SENT.clear();
        PROGRESS.clear();
        ntpInfo = "{}";
        started = null;
        uploadSeq.set(1);
    }
}
