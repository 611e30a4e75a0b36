/*
 * Drives a native ISUP 5.0 library through two native clients: a signalling client that registers
 * the device with a server, and an alarm client that sends alarm payloads, with native 1 meaning
 * success. connectToServer registers once, then schedules mKeepAliveRunnable, which re-registers
 * whenever the device is offline. destroyClient cancels that task under the same instance lock.
 * Alarm create, send and destroy run on the single IsupWorker thread while callers wait with a
 * timeout. An AlarmRescue handed to AlarmRecover re-creates the alarm client after a native
 * exception, and native log lines are passed on to every registered LogCallback.
 */
package com.hikvision.isup5;

import com.hikvision.bean.EhomeRetResult;
import com.hikvision.common.INetworkSdk;
import com.hikvision.common.Logger;
import com.hikvision.ehome.EhomeRegPara;
import com.hikvision.isup5.alive.AlarmRecover;
import com.hikvision.isup5.alive.IRescue;
import com.hikvision.isup5.alive.KeepAliveDetector;
import com.hikvision.isup5.bean.IsupAlarmParam;
import com.hikvision.isup5.bean.RegisterInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * @see com.hikvision.common.INetworkSdk
 */
public class IsupClientV5 implements LogCallback, INetworkSdk {
    static {

        System.loadLibrary("Ehome_JNI");
    }


    private static final String TAG = "IsupClientV5";
    /**
     * How long syncAlarmInfo and syncDestroyAlarm wait for the worker; initAlarmClient waits 3
     * seconds instead.
     */
    private final int TIMEOUT_SECOND = 5;
    /**
     * 回调列表
     */
    CopyOnWriteArraySet<LogCallback> mLogCallbacks;
    /**
     * 信令客户端id
     */
    private int mClientId = -1;
    /**
     * 报警客户端id
     */
    private int mAlarmClientId = -1;
    /**
     * 外网报警客户端的验证参数
     */
    private EhomeRegPara mEhomeRegPara;

