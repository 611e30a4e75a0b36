/*
 * Wraps the EzDevSdk on a dedicated looper thread and turns its replies into calls on registered
 * listeners. init starts the thread and waits for its handler; start then queues the SDK start.
 * The same handler also receives the SDK's own notice and data messages. sendRetIsapi sends a
 * payload and blocks its caller until onAck or a network error notice wakes the SyncObj for that
 * type, or until a five-second wait ends. Online state changes from notices and from stop are
 * passed to listeners as ServerStatus events.
 */
package com.melrovo.focsignservice.ezpp.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.ezsdk.EzDevSdk;
import com.melrovo.communicate.ezsdk.IAckListener;
import com.melrovo.communicate.ezsdk.log.IEzLog;
import com.melrovo.communicate.router.ezsdk.entity.OnReceiveIsapiListener;
import com.melrovo.communicate.router.ezsdk.service.IEzSdkService;
import com.melrovo.focsignservice.ezpp.bean.SyncObj;
import com.melrovo.log.Logger;

import io.github.prototypez.appjoint.core.ServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceProvider
public class EzSdkService implements IEzSdkService, IAckListener {

    /**
     * These codes share one handler with the SDK's messages 7 and 8, so all values must stay
     * distinct.
     */
    private static final int MSG_SENDISAPI = 14;
    private static final int MSG_SENDRETISAPI = 15;
    private static final int MSG_SENDRETISAPI_RET = 16;

    public static final int MSG_QUERY_UPGRADE_PACKAGE = 19;


    private SdkWorkThread sdkWorkThread;
    private Handler handler;
    private static final int MSG_START = 10;
    private static final int MSG_STOP = 11;
    private static final int MSG_GETTOKEN = 12;
    private static final int MSG_SENDFILE = 13;


    private EzDevSdk ezDevSdk;
    /**
     * Bounds of the network error codes that handleNotice treats as failing every pending send,
     * from CREATE up to DNS.
     */
    private final int EZDEV_SDK_KERNEL_NET_CREATE = -536870655;
    private final int EZDEV_SDK_KERNEL_NET_CONNECT = -536870654;
    private final int EZDEV_SDK_KERNEL_NET_DISCONNECTED = -536870653;
    private final int EZDEV_SDK_KERNEL_NET_TRANSMIT = -536870652;
    private final int EZDEV_SDK_KERNEL_NET_DNS = -536870651;
    private final int ACK_TIME_OUT = 1000;
    private final int TYPE_NOT_VALID = 1001;
    private final int TYPE_NOT_INIT_YET = 1002;

    private String devInfoPath = "/data/dev_info";

    private Logger LOGGER = Logger.getLogger("EzSdkService", "SERVICE");
    private boolean isOnline;
    /**
     * Index 0 holds type 0 and index 1 holds type 1, so a type doubles as the array index.
     */
    private SyncObj[] syncAck = new SyncObj[]{new SyncObj(0), new SyncObj(1)};
    /**
     * One lock per type, so only one blocking send of each type waits for an ack at a time.
     */
    private final Object[] sendLocks = new Object[]{new Object(), new Object()};
    /**
     * Set by start and cleared by stop; the work thread keeps its own separate flag for the SDK
     * state.
     */
    private boolean isStart = false;
    private final int ACK_TIMEOUT = 1000 * 5;

    public EzSdkService() {

    }

