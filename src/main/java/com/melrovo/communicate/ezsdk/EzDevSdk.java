/*
 * Bridges a native library, loaded once when the class initializes, to Android code. Java starts
 * and stops the SDK, sends ISAPI text and reports upgrade progress through native methods; the
 * public callback methods, which this class never calls itself, turn incoming events and ISAPI
 * text into Handler messages, forward acks to an IAckListener, or log through EzLogger. Upgrades
 * take two steps: receiveUpgradePackageInfo stores the server address, port and file name, then
 * receiveUpgrade downloads that file on a worker thread, falling back from https to http. It hands
 * the file to UpgradeManager and reports each stage through returnUpgradeProgress.
 */
package com.melrovo.communicate.ezsdk;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.melrovo.communicate.ezsdk.download.DownLoadListener;
import com.melrovo.communicate.ezsdk.download.DownLoader;
import com.melrovo.communicate.ezsdk.log.EzLogger;
import com.melrovo.communicate.ezsdk.log.IEzLog;
import com.melrovo.communicate.jar.UpgradeListener;
import com.melrovo.communicate.jar.UpgradeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ez设备接入类
 * 传递设备信息，调用底层sdk
 */

public class EzDevSdk {


    static {
        // Runs when the class is first initialized, before any instance exists; if the library
        // cannot be loaded, class initialization fails and none of the native methods here can be
        // used.
        System.loadLibrary("ezDevSdk");
    }

    /**
     * Values of the event argument that nativeEventNotice copies into arg1 of a MSG_NOTICE_EVENT
     * message.
     */
    public static final int EVENT_ONLINE = 0;               // 第一次注册成功
    public static final int EVENT_BREAK = 1;                // 断连，此时应该停止心跳
    public static final int EVENT_SWITCHOVER = 2;           // 切换，不能停止心跳
    public static final int EVENT_INVAILD_AUTHCODE = 3;     // 反馈设备信息验证码验证失败
    public static final int EVENT_FAST_REG_ONLINE = 4;      // 快速注册成功，但还未与底层建立任何连接
    public static final int EVENT_RUNTIME_ERR = 5;          // 运行过程中遭遇错误
    public static final int EVENT_RECONNECT_SUCCESS = 6;    // SDK重连 成功？
    public static final int EVENT_HEARTBEAT_INTERVAL_CHANGED = 7; // SDK修改了心跳间隔
    /**
     * MSG_GET_ISAPI shares the value 7 with EVENT_HEARTBEAT_INTERVAL_CHANGED, but the two live in
     * different places: this is a Message what code, while event ids travel in arg1.
     */
    public static final int MSG_GET_ISAPI = 7;              // ISAPI 消息回传
    public static final int MSG_NOTICE_EVENT = 8;           // SDK事件上报


    private static final String TAG = "EzDevSdk";

    /**
     * Upgrade source written by receiveUpgradePackageInfo and read by the download thread in
     * receiveUpgrade; until set, address and fileName are null and port is 0, which that thread
     * treats as missing info.
     */
    private String address;
    private int port;
    private String fileName;

    private IAckListener ackListener;
    /**
     * Destination of every message this class posts; the constructor and setHandler set it, ezStop
     * clears it, and each poster checks it for null first, so callbacks arriving after ezStop are
     * dropped.
     */
    private Handler mHandler;

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Guards against a second concurrent download: set inside synchronized receiveUpgrade and
     * cleared on the download thread when a download ends or fails; volatile so that thread's
     * write is seen by the next call.
     */
    volatile boolean downing = false;

    public EzDevSdk(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Stops the native side first, then drops the Handler, so later callbacks are discarded by the
     * null checks rather than delivered to the old Handler.
     */
    public void ezStop() {
        sdkStop();
        this.mHandler = null;
    }

    /**
     * A null logger is ignored, leaving EzLogger with whatever logger it already had.
     */
    public void setLog(IEzLog iEzLog) {
        if (iEzLog != null) {
            EzLogger.setLogger(iEzLog);
        }
    }

    public void setAck(IAckListener iAckListener) {
        this.ackListener = iAckListener;
    }


    /**
     * Decodes the payload with the platform default charset and posts it with the event id as
     * MSG_NOTICE_EVENT; a null or undecodable payload throws inside the try and leaves an empty
     * string.
     */
    public void nativeEventNotice(int event, byte[] data) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_NOTICE_EVENT);
            String dataStr = "";
            try {
                dataStr = new String(data);
            } catch (Exception e) {
            }

