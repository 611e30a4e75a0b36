package com.melrovo.devsetting.common;

import com.melrovo.devsetting.protocol.bean.CmdTimeAdjust;
import com.melrovo.devsetting.protocol.datacontroller.TimeAdjustController;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.log.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the clock in step with the stored NTP server: while NTP is enabled it asks the server
 * (SNTP, RFC 4330) at once and then every minuteInterval minutes, and sets the clock from the
 * answer as an NTP time adjust (which also re-arms the plans).
 */
public class NtpSyncCtrl {
    private static final Logger LOGGER = Logger.getLogger("NtpSyncCtrl", "EHOME");
    private static final int TIMEOUT_MS = 5000;
    /** Seconds from 1900 (NTP era) to 1970. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private static volatile NtpSyncCtrl sInstance;

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mTask;

    public static NtpSyncCtrl getInstance() {
        if (sInstance == null) {
            synchronized (NtpSyncCtrl.class) {
                if (sInstance == null) {
                    sInstance = new NtpSyncCtrl();
                }
            }
        }
        return sInstance;
    }

    private NtpSyncCtrl() {
    }

    /**
     * (Re)starts syncing with the settings stored now; does nothing more while NTP is disabled.
     * An interval of 0 syncs once.
     */
    public synchronized void syncTime() {
        stopSyneTime();
        final NtpServerParam param = BaseStorageApi.getApi().getNtpServerParam();
        LOGGER.i("syncTime: " + param);
        if (!param.isEnable()) {
            return;
        }
        Runnable job = new Runnable() {
            @Override
            public void run() {
                adjust(param);
            }
        };
        int interval = param.getMinuteInterval();
        mTask = interval > 0 ? mExecutor.scheduleWithFixedDelay(job, 0, interval, TimeUnit.MINUTES)
                : mExecutor.schedule(job, 0, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopSyneTime() {
        if (mTask != null) {
            mTask.cancel(false);
            mTask = null;
        }
    }

    private void adjust(NtpServerParam param) {
        String host = "hostname".equals(param.getAddressingFormatType()) ? param.getHost() : param.getIpAddr();
        try {
            long time = requestTime(host, param.getPort());
            LOGGER.i("ntp " + host + ":" + param.getPort() + " time " + time);
            CmdTimeAdjust adjust = new CmdTimeAdjust();
            adjust.setTimeType(1);
            adjust.setNtpTime(time);
            TimeAdjustController.checkTime(adjust);
        } catch (IOException e) {
            LOGGER.e("ntp " + host + ":" + param.getPort() + " failed: " + e);
        }
    }

    /**
     * One SNTP client request. Returns the server's transmit time in ms since 1970, moved on by
     * half the round trip.
     */
    private static long requestTime(String host, int port) throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // leap 0, version 3, mode 3 (client)
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            long sent = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long roundTrip = System.currentTimeMillis() - sent;
            long seconds = 0;
            long fraction = 0;
            for (int i = 0; i < 4; i++) {
                seconds = (seconds << 8) | (buffer[40 + i] & 0xff);
                fraction = (fraction << 8) | (buffer[44 + i] & 0xff);
            }
            return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L + roundTrip / 2;
        }
    }
}