    @Override
    public boolean init() {
        // The thread is created once; later calls reuse it.
        if (sdkWorkThread == null) {
            sdkWorkThread = new SdkWorkThread();
            sdkWorkThread.start();
        }
        // Sleeps in 500 ms steps until the work thread has assigned handler inside run.
        while (handler == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // First upgrade query 5 seconds after init; the handler then repeats it every hour.
        handler.sendEmptyMessageDelayed(MSG_QUERY_UPGRADE_PACKAGE, 1000 * 5);

        return true;
    }

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    private List<OnReceiveIsapiListener> listenner = new ArrayList<>();

    @Override
    public void addIsapiListener(OnReceiveIsapiListener isapiListener) {
        if (isapiListener != null && !listenner.contains(isapiListener))
            listenner.add(isapiListener);
    }

    @Override
    public void removeIsapiListener(OnReceiveIsapiListener isapiListener) {
        if (listenner.contains(isapiListener))
            listenner.remove(isapiListener);
    }


    /**
     * Any other type falls back to the type 0 entry.
     */
    private SyncObj getSyncObj(int type) {
        for (SyncObj syncObj : syncAck) {
            if (syncObj.getCurrentType() == type) {
                return syncObj;
            }
        }
        return syncAck[0];
    }

    @Override
    public int sendRetIsapi(int type, int seq, String ret) {

        // 1002 tells the caller the work thread has not yet created the SDK.
        if (ezDevSdk == null) {
            return TYPE_NOT_INIT_YET;
        }

        // Rejects other types here because the type indexes sendLocks directly.
        if (type != 1 && type != 0) {
            return TYPE_NOT_VALID;
        }

        SyncObj syncObj = getSyncObj(type);

        // The send lock is taken first and the SyncObj monitor inside it; wait releases only the
        // inner monitor, so onAck can still enter it.
        synchronized (sendLocks[type]) {
            // Set before sending so an ack arriving during the call can already match.
            syncObj.setCurrentSeq(seq);
            synchronized (syncObj) {

                try {
                    int result = ezDevSdk.thirdpartSendIsapi(type, seq, ret);

                    LOGGER.i("call result :" + result);

                    // A result of 1 is returned at once, with no wait for an ack.
                    if (result == 1) return result;
                    // For type 0 the SDK's return value, not the caller's seq, is the sequence the
                    // ack must carry.
                    if (type == 0) syncObj.setCurrentSeq(result);

                    // Preset so a wait that ends with no ack returns 1000, the value of
                    // ACK_TIME_OUT.
                    syncObj.setLastCode(1000);

                    LOGGER.i("start send : " + seq + "Thread: " + Thread.currentThread().getName());
                    long start = System.currentTimeMillis();
                    // Waits up to 5000 ms; onAck or a network error notice ends it early with a
                    // new lastCode.
                    syncObj.wait(ACK_TIMEOUT);
                    // -1 makes onAck ignore late acks for this send, since it only matches
                    // sequences above zero.
                    syncObj.setCurrentSeq(-1);
                    LOGGER.i("code :" + syncObj.getLastCode() + "wait time : " + (System.currentTimeMillis() - start));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LOGGER.e("ack time out... :" + syncObj.getLastCode() + "seq: " + syncObj.getCurrentSeq());
                }

                // Returns the ack code, a network error code, or 1000 on timeout.
                return syncObj.getLastCode();
            }
        }
    }

    public void onIsapiData(IsapiBean bean) {

        // The bean's header action is set from its URI before listeners see it.
        bean.handleStr();
        bean.getHeader().setAction(bean.getUri());
        LOGGER.i("listener : " + listenner.size());
        // Each listener runs in its own try, so one that throws does not stop the rest.
        for (int i = 0; i < listenner.size(); i++) {
            try {
                listenner.get(i).onReceive(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the current online flag and the given code into a ServerStatus for every listener;
     * stop sends -1.
     */
    public void onEvent(int code) {
        ServerStatus serverStatus = new ServerStatus();
        serverStatus.setProtocol("EZSDK");
        serverStatus.setOnline(isOnline);
        serverStatus.setStatusCode(code);

        for (int i = 0; i < listenner.size(); i++) {
            try {
                listenner.get(i).onEventNotice(serverStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void start(String path) {

        if (path != null) {
            devInfoPath = path;
            // wait until the work thread has created its handler
            while (handler == null || handler.getLooper() == null) {

            }
            // Any pending start is dropped so only the latest request is queued.
            isStart = true;
            handler.removeMessages(MSG_START);
            handler.sendEmptyMessage(MSG_START);
        } else {
            LOGGER.e("ez reg info is null");
        }
    }

    private void printfRegInfo(String devInfoPath) {
        File file = new File(devInfoPath);

        if (file.exists()) {

            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(devInfoPath);
                // Reads the whole file in one go, using available() for its size, only to log it.
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                String regInfo = new String(bytes);
                LOGGER.i("devinfo is :" + regInfo);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LOGGER.e("file not exist : " + devInfoPath);
        }

    }

    @Override
    public void stop() {
        // Calling stop before start only logs and returns.
        if (!isStart) {
            LOGGER.i("ez service not start ");
            return;
        }
        isStart = false;
        // The stop handler clears all queued messages, including the hourly upgrade query; the
        // next start queues that query again.
        handler.removeMessages(MSG_STOP);
        handler.sendEmptyMessage(MSG_STOP);
        isOnline = false;
        onEvent(-1);
    }


    /**
     * Owns the looper that handles all SDK and service messages; its run creates both handler and
     * ezDevSdk, which init and start wait for.
     */
    class SdkWorkThread extends Thread implements Runnable {
        /**
         * Tracks whether sdkStart last succeeded, so a repeated start first stops the running SDK.
         */
        private boolean isStart = false;

        @Override
        public void run() {
            super.run();
            // Looper.prepare must come before the Handler is built, since the Handler binds to
            // this thread's looper.
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // notice from the sdk
                        case 8:
                            handleNotice(msg.arg1, (String) msg.obj);
                            break;
                        // isapi data from the sdk
                        case 7:
                            if (msg.obj != null) {
                                IsapiBean ret = new IsapiBean("EZSDK", msg.arg1, msg.arg2, (String) msg.obj);
                                onIsapiData(ret);
                            }
                            break;
                        case MSG_START:
                            // A restart stops the SDK and pauses 1 second before starting it
                            // again.
                            if (isStart) {
                                ezDevSdk.ezStop();
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                isStart = false;
                            }

                            LOGGER.i("ez start :" + devInfoPath);
                            printfRegInfo(devInfoPath);
                            ezDevSdk.setHandler(handler);
                            int start = ezDevSdk.sdkStart(devInfoPath);
                            LOGGER.i("ez start result :" + start);
                            // Only a result of 0 marks the SDK as started.
                            if (start == 0)
                                isStart = true;
                            // Removing first keeps a single pending upgrade query after each
                            // start.
                            removeMessages(MSG_QUERY_UPGRADE_PACKAGE);
                            sendEmptyMessageDelayed(MSG_QUERY_UPGRADE_PACKAGE, 1000 * 5);
                            break;
                        case MSG_STOP:
                            LOGGER.i("ez stop !!");
                            removeCallbacksAndMessages(null);
                            ezDevSdk.ezStop();
                            isStart = false;
                            try {
                                // Sleeping here blocks the work thread for 2 seconds, delaying any
                                // message queued behind the stop.
                                Thread.sleep(1000 * 2);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case MSG_SENDRETISAPI:
                        case MSG_SENDRETISAPI_RET:
                            LOGGER.d("send : " + Thread.currentThread().getName());
                            // Sends without waiting; arg1 is the type, arg2 the sequence and obj
                            // the payload.
                            int i = ezDevSdk.thirdpartSendIsapi(msg.arg1, msg.arg2, (String) msg.obj);
                            LOGGER.i("send : " + msg.arg1 + ":" + msg.arg2 + " >>" + msg.obj + "ret:" + i);
                            break;
                        case MSG_QUERY_UPGRADE_PACKAGE:
                            ezDevSdk.queryUpgradePackage();
                            // Reschedules itself every 3,600,000 ms (one hour) until a stop clears
                            // the queue.
                            handler.sendEmptyMessageDelayed(MSG_QUERY_UPGRADE_PACKAGE, 1000 * 60 * 60);
                            break;
                    }
                }
            };
            // The SDK is created once and told to post its messages to this handler, with acks
            // sent to onAck.
            if (ezDevSdk == null) {
                ezDevSdk = new EzDevSdk(handler);
                ezDevSdk.setAck(EzSdkService.this);
                ezDevSdk.setLog(new IEzLog() {
                    @Override
                    public void d(String s, String s1) {
                        LOGGER.d(s1);

                    }

                    @Override
                    public void i(String s, String s1) {
                        LOGGER.i(s1);
                    }

                    @Override
                    public void e(String s, String s1) {
                        LOGGER.e(s1);
                    }
                });
            }
            // Blocks here running the message loop for the life of the thread.
            Looper.loop();
        }
    }

    void handleNotice(int type, String notice) {

        LOGGER.i("handle notice: " + type);

        switch (type) {
            case 0:
                LOGGER.i("$$$ device online $$$$");
                isOnline = true;
                break;
            case 1:
                isOnline = false;

                LOGGER.i("----- offline-----");
                break;
            case 5:
                if (notice != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(notice);
                        int err_tag = jsonObject.optInt("err_tag");
                        int err_code = jsonObject.optInt("err_code");
                        LOGGER.i("err_tag:" + err_tag + "code:" + err_code);
                        LOGGER.i("create:" + EZDEV_SDK_KERNEL_NET_CREATE);
                        LOGGER.i("dnd:" + EZDEV_SDK_KERNEL_NET_DNS);
                        // Example: an err_code of -536870653 (DISCONNECTED) lies between
                        // -536870655 and -536870651, so every pending send ends with that code.
                        if (err_code >= EZDEV_SDK_KERNEL_NET_CREATE && err_code <= EZDEV_SDK_KERNEL_NET_DNS) {
                            // Both types are woken, since a network failure affects any send that
                            // is waiting.
                            for (SyncObj syncObj : syncAck) {
                                synchronized (syncObj) {
                                    syncObj.setLastCode(err_code);
                                    syncObj.notifyAll();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        onEvent(type);
    }

    @Override
    public void onAck(int seq, int code) {
        LOGGER.i("notify :" + seq + " code:" + code + "thread: " + Thread.currentThread().getName());
        for (SyncObj syncObj : syncAck) {
            synchronized (syncObj) {
                // A sequence of 0 or below means no send is waiting on this entry.
                if (syncObj.getCurrentSeq() > 0) {
                    if (syncObj.getCurrentSeq() == seq) {
                        LOGGER.d("seq match ");
                        syncObj.setLastCode(code);
                        syncObj.notifyAll();
                        // Stops at the first matching entry, so at most one waiting send is woken
                        // per ack.
                        return;
                    } else {
                        LOGGER.e("seq not equal :" + syncObj.getCurrentSeq() + " seq: " + seq);
                    }
                } else {
                    LOGGER.e("seq not valid :" + syncObj.getCurrentSeq());
                }
            }
        }
    }


}