    /**
     * Last accepted alarm param; initAlarmClient stamps its init time, and senAlarm retries and
     * AlarmRescue both reuse it.
     */
    private IsupAlarmParam mAlarmParam;
    /**
     * 保活信息
     */
    private ScheduledFuture<?> mFuture;
    /**
     * Used only by alarmWorker, so every alarm task runs on a thread named IsupWorker.
     */
    private ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("IsupWorker");
            return thread;
        }
    };
    /**
     * One thread runs every alarm-client native call in submission order, so create, send and
     * destroy never overlap; a caller whose Future.get times out gets no result, but the queued
     * task still runs later.
     */
    private ExecutorService alarmWorker = Executors.newSingleThreadExecutor(threadFactory);
    /**
     * 保活
     */
    private Runnable mKeepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes the instance lock that destroyClient also holds, so a re-registration never
            // interleaves with a teardown.
            synchronized (IsupClientV5.this) {
                // A destroy that completed while this check waited has cancelled it.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                boolean online = isEhomeOnline();
                Logger.d(TAG, "keep alive detect online status:" + online);
                // An offline device is re-registered with the stored param, including the single
                // 510 recovery.
                if (!online) {
                    registerToServer();
                }
            }
        }
    };

    /**
     * Called from native code with an exception code; it lazily creates one AlarmRescue, keeps it
     * in alarmRescue and hands it to AlarmRecover with the arguments 30 and false.
     */
    private AlarmCallback alarmCallback = new AlarmCallback() {
        @Override
        public void onException(int exceptionCode) {
            Logger.e(TAG, "Alarm exception : " + exceptionCode);
            AlarmRescue rescue = alarmRescue;
            if (rescue == null) {
                rescue = new AlarmRescue();
                alarmRescue = rescue;
            }
            AlarmRecover.get().startRecover(rescue, 30, false);
        }
    };
    /**
     * syncDestroyAlarm disables and clears it, so no recovery runs for an alarm client that was
     * deliberately destroyed.
     */
    private AlarmRescue alarmRescue;

    public IsupClientV5() {
        // Copy-on-write, so isupLog can iterate while other threads add or remove listeners;
        // adding the same callback twice keeps one entry.
        mLogCallbacks = new CopyOnWriteArraySet<>();
    }

    @Override
    public void isupLog(int i, String s) {
        // Called from native code after setLogCallback(this); each listener gets the message with
        // a newline appended.
        for (LogCallback callback : mLogCallbacks) {
            callback.isupLog(i, s + "\n");
        }
    }

    @Override
    public boolean initSdk(int delaySecond, int count) {
        Logger.i(TAG, "intIsupSdk");
        // initBase must return 1; otherwise native logging and the log callback are never set up.
        int i = initBase(delaySecond, count);
        if (i != 1) {
            return false;
        }

        initLog(LOG_LEVEL.LOG_INFO);
        setLogCallback(this);
        Logger.i(TAG, "intIsupSdk end");
        return true;
    }

    @Override
    public int initClient() {
        // An existing client is kept and 0 is returned instead of its id; destroyClient must run
        // before a new client can be created.
        if (mClientId != -1) {
            Logger.e(TAG, "Calling order is wrong, you need to destroy client first.");
            return 0;
        }
        mClientId = createClient();
        return mClientId;
    }

    @Override
    public boolean setRegParam(EhomeRegPara para) {
        // Validity is decided by EhomeRegPara.propertyCheck; a rejected param leaves the previous
        // one in place.
        if (para == null || !para.propertyCheck()) {
            Logger.d(TAG, "register param not property.");
            return false;
        }
        mEhomeRegPara = para;
        return true;
    }

    @Override
    public EhomeRegPara getRegParm() {
        return mEhomeRegPara;
    }

    @Override
    public boolean connectToServer() {
        Logger.i(TAG, "start connect server isup");

        if (mEhomeRegPara == null) {
            Logger.e(TAG, "Ehome Reg Param is null");
            return false;
        }

        // Only this first attempt decides the return value; the keep-alive below is scheduled even
        // when it fails, so a failed first registration is retried every 10 seconds.
        int retCode = registerToServer();
        ScheduledExecutorService keepAliveThread = KeepAliveDetector.getInstance().getExecutor();
        Logger.d(TAG, "keepAliveThread status: " + (!keepAliveThread.isTerminated()));

        if (mFuture != null) {
            // 解除上一次的保活消息
            mFuture.cancel(true);
        }
        // The first check runs 10 seconds from now and each later one 10 seconds after the
        // previous ends, on the executor shared through KeepAliveDetector.
        mFuture = keepAliveThread.scheduleWithFixedDelay(mKeepAliveRunnable, 10, 10, TimeUnit.SECONDS);

        Logger.i(TAG, "start connect server isup end");
        return retCode == 1;
    }

    @Override
    public synchronized boolean destroyClient() {
        Logger.i(TAG, "destroyClient start :" + mClientId);

        // This case is only logged; the native unlink is still called with -1.
        if (mClientId == -1) {
            Logger.e(TAG, "DON'T NEED TO DISCONNECT, NEVER CREATE BEFORE.");
        }

        int i = unLinkeToServer(mClientId);
        // On failure the client id and the keep-alive task both stay, so the device keeps being
        // re-registered.
        if (i == 1) {
            mClientId = -1;
            // cancel(true) interrupts a keep-alive run that is waiting for this lock, and its
            // isInterrupted check then makes it return without registering.
            if (mFuture != null) {
                // 解除上一次的保活消息
                mFuture.cancel(true);
            }
        }

        Logger.i(TAG, "destroyClient result: " + (i == 1));

        return i == 1;
    }

    @Override
    public boolean destorySdk() {
        Logger.d(TAG, "destorySdk");
        // Native 1 maps to true.
        int code = FInitBase();
        return code == 1;
    }

    @Override
    public boolean sendPublish() {
        return false;
    }

    @Override
    public boolean isOnline() {
        return isEhomeOnline();
    }

    @Override
    public String getSdkVersion() {
        // A constant; no native version query is made.
        return "v5.0";
    }

    @Override
    public boolean registerDataCallback(DataCallback callBack) {
        if (callBack != null) {
            // The callback goes straight to native code and is not stored, and
            // unregisterDataCallback makes no native call and returns true.
            setDataCallback(callBack);
            return true;
        }
        return false;
    }

    @Override
    public boolean unregisterDataCallback() {
        return true;
    }

    /**
     * A null callback is ignored; initAlarmClient installs alarmCallback here after every
     * creation.
     */
    public void registerAlarmCallback(AlarmCallback callback) {
        if (callback != null) {
            setAlarmCallback(callback);
        }
    }

    @Override
    public int initAlarmClient(final IsupAlarmParam alarmParam) {

        // Runs on alarmWorker, so it cannot overlap a send or destroy.
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Logger.i(TAG, "init alarm client");
                // Returns -1 for a null param or one that fails checkParam.
                if (alarmParam == null || !alarmParam.checkParam()) {
                    Logger.e(TAG, "Please check the alarm param first, check the alarm param failed!");
                    return -1;
                }

                if (mAlarmParam != null
                        && mAlarmParam.equals(alarmParam)
                        && mAlarmClientId != -1) {
                    // Example: an init stamped at 10,000 ms repeated with an equal param at 11,500
                    // ms gives t = 1,500, so the existing id is returned; at 13,000 ms or later,
                    // or when t is 0, the client is re-created.
                    long t = System.currentTimeMillis() - mAlarmParam.getInitTime();
                    // 解决快速重复初始化问题
                    if (t > 0 && t < 3 * 1000) {
                        Logger.i(TAG, "client id valid no need to create again :" + mAlarmClientId);
                        return mAlarmClientId;
                    }
                }
                mAlarmParam = alarmParam;
                // The stamp is written into the caller's param object, which is now mAlarmParam.
                mAlarmParam.setInitTime(System.currentTimeMillis());

                // The old native alarm client is destroyed before a new one is created, so this
                // class holds at most one alarm id.
                if (mAlarmClientId != -1) {
                    destroyAlarmClient(mAlarmClientId);
                }
                // Callers treat an id >= 0 as a created client.
                mAlarmClientId = createAlarmClient(alarmParam);

                registerAlarmCallback(alarmCallback);

                Logger.i(TAG, "init alarm client result :" + mAlarmClientId);

                return mAlarmClientId;
            }
        };
        Future<Integer> result = alarmWorker.submit(callable);

        try {
            // Waits at most 3 seconds; on timeout or a failed task, the value returned below is
            // whatever mAlarmClientId holds then, which may be the old id or -1.
            int id = result.get(3, TimeUnit.SECONDS);
            Logger.e(TAG, "create alarm client id  !!" + id);
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "init client wait time out !!" + mAlarmClientId);
        }
        return mAlarmClientId;
    }

    /**
     * Blocks the caller until the worker returns or TIMEOUT_SECOND passes, giving -1 on timeout or
     * exception and otherwise the native result, where 1 is success.
     */
    private int syncAlarmInfo(final int clientID, final byte[] data, final int length) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Logger.i(TAG, "send alarm : " + clientID);
                int i = sendAlarmInfo(clientID, data, length);
                Logger.i(TAG, "send alarm result: " + i);
                return i;
            }
        };
        Future<Integer> result = alarmWorker.submit(callable);
        int i = -1;
        try {
            i = result.get(TIMEOUT_SECOND, TimeUnit.SECONDS);
            Logger.i(TAG, "send alarm result: " + i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "send alarm failed thread is ");
        }
        return i;
    }

    private int syncDestroyAlarm(final int clientID) {
        // The rescue is disabled first so AlarmRecover does not re-create the client being
        // destroyed.
        if (alarmRescue != null) {
            alarmRescue.setEnable(false);
            alarmRescue = null;
        }

        // Returns 0 without queueing work when no alarm client exists.
        if (mAlarmClientId == -1) {
            Logger.i(TAG, "destroy alarm return client not valid ");
            return 0;
        }

        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Logger.i(TAG, "destroy alarm : " + clientID);
                // Reads mAlarmClientId on the worker thread; clientID is only logged.
                int i = destroyAlarmClient(mAlarmClientId);
                mAlarmClientId = -1;
                Logger.i(TAG, "destroy alarm result: " + i);

                return i;
            }
        };
        Future<Integer> result = alarmWorker.submit(callable);
        int i = -1;
        try {
            i = result.get(TIMEOUT_SECOND, TimeUnit.SECONDS);
            Logger.i(TAG, "send alarm result: " + i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "send alarm failed thread is ");
        }

        return i;
    }

    @Override
    public EhomeRetResult senAlarm(byte[] alarmInfo, int iAlarmInfoLen, boolean isSecurity) {
        EhomeRetResult retResult = new EhomeRetResult();
        // Without an alarm client the result carries error code -1 and a description, and nothing
        // is sent.
        if (mAlarmClientId == -1) {
            Logger.e(TAG, "sendAlarm error");
            retResult.setErrorCode(-1);
            retResult.setErrorDescription("alarm client not create");
        } else {
            // A failed send triggers one re-init with mAlarmParam; because mAlarmParam equals
            // itself, within 3 seconds of the last init the existing id is reused, and only after
            // that is a new client created before the second send.
            int i = syncAlarmInfo(mAlarmClientId, alarmInfo, iAlarmInfoLen);
            // fixme 仅仅尝试重连一次
            if (i != 1 && mAlarmParam != null) {
                Logger.i(TAG, "try init alarm client");
                int alarmClient = initAlarmClient(mAlarmParam);
                if (alarmClient >= 0) {
                    Logger.i(TAG, "try send alarm");
                    i = syncAlarmInfo(mAlarmClientId, alarmInfo, iAlarmInfoLen);
                } else {
                    Logger.e(TAG, " retry failed");
                }
            }
            retResult.setSuccess(i == 1);
            retResult.setErrorCode(i);
        }
        return retResult;
    }

    @Override
    public boolean destoryAlarmClient() {
        // Returns true only when the native destroy returned 1; the 0 returned when no client
        // existed maps to false.
        int code = syncDestroyAlarm(mAlarmClientId);
        return code == 1;
    }

    /**
     * connectToServer and the keep-alive use this form, which allows one 510 recovery.
     */
    private int registerToServer() {
        return registerToServer(true);
    }

    private int registerToServer(boolean retryOnSendFailure) {
        // Creates the signalling client lazily when none exists.
        if (mClientId == -1) {
            Logger.e(TAG, "the client id is -1, retry init client");
            initClient();
        }
        // The device serial is passed for both the serial and the sub-serial argument.
        int ret = registerToServer(mClientId,
                mEhomeRegPara.getDevType(),
                mEhomeRegPara.getDeviceState(),
                mEhomeRegPara.getLocalPort(),
                mEhomeRegPara.getDeviceSerial(),
                mEhomeRegPara.getDeviceSerial(),
                mEhomeRegPara.getDeviceName(),
                mEhomeRegPara.getDevID(),
                mEhomeRegPara.getLocalIP(),
                mEhomeRegPara.getIdentifyCode(),
                mEhomeRegPara.getProVersion(),
                mEhomeRegPara.getEhomeKey(),
                mEhomeRegPara.getFirmWareVersion(),
                mEhomeRegPara.getServiceIP(),
                mEhomeRegPara.getServicePort());

        // on send failure (510) drop the client, create a new one and register again
        if (retryOnSendFailure && ret == 0 && getLastError() == 510) {
            Logger.i(TAG, "Error 510 Send failed !!!");
            // If the unlink fails, mClientId is kept, so the initClient call below creates nothing
            // and the retry targets the same id.
            boolean res = unLinkeToServer(mClientId) == 1;
            if (res) {
                Logger.e(TAG, "unLinkToServer result: " + res);
                mClientId = -1;
            } else {
                Logger.e(TAG, "unLinkToServer result: " + res + ", errorCode is " + getLastError());
            }
            initClient();
            // Registration is retried once on the new client; keep-alive retries later.
            return registerToServer(false);
        }
        return ret;
    }

    /**
     * Public form with an explicit client id and a RegisterInfo; it has no 510 recovery and maps
     * native 1 to true.
     */
    public boolean registerToServer(int clientID, RegisterInfo registerInfo) {
        int ret = registerToServer(clientID, registerInfo.getDwDevType(),
                registerInfo.getDwState(), registerInfo.getLocalPort(),
                registerInfo.getByDeviceSerial(), registerInfo.getBySubSerial(),
                registerInfo.getByDevName(), registerInfo.getByDeviceID(),
                registerInfo.getByLocalIp(), registerInfo.getIdentifyCode(),
                registerInfo.getProVersion(), registerInfo.getByShareKey(),
                registerInfo.getByFirmwareVer(), registerInfo.getByServerIp(),
                registerInfo.getwServerPort());

        return ret == 1;
    }

    @Override
    public int getLastError() {
        return getIsupLastError();
    }

    public void addLogCallBack(LogCallback callback) {
        if (callback == null) {
            return;
        }
        // When the set is empty, the native log hook is installed again before the listener is
        // added; initSdk also installs it.
        if (mLogCallbacks.size() == 0) {
            setLogCallback(this);
        }
        mLogCallbacks.add(callback);
    }

    public void removeLogCallback(LogCallback callback) {
        mLogCallbacks.remove(callback);
    }

    private native int createAlarmClient(IsupAlarmParam alarmParam);

    private native int destroyAlarmClient(int clientID);

    private native int initBase(int delaySecond, int count);

    public native int FInitBase();

    private native int createClient();

    private native boolean isEhomeOnline();

    private native int registerToServer(int clientId, int devType, int devState, int localPort,
                                        String deviceSerial, String subSerial, String devName, String devId,
                                        String localIp, String identifyCode, String proVersion, String shareKey,
                                        String byFirmwareVer, String iServerIP, int wServerPort);

    private native int sendAlarmInfo(int clientId, byte alarmInfo[], int iAlarmInfoLen);

    private native int unLinkeToServer(int clientId);

    private native int getIsupLastError();

    private native void setDataCallback(DataCallback callBack);

    private native void setAlarmCallback(AlarmCallback callback);

    private native void setLogCallback(LogCallback callback);

    /**
     * Sets native log verbosity to a LOG_LEVEL value; initSdk uses LOG_INFO.
     */
    public native int initLog(@LOG_LEVEL int level);

    /**
     * Level constants for initLog, from 0 (logging closed) to 3 (info).
     */
    public @interface LOG_LEVEL {
        int LOG_CLOSE = 0;
        int LOG_ERROR = 1;
        int LOG_DEBUG = 2;
        int LOG_INFO = 3;
    }

    /**
     * Recovery hooks for AlarmRecover: check reports health while an alarm id exists, and doctor
     * re-creates the client from mAlarmParam, succeeding on any id >= 0.
     */
    private class AlarmRescue extends IRescue {
        @Override
        public boolean check() {
            return mAlarmClientId != -1;
        }

        @Override
        public boolean doctor() {
            int i = initAlarmClient(mAlarmParam);
            return i >= 0;
        }
    }
}