            msg.arg1 = event;
            msg.obj = dataStr;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 消息接收
     *
     * @param code
     * @param dataLen
     * @param buf
     */
    public void nativeReceiveIsapi(int code, int dataLen, String buf) {
        // Posts the ISAPI text unchanged as MSG_GET_ISAPI with code in arg1 and dataLen in arg2;
        // handleNtp posts the same message type with arg1 set to 0xFF and arg2 to 0.
        EzLogger.i(TAG, "nativeReceiveIsapi: type" + code + "seq :" + dataLen + "json:" + buf);
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_GET_ISAPI);
            msg.arg1 = code;
            msg.arg2 = dataLen;
            msg.obj = buf;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Everything goes to EzLogger at info level whatever the level value; a null or undecodable
     * buffer logs as empty brackets.
     */
    public void nativeLog(int level, int stamp, byte[] log) {
        String strlog = "";

        try {
            if (log != null) {
                strlog = new String(log);
            }
        } catch (Exception e) {
        }

        EzLogger.i(TAG, "code: $" + level + " $" + stamp + " [" + strlog + "]");
    }

    /**
     * Passes the sequence number and result straight to the listener from setAck; with none set,
     * the ack is only logged.
     */
    public void nativeAck(int clientSeq, int code) {
        EzLogger.i(TAG, "ACK :" + clientSeq + " code: " + code);
        if (ackListener != null) {
            ackListener.onAck(clientSeq, code);
        }
    }

    /// Cloud 相关定义
    public native int sdkStart(String json);

    public native int sdkStop();

    public native int thirdpartSendIsapi(int clientSeq, int pollingSeq, String isapi);

    public native int queryUpgradePackage();

    /**
     * receiveUpgrade passes isUpgrading 0 while downloading, 1 once the file is saved, 2 when the
     * upgrade completes and 3 on failure, with code carrying the error (10502 when package info is
     * missing or starting the download throws).
     */
    public native int returnUpgradeProgress(int progress, int isUpgrading, int code);

    /**
     * Returns JSON text that handleNtp parses for host, port and interval.
     */
    public native String getNtpInfo();         //查询萤石云ntp信息

    /**
     * 接收到升级信息
     *
     * @param file_name
     * @param address
     * @param port
     */
    public void receiveUpgradePackageInfo(String file_name, String address, int port) {
        // Only stores the upgrade source; nothing is downloaded until receiveUpgrade runs and
        // reads these three fields.
        Log.i("EzDevSdk", "receiveUpgradePackageInfo: file_name==> " + file_name + " address==> " + address + " port==> " + port);
        this.address = address;
        this.port = port;
        this.fileName = file_name;
    }

    public void notifyEvent(int eventId) {
        EzLogger.i(TAG, "base domain receive event : " + eventId);
        // Only event 10 is acted on, triggering an NTP query; any failure there, such as malformed
        // or incomplete JSON, is logged instead of thrown.
        if (eventId == 10) {
            try {
                handleNtp();
            } catch (Exception e) {
                EzLogger.e(TAG, e.getMessage());
            }
        }
    }

