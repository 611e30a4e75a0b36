/*
 * Polls activation and channel-online state every 10 seconds on its own handler thread. When
 * either changes, it rewrites the stored terminal status, notifies a listener and sets the
 * register status code. A separate watchdog message, armed by startProtect and cleared by
 * cancelProtect, kills the communicate process if it is not cleared within 15 seconds. The
 * singleton from get() owns the thread, and startCheckOnline must run first because the other
 * posting methods do nothing while workerHandler is null. The last reported state lives in ds,
 * which is guarded by the instance lock.
 */
package com.melrovo.isup;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.isup.controller.ErrorCodeController;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;

import io.github.prototypez.appjoint.AppJoint;

public class OnlineWorker {

    private static OnlineWorker onlineWorker;

    private Logger LOGGER = Logger.getLogger("OnlineWorker", "EHOME");

    /**
     * In milliseconds (10,000). It is used both as the first delay and as the interval between
     * re-posts.
     */
    private static final int CHECK_ONLINE_PEROID = 10 * 1000;

    private static final int CHECK_ONLIEN = 0x01;
    private static final int START_REGISTER = 0x02;
    private static final int END_REGISTER = 0x03;
    /**
     * Handed to the listener on each reported change.
     */
    private int commStatus;

    public static synchronized OnlineWorker get() {
        if (onlineWorker == null) {
            onlineWorker = new OnlineWorker();
        }
        return onlineWorker;
    }


    public interface OnStatusChange {
        void onlineChange(boolean isOnline, int commStatus);
    }


    private Handler workerHandler;

    private OnStatusChange onStatusChange;

    private HandlerThread handlerThread;

    public void startCheckOnline() {
        // The thread and handler are built once and then reused. After quit() clears
        // handlerThread, the next call builds a new thread and a new handler.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("online_worker");
            handlerThread.start();
            workerHandler = new OnLineHandler(handlerThread.getLooper());
        }
        resetStatus();
        if (workerHandler != null) {
            // Removing any pending check first keeps a single polling chain. Without it, each
            // repeated call would start another self-reposting loop.
            workerHandler.removeMessages(CHECK_ONLIEN);
            workerHandler.sendEmptyMessageDelayed(CHECK_ONLIEN, CHECK_ONLINE_PEROID);
        }
    }


    public void startProtect() {
        if (workerHandler != null) {
            workerHandler.removeMessages(START_REGISTER);
            // Calling this again restarts the 15-second countdown rather than adding a second
            // kill.
            workerHandler.sendEmptyMessageDelayed(START_REGISTER, 15 * 1000);
        }
    }

    public void cancelProtect() {
        if (workerHandler != null) {
            // This is posted instead of removing START_REGISTER directly, so the removal happens
            // on the worker thread in queue order.
            workerHandler.sendEmptyMessage(END_REGISTER);
        }
    }

    public void stopCheckOnline() {
        if (workerHandler != null) {
            // A null token drops every pending message, which ends both the polling loop and any
            // armed watchdog.
            workerHandler.removeCallbacksAndMessages(null);
        }
        resetStatus();
    }

    public void setOnStatusChange(OnStatusChange onStatusChange) {
        this.onStatusChange = onStatusChange;
    }

    private DeviceStatus ds;

    /**
     * Clearing ds makes the next checkOnline treat the state as changed and report it.
     */
    public synchronized void resetStatus() {
        ds = null;
    }

    private boolean isTerminalOnline() {
        return AppJoint.service(ISUPService.class).isOnline();
    }


    public synchronized void checkOnline() {
        SDKApi sdkApi = SDKApi.getApi();
        boolean isActivated = sdkApi.isActivate();
        boolean isOnline = false;

        // 激活后才检查通道是否在线
        if (isActivated) {
            isOnline = isTerminalOnline();
            ServerParam sParam = Storage.getServerParam();
            // wasOnLine is persisted the first time the channel is seen online. IsupApplication
            // later copies it into the login registration info.
            if (isOnline && !sParam.wasOnLine()) {
                sParam.setWasOnLine(true);
                Storage.setServerParam(sParam);
            }
        } else {
            //未激活时按配置开关sadp
            sadpInit();
        }

        LOGGER.i("isActive:" + isActivated + "isOnLine :" + isOnline);

        // 如果通道在线或者激活状态改变则上传状态
        boolean hasChange = false;
        // After a reset, the first check always reports. For example, with ds null, not activated
        // and offline, the listener gets (false, commStatus) and ds stores false/false; an
        // identical next check reports nothing.
        if (ds == null) {
            ds = new DeviceStatus();
            hasChange = true;
        } else if ((ds.isActivity() != isActivated) || (ds.isOnLine() != isOnline)) {
            hasChange = true;
        }

        if (hasChange) {
            reportTermStatusToServer();
            LOGGER.i("hasChange isActivited:" + isActivated + ",isOnLine:" + isOnline);
            if (onStatusChange != null) {
                onStatusChange.onlineChange(isOnline, commStatus);
            }
            ds.setActivity(isActivated);
            ds.setOnLine(isOnline);
            // Offline sets SERVER_OFFINE (11), which registerStatus counts as a failure; online
            // sets 0.
            ErrorCodeController.setmRegisterStatus(!isOnline ? ErrorCodeController.SERVER_OFFINE : 0);
        }
    }


    /**
     * 不需要做上下线状态的检测直接上报给服务
     */
    private void reportTermStatusToServer() {
        // Reads the stored status, or starts a new one if none exists. It updates the version and
        // local IP, then writes the status back under the same key.
        TerminalStatusParam tsp = Storage.getObject("common/structure/terminal_status", TerminalStatusParam.class);
        if (tsp == null) {
            tsp = new TerminalStatusParam();
        }
        tsp.setSoftVersion(BaseApplication.getVersion());
        String localIp = SDKApi.getApi().getOptimalIp();
        tsp.setLocalIp(localIp);
        LOGGER.i("report status : " + tsp.toString());

        Storage.setObject("common/structure/terminal_status", tsp);
    }


    public void quit() {

        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }

        if (handlerThread != null) {
            handlerThread.quit();
        }
        // Clearing this lets a later startCheckOnline create a fresh thread.
        handlerThread = null;

    }


    class OnLineHandler extends Handler {
        public OnLineHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CHECK_ONLIEN:
                    OnlineWorker.this.checkOnline();
                    // The check re-posts itself, so polling continues until the messages are
                    // removed.
                    sendEmptyMessageDelayed(CHECK_ONLIEN, CHECK_ONLINE_PEROID);
                    break;
                case START_REGISTER:
                    LOGGER.e("this is a emergency because register not response !!!");
                    LOGGER.e("restart service to recover this issue!!!!");
                    // Targets the same process name that IsupApplication requires before it logs
                    // in.
                    SDKApi.getApi().execCommand("pkill -9 com.melrovo.focsignservice:communicate");
                    break;
                case END_REGISTER:
                    this.removeMessages(START_REGISTER);
                    break;
                default:
            }
        }
    }


    private void sadpInit() {
        SDKApi sdkApi = SDKApi.getApi();
        // Only a value of 1 counts as enabled. Any other value leads to stopSadp when the inner
        // branch runs.
        boolean isSadp = sdkApi.getSadpEnable() == 1;
        if (sdkApi.isActivate()) {
            if (!isSadp) {
                sdkApi.stopSadp();
            } else {
                String v = BaseApplication.getVersion();
                sdkApi.startSadp(v);
            }
        }
    }


}