    private void handleNtp() throws JSONException {
        String ntpInfoRsp = getNtpInfo();
        EzLogger.i(TAG, "get ez ntp request: " + ntpInfoRsp);
        // getString and getInt throw JSONException when a key is missing or cannot be converted,
        // which propagates to notifyEvent and is logged there.
        JSONObject jsonObject = new JSONObject(ntpInfoRsp);
        String hostName = jsonObject.getString("host");
        int port = jsonObject.getInt("port");
        int interval = jsonObject.getInt("interval");
        if (mHandler != null) {
            //拼接 PUT /ISAPI/Publish/TerminalMgr/ntpServers?format=json
            // {"TerminalNtpServer":{"enable":true,"addressingFormatType":"hostname","hostName":"127.0.0.1","portNo":123,"synchronizeInterval":60}}

            JSONObject req = new JSONObject();
            JSONObject terminalNtp = new JSONObject();
            terminalNtp.put("enable", true);
            terminalNtp.put("addressingFormatType", "hostname");
            terminalNtp.put("hostName", hostName);
            terminalNtp.put("portNo", port);
            terminalNtp.put("synchronizeInterval", interval);
            req.put("TerminalNtpServer", terminalNtp);
            String body = req.toString();
            // The request line and JSON body are joined by a single newline, so the receiver gets
            // a PUT to ntpServers followed by the TerminalNtpServer object, in the same message
            // type as ISAPI text from nativeReceiveIsapi.
            String isapiSet = "PUT /ISAPI/Publish/TerminalMgr/ntpServers?format=json\n" + body;
            Message msg = mHandler.obtainMessage(MSG_GET_ISAPI);
            msg.arg1 = 0xFF;
            msg.arg2 = 0;
            msg.obj = isapiSet;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * synchronized together with the downing check lets only one caller at a time set the flag and
     * spawn the download thread; further calls log and return until the flag is cleared.
     */
    public synchronized void receiveUpgrade() {
        Log.i(TAG, "receiveUpgrade: ====================");
        if (!downing) {
            downing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Without stored package info the thread clears the flag and reports failure
                    // (progress 100, state 3, code 10502) without attempting any download.
                    if (TextUtils.isEmpty(address) || port == 0 || TextUtils.isEmpty(fileName)) {
                        Log.i(TAG, "run: address==null");
                        downing = false;
                        returnUpgradeProgress(100, 3, 10502);
                        return;
                    }
                    try {
                        DownLoader.getInstance().download("https://" + address + ":" + port + fileName, new DownLoadListener() {
                            @Override
                            public void onProgress(long currentSize, long totalSize) {
                                Log.i(TAG, "onProgress: currentSize: " + currentSize + " totalSize:" + totalSize);
                                // Computed in float to avoid integer division, e.g. 512 of 2048
                                // bytes gives 0.25 * 100 = 25; a zero or unknown total reports 0.
                                int progress = totalSize > 0 ? (int) ((currentSize / (float) totalSize) * 100) : 0;
                                returnUpgradeProgress(progress, 0, 0);
                            }

                            @Override
                            public void onError(int i, String errorMsg) {
                                Log.i(TAG, "onError: errorCode:" + i + ",errorMsg:" + errorMsg);
                                Log.i(TAG, "retry http download......");
                                // An https failure is not reported; the same path is retried once
                                // over plain http, and only that attempt's failure reports state 3
                                // with its error code.
                                DownLoader.getInstance().download("http://" + address + ":" + port + fileName, new DownLoadListener() {
                                    @Override
                                    public void onSuccess(String filePath) {
                                        Log.i(TAG, "onSuccess: filePath" + filePath);
                                        // Download finished: report state 1 and clear the flag
                                        // before installing, so another download may start while
                                        // the upgrade runs.
                                        returnUpgradeProgress(100, 1, 0);
                                        downing = false;
                                        UpgradeManager.getInstance().startUpgrade(filePath, new UpgradeListener() {
                                            @Override
                                            public void onCompleted() throws RemoteException {
                                                super.onCompleted();
                                                Log.i(TAG, "onSuccess: filePath" + filePath);
                                                returnUpgradeProgress(100, 2, 0);
                                            }

                                            @Override
                                            public void onError(int code) throws RemoteException {
                                                super.onError(code);
                                                returnUpgradeProgress(100, 3, code);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(long currentSize, long totalSize) {
                                        Log.i(TAG, "onProgress: currentSize: " + currentSize + " totalSize:" + totalSize);
                                        int progress = totalSize > 0 ? (int) ((currentSize / (float) totalSize) * 100) : 0;
                                        returnUpgradeProgress(progress, 0, 0);
                                    }

                                    @Override
                                    public void onError(int i, String errorMsg) {
                                        downing = false;
                                        // Unlike the other failure reports, this one sends
                                        // progress 0 with the downloader's own error code.
                                        returnUpgradeProgress(0, 3, i);
                                    }
                                });

                            }

                            @Override
                            public void onSuccess(String filePath) {
                                Log.i(TAG, "onSuccess: filePath" + filePath);
                                // Same success path as the http retry: state 1, flag cleared, then
                                // install, reporting state 2 on completion or state 3 with the
                                // installer's code.
                                returnUpgradeProgress(100, 1, 0);
                                downing = false;
                                UpgradeManager.getInstance().startUpgrade(filePath, new UpgradeListener() {
                                    @Override
                                    public void onCompleted() throws RemoteException {
                                        super.onCompleted();
                                        Log.i(TAG, "onSuccess: filePath" + filePath);
                                        returnUpgradeProgress(100, 2, 0);
                                    }

                                    @Override
                                    public void onError(int code) throws RemoteException {
                                        super.onError(code);
                                        returnUpgradeProgress(100, 3, code);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        Log.i(TAG, "run: download failed " + e.getMessage());
                        downing = false;
                        // Any exception while starting the download clears the flag and reports
                        // the same failure as missing package info.
                        returnUpgradeProgress(100, 3, 10502);
                    }
                }
            }).start();
        } else {
            Log.i(TAG, "receiveUpgrade: 正在下载请稍后......");
        }
    }


}
