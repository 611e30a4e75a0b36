/*
 * Singleton that receives smart-board face events through a ClientConnection listener and
 * processes each one on the thread pool. Key points, attributes and identify results are cached in
 * maps keyed by face id or UUID. Later events read those caches to build FaceIdentifyData,
 * FaceLocationData or FaceCaptureData, which are queued in lists capped at 100. Each list is
 * guarded by its own lock, and SdkEventUtil signals consumers, who drain the lists with the
 * getters. It also starts and stops face tasks; the current task decides how capture events are
 * handled. It also covers device login, file download progress, firmware upgrade and teardown in
 * destroy.
 */
package com.hikvision.smarteyes.smartdev.smartboard.manager;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.ClientConnection;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.android.SoloData;
import com.hikvision.smarteyes.smartdev.data.BuildModelEvent;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.data.TaskParam;
import com.hikvision.smarteyes.smartdev.smartboard.data.DspPositionInfo;
import com.hikvision.smarteyes.smartdev.smartboard.data.FaceIdentifyInfo;
import com.hikvision.smarteyes.smartdev.smartboard.data.HiConfig;
import com.hikvision.smarteyes.smartdev.smartboard.data.SmartBoardInfo;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceCapture;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceDefendFake;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceIdentifyResult;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceKeyPointInfo;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FacePositionInfo;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.GeneralUpgradeImpl;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.IUpgradeProgress;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.UpgradeExecute;
import com.hikvision.smarteyes.utils.BytesUtils;
import com.hikvision.smarteyes.utils.HCNetUtils;
import com.hikvision.smarteyes.utils.SdkEventUtil;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HiBoardMgr {
    private static final String TAG = "HiBoardMgr";

    /**
     * Created lazily by getInstances and reset to null by destroy, so the next getInstances call
     * builds a fresh manager.
     */
    private static HiBoardMgr instances;
    private Context mContext;

    /**
     * Set by startUpgrade and cleared only in the upgrade onResult callback; while true,
     * startUpgrade returns 1003.
     */
    private boolean isUpgrade = false;

    /**
     * Key points per face id, filled by cmd 108 and merged into rectangles by
     * sendFaceLocationInfo. Eviction happens only when size exceeds 100, so a map of 101 drops one
     * key before the put and never grows past 101. The dropped key is whichever the HashMap
     * iterator yields first.
     */
    private Map<String, FaceRectF> faceRectFMap = new HashMap<>();
    /**
     * Attributes per face id string, filled by cmd 101 and read when identify, capture and
     * location data are built.
     */
    private Map<String, FaceAttributes> faceAttributesMap = new HashMap<>();
    /**
     * Identify infos keyed by face UUID, filled by cmd 100; sendCaptureResult reads the similarity
     * score from here.
     */
    private Map<String, FaceIdentifyInfo> faceIdentifyMap = new HashMap<>();
    /**
     * Face UUID mapped to the epoch second it was last reported; used to suppress repeat reports
     * within FaceConfig's recognition interval.
     */
    private HashMap<String, Integer> recogIntervalMap = new HashMap<>();
    private ClientConnection.FaceDataResultListener faceDataResultListener;

    /**
     * Each lock guards its matching list below; identifyLock also guards recogIntervalMap.
     */
    private final Object identifyLock = new Object();
    private final Object captureLock = new Object();
    private final Object locationLock = new Object();
    /**
     * Each queue appends and then removes index 0 once size exceeds 100, so it keeps the newest
     * 100 items.
     */
    private List<FaceIdentifyData> faceIdentifyData = new ArrayList<>();
    private List<FaceLocationData> faceLocationDatas = new ArrayList<>();
    private List<FaceCaptureData> captureDatas = new ArrayList<>();

    //device param
    private int loginId = -1;

    /**
     * Copies and clears under the lock, so each item is handed out once; an empty queue yields a
     * zero-length array.
     */
    public FaceIdentifyData[] getFaceIdentifyData() {
        synchronized (identifyLock) {
            FaceIdentifyData[] datas = new FaceIdentifyData[faceIdentifyData.size()];
            datas = faceIdentifyData.toArray(datas);
            faceIdentifyData.clear();
            return datas;
        }
    }

    /**
     * Same drain-and-clear behaviour as getFaceIdentifyData, for location frames.
     */
    public FaceLocationData[] getFaceLocationData() {
        synchronized (locationLock) {
            FaceLocationData[] datas = new FaceLocationData[faceLocationDatas.size()];
            datas = faceLocationDatas.toArray(datas);
            faceLocationDatas.clear();
            return datas;
        }
    }

    /**
     * Same drain-and-clear behaviour, for capture pictures.
     */
    public FaceCaptureData[] getFaceCaptureData() {
        synchronized (captureLock) {
            FaceCaptureData[] datas = new FaceCaptureData[captureDatas.size()];
            datas = captureDatas.toArray(datas);
            captureDatas.clear();
            return datas;
        }
    }

    /**
     * Logs in lazily with fixed connection settings. A negative result is kept, so the next call
     * tries again.
     */
    public int getLoginId() {
        if (loginId < 0) {
            loginId = HCNetUtils.login("203.0.113.1", 8008, "admin", "<PASSWORD>");
        }
        return loginId;
    }

    /**
     * Returns 0 whether or not a session was open; resetting to -1 makes getLoginId log in again
     * on its next call.
     */
    public int loginOut() {
        if (loginId >= 0) {
            HCNetUtils.logout(loginId);
            loginId = -1;
        }
        return 0;
    }

    /**
     * Only the first call's context is stored; later contexts are ignored while the instance
     * exists.
     */
    public static synchronized HiBoardMgr getInstances(Context context) {
        if (instances == null) {
            instances = new HiBoardMgr(context);
        }
        return instances;
    }

    /**
     * Creating the manager also registers the data listener, so events can arrive as soon as
     * getInstances returns.
     */
    private HiBoardMgr(Context context) {
        mContext = context;
        start();
    }

    /**
     * Clears only the three lookup caches; recogIntervalMap and the queued result lists are left
     * as they are.
     */
    protected void clearKeyMap() {
        faceRectFMap.clear();
        faceAttributesMap.clear();
        faceIdentifyMap.clear();
    }

    /**
     * Reuses the existing listener if there is one. Each callback is handed to the thread pool, so
     * processSmartData runs off the thread that delivered the data.
     */
    private void start() {
        if (faceDataResultListener == null) {
            faceDataResultListener = new ClientConnection.FaceDataResultListener() {
                @Override
                public void onResult(final int cmd, final String json, final ParcelFileDescriptor cFd) {
                    ThreadPoolUtil.getInstance().exe(new Runnable() {
                        @Override
                        public void run() {
                            processSmartData(cmd, json, cFd);
                        }
                    });

                }
            };
        }
        ClientConnection.getInstance().setHiDataListener(faceDataResultListener);
    }

    /**
     * Dispatches by the command code; codes with no case are ignored.
     */
    private void processSmartData(int cmd, String jsonStr, ParcelFileDescriptor cFd) {
        switch (cmd) {
            // Reports the result before caching it. Infos with a null UUID are not cached, and the
            // size check runs once per info.
            case 100:
                FaceIdentifyResult faceIdentifyResult = FaceIdentifyResult.createFormJsonStr(jsonStr);
                sendIdentifyResult(faceIdentifyResult);
                for (int i = 0; i < faceIdentifyResult.getNum(); i++) {
                    if (faceIdentifyMap.keySet().size() > 100) {
                        String firstKey = getMapFirstKey(faceIdentifyMap.keySet());
                        faceIdentifyMap.remove(firstKey);
                    }
                    if (faceIdentifyResult.getInfos()[i].getFaceUuid() != null) {
                        faceIdentifyMap.put(faceIdentifyResult.getInfos()[i].getFaceUuid(), faceIdentifyResult.getInfos()[i]);
                    }
                }
                Log.i(TAG, "dispatchData: receive FaceIdentifyResult.");
                break;
            // Attributes are keyed by the numeric face id, which is the key that the identify,
            // capture and location builders use to look them up.
            case 101:
                FaceAttributes faceAttributes = FaceAttributes.createFormJsonStr(jsonStr);
                if (faceAttributesMap.keySet().size() > 100) {
                    String firstKey = getMapFirstKey(faceAttributesMap.keySet());
                    faceAttributesMap.remove(firstKey);
                }
                faceAttributesMap.put(String.valueOf(faceAttributes.getFaceId()), faceAttributes);
                DFLog.i(TAG, "dispatchData: receive FaceAttributes. = " + faceAttributes);
                break;
            // Picture data comes through the file descriptor cFd together with the JSON.
            case 102:
                FaceCapture faceCapture = FaceCapture.createFormJsonStr(jsonStr, cFd);
                Log.i(TAG, "dispatchData: receive FaceCapture.");
                sendCaptureResult(faceCapture);
                break;
            case 103:
                break;
            case 104:
                FaceDefendFake faceDefendFake = FaceDefendFake.createFormJsonStr(jsonStr);
                break;
            case 105:
                break;
            case 106:
                break;
            case 107:
                FacePositionInfo facePositionInfo = FacePositionInfo.createFormJsonStr(jsonStr);
                sendFaceLocationInfo(facePositionInfo);
                break;
            // Only the five feature points are cached here; the face rectangle itself comes later
            // with cmd 107.
            case 108:
                FaceKeyPointInfo faceKeyPointInfo = FaceKeyPointInfo.createFormJsonStr(jsonStr);
                if (faceRectFMap.keySet().size() > 100) {
                    String firstKey = getMapFirstKey(faceRectFMap.keySet());
                    faceRectFMap.remove(firstKey);
                }
                int id = faceKeyPointInfo.getFaceId();
                FaceRectF kf = new FaceRectF(id);
                kf.setFeaturePoint(faceKeyPointInfo.getLeftEye(), faceKeyPointInfo.getRightEye(),
                        faceKeyPointInfo.getNoseTip(), faceKeyPointInfo.getLeftMouth(),
                        faceKeyPointInfo.getRightMouth());
                faceRectFMap.put(String.valueOf(id), kf);
                break;

            // A null or empty payload, or JSON that parses to null, returns without posting an
            // event; otherwise a not-finished BuildModelEvent carries the reported status.
            case 202:
                SoloData data = null;
                if (jsonStr != null && !jsonStr.isEmpty()) {
                    Gson gson = new Gson();
                    data = gson.fromJson(jsonStr, new com.google.gson.reflect.TypeToken<SoloData>() {
                    }.getType());
                }
                if (data == null) {
                    return;
                }
                EventBus.getDefault().post(new BuildModelEvent(false, data.getStatus()));
                Log.i(TAG, "processSmartData: REMOTE_CMD_202 pro = " + data.getStatus());
                break;
            // Posts a finished BuildModelEvent with progress 100.
            case 203:
                EventBus.getDefault().post(new BuildModelEvent(true, 100));
                break;
        }
    }

    /**
     * Returns the first key the iterator yields, or null for an empty set; for a HashMap this
     * follows hash order, not insertion order.
     */
    private String getMapFirstKey(Set<String> key) {
        String firstKey = null;
        for (Iterator i = key.iterator(); i.hasNext(); ) {
            firstKey = (String) i.next();
            break;
        }
        return firstKey;
    }

    /**
     * Does nothing unless stranger alarm or live recognition is enabled.
     */
    private void sendIdentifyResult(FaceIdentifyResult f) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (!faceConfig.isAlarmStrange() && !faceConfig.isRecogCapture()) {
            //不是陌生人也不是实时识别，不发送识别结果
            return;
        }

        synchronized (identifyLock) {
            DFLog.i(TAG, "sendIdentifyResult: FaceIdentifyResult f = " + f);
            int recogInterval = faceConfig.getRecogInterval();
            // Seconds since the epoch, truncated to int, so it is comparable with the stored
            // values.
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            // Entries older than the interval are purged before the new infos are checked. With
            // interval 10 and an entry stored at 1000, it is dropped at 1011 (11 > 10) but kept at
            // 1010. Keys are collected first and removed afterwards, because removing while
            // iterating keySet would throw.
            if (faceConfig.getRecogInterval() > 0) {
                Set<String> removeKeys = new HashSet<>();
                for (String k : recogIntervalMap.keySet()) {
                    if (currentTime - recogIntervalMap.get(k) > recogInterval) {
                        removeKeys.add(k);
                    }
                }
                for (String k : removeKeys) {
                    recogIntervalMap.remove(k);
                }
            }
            boolean hasData = false;
            for (int i = 0; i < f.getNum(); i++) {
                FaceIdentifyData faceIdentifyData = new FaceIdentifyData();
                // Attributes come from the result-level face id, so every info in one result gets
                // the same attributes.
                FaceAttributes fa = faceAttributesMap.get(String.valueOf(f.getFaceId()));
                faceIdentifyData.setFaceAttributes(fa);

                String k = f.getInfos()[i].getFaceUuid();
                // With a positive interval, a UUID already in the map is skipped; otherwise it is
                // recorded now. An interval of 0 or less disables throttling.
                if (faceConfig.getRecogInterval() > 0) {
                    if (recogIntervalMap.containsKey(k)) {
                        continue;
                    } else {
                        recogIntervalMap.put(k, currentTime);
                    }
                }
                faceIdentifyData.setFaceId(f.getInfos()[i].getFaceUuid());
                faceIdentifyData.setSim(f.getInfos()[i].getSim());
                hasData = true;
                this.faceIdentifyData.add(faceIdentifyData);
                if (this.faceIdentifyData.size() > 100) {
                    this.faceIdentifyData.remove(0);
                }
            }
            if (hasData) {
                //发送消息，有人脸识别信息
                SdkEventUtil.sendSmartInfoEvent(0);
            }
        }
    }

    /**
     * currentTask 6, set by startFaceRecog, treats the capture as a recognition event; any other
     * task queues it as a plain capture.
     */
    private void sendCaptureResult(FaceCapture f) {
        DFLog.i(TAG, "sendCaptureResult: FaceCapture f = " + f);
        FaceIdentifyData faceIdentifyData;
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (currentTask == 6) {
            //任务人脸识别
            if (!faceConfig.isRecogCapture() && !faceConfig.isAlarmStrange()) {
                //既不实时识别也不报警陌生人，不用继续处理了
                DFLog.i(TAG, "sendCaptureResult: not identity. ");
                return;
            }

            // A non-null UUID means a known face: it is throttled the same way as
            // sendIdentifyResult, then filled from the caches. Its similarity is found only if a
            // cmd 100 result for that UUID was cached first; otherwise sim keeps its default.
            synchronized (identifyLock) {
                int recogInterval = faceConfig.getRecogInterval();
                faceIdentifyData = new FaceIdentifyData();
                if (f.getFaceUuid() != null) {
                    //陌生人不会填充人脸ID字段
                    if (recogInterval > 0) {
                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                        Set<String> removeKeys = new HashSet<>();
                        for (String k : recogIntervalMap.keySet()) {
                            if (currentTime - recogIntervalMap.get(k) > recogInterval) {
                                removeKeys.add(k);
                            }
                        }
                        for (String k : removeKeys) {
                            recogIntervalMap.remove(k);
                        }
                        if (recogIntervalMap.containsKey(f.getFaceUuid())) {
                            DFLog.i(TAG, "sendCaptureResult: identity interval.");
                            // Returns from inside the lock without queueing or signalling
                            // anything.
                            return;
                        } else {
                            recogIntervalMap.put(f.getFaceUuid(), currentTime);
                        }
                    }

                    FaceAttributes fa = faceAttributesMap.get(String.valueOf(f.getFaceId()));
                    faceIdentifyData.setFaceAttributes(fa);
                    faceIdentifyData.setFaceId(f.getFaceUuid());

                    FaceIdentifyInfo fii = faceIdentifyMap.get(f.getFaceUuid());
                    if(fii != null){
                        faceIdentifyData.setSim(fii.getSim());
                    }else{
                        DFLog.e(TAG,"sendIdentifyResult: fii null.");
                    }

                    // The captured picture is attached to known faces only when live recognition
                    // is on.
                    if (faceConfig.isRecogCapture()) {
                        faceIdentifyData.setCapBitmap(f.getFacePic());
                    }

                    this.faceIdentifyData.add(faceIdentifyData);
                    if (this.faceIdentifyData.size() > 100) {
                        this.faceIdentifyData.remove(0);
                    }
                    //发送消息，有人脸识别信息
                    SdkEventUtil.sendSmartInfoEvent(0);
                } else if (faceConfig.isAlarmStrange()) {
                    //陌生人
                    FaceAttributes fa = faceAttributesMap.get(String.valueOf(f.getFaceId()));
                    faceIdentifyData.setFaceAttributes(fa);
                    faceIdentifyData.setCapBitmap(f.getFacePic());
                    // Stranger entries always carry the picture, similarity -1 and a null face id.
                    faceIdentifyData.setSim(-1f);
                    faceIdentifyData.setFaceId(null);
                    this.faceIdentifyData.add(faceIdentifyData);
                    if (this.faceIdentifyData.size() > 100) {
                        this.faceIdentifyData.remove(0);
                    }
                    //发送消息，有人脸识别信息
                    SdkEventUtil.sendSmartInfoEvent(0);
                }
                // Logged even when nothing was queued, which happens when the UUID is null and
                // stranger alarm is off.
                DFLog.i(TAG, "sendCaptureResult: identity data. FaceIdentifyData = " + faceIdentifyData);
            }
        } else {
            //人脸抓拍
            synchronized (captureLock) {
                FaceCaptureData fa = new FaceCaptureData();
                fa.setBmpPic(f.getFacePic());
                fa.setHeight(f.getHeight());
                fa.setWidth(f.getWidth());
                captureDatas.add(fa);
                if (captureDatas.size() > 100) {
                    captureDatas.remove(0);
                }
                //发送消息，有人脸抓拍信息
                SdkEventUtil.sendSmartInfoEvent(2);
                // captureType 1 comes from startFaceCapture(1). The task stops after the first
                // capture, and stopFaceTask sets currentTask back to 0.
                if (captureType == 1) {
                    stopFaceTask();
                }
                DFLog.i(TAG, "sendCaptureResult: capture.FaceCaptureData = " + fa);
            }
        }
    }

    /**
     * Builds one location frame with a rectangle per face, adds cached key points by face id and
     * adds attributes only when FaceConfig.isAttr is on. It always queues the frame and signals
     * event 1, even when the count is 0 and the array is empty.
     */
    private void sendFaceLocationInfo(FacePositionInfo f) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        FaceLocationData faceLocationData = new FaceLocationData();
        FaceRectF[] facelfs = new FaceRectF[f.getNum()];
        for (int i = 0; i < f.getNum(); i++) {
            DspPositionInfo positionInfo = f.getPositionInfos()[i];
            FaceRectF faceRectF = new FaceRectF(
                    positionInfo.getFaceId(),
                    positionInfo.getRectF().getX(),
                    positionInfo.getRectF().getY(),
                    positionInfo.getRectF().getWidth(),
                    positionInfo.getRectF().getHeight()
            );
            FaceRectF ff = faceRectFMap.get(String.valueOf(positionInfo.getFaceId()));
            if (ff != null) {
                faceRectF.setFeaturePoint(ff.getLeftEye(), ff.getRightEye(), ff.getNose(),
                        ff.getLeftMouse(), ff.getRightMouse());
            }

            FaceAttributes fa = faceAttributesMap.get(String.valueOf(positionInfo.getFaceId()));
            if (fa != null && faceConfig.isAttr()) {
                //只有设置了人脸属检测，属性检测才有效
                faceRectF.setFaceAttributes(fa);
            }
            facelfs[i] = faceRectF;
        }
        faceLocationData.setFaceRectFS(facelfs);

        synchronized (locationLock) {
            faceLocationDatas.add(faceLocationData);
            if (faceLocationDatas.size() > 100) {
                faceLocationDatas.remove(0);
            }

            //发送消息，有人脸位置信息
            SdkEventUtil.sendSmartInfoEvent(1);
        }
    }

    private boolean isSetComplete = true;

    /**
     * Returns 1013 when the download cannot start; otherwise it returns 1 at once. A pool thread
     * polls progress every second, reports each value with sendDevStatusEvent(4, …) and stops
     * after reporting a value above 100.
     */
    public int devDownloadFile(int playBackByTimeHandle, String filePath) {
        final int downId = HCNetUtils.downLoadFile(loginId, playBackByTimeHandle, filePath);
        if (downId < 0) {
            return 1013;
        }
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                int process;
                boolean complete = false;
                while (complete == false) {
                    process = HCNetUtils.downLoadProcess(loginId, downId);
                    if (process > 100) {
                        complete = true;
                    }
                    SdkEventUtil.sendDevStatusEvent(4, process);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return 1;
    }

    /**
     * Also destroys the SDK, but only when a session was open.
     */
    private void stop() {
        if (upgradeExecute != null) {
            upgradeExecute.stop();
            upgradeExecute = null;
        }
        if (loginId >= 0) {
            HCNetUtils.logout(loginId);
            loginId = -1;
            HCNetUtils.sdkDestory();
        }
    }


    /**
     * Last task command sent, set even if setFaceTask failed; sendCaptureResult branches on it.
     */
    private int currentTask = 0;
    /**
     * Changed only when setFaceTask returns 0.
     */
    private int captureType = 0;

    /**
     * currentTask becomes 0 regardless of the result, but captureType is reset only on success.
     */
    public int stopFaceTask() {
        TaskParam p = new TaskParam();
        p.setTaskCmd(0);
        int ret = ClientConnection.getInstance().setFaceTask(p);
        if (ret == 0) {
            captureType = 0;
        }
        currentTask = 0;
        return ret;
    }

    public int startFaceDetect() {
        TaskParam p = new TaskParam();
        p.setTaskCmd(5);
        int ret = ClientConnection.getInstance().setFaceTask(p);
        currentTask = 5;
        return ret;
    }

    /**
     * type is kept only if the task starts; 1 means stop after the first capture.
     */
    public int startFaceCapture(int type) {
        TaskParam p = new TaskParam();
        p.setTaskCmd(4);
        int ret = ClientConnection.getInstance().setFaceTask(p);
        if (ret == 0) {
            captureType = type;
        }
        currentTask = 4;
        return ret;
    }

    public int startFaceRecog() {
        TaskParam p = new TaskParam();
        p.setTaskCmd(6);
        int ret = ClientConnection.getInstance().setFaceTask(p);
        currentTask = 6;
        return ret;
    }

    /**
     * Sends a 4-byte request with command 32 at offset 0, logging in first if needed. It returns
     * null when there is no reply; otherwise it parses the reply from offset 0.
     */
    public SmartBoardInfo getSmartBoardInfo() {
        byte[] sBuffer = new byte[4];
        int hcCmd = 32;
        BytesUtils.intToSendBuffer(sBuffer, hcCmd, 0, 4);
        int loginId = getLoginId();
        byte[] ret = HCNetUtils.getData(loginId, sBuffer);
        if (ret == null) {
            Log.e(TAG, "getSmartBoardInfo failed.");
            return null;
        }
        SmartBoardInfo smartBoardInfo = SmartBoardInfo.createFromBuf(ret, 0);
        Log.i(TAG, "SmartBoardInfo = " + smartBoardInfo);
        return smartBoardInfo;
    }

    /**
     * Sends command 33 on the current session without logging in. The reply bytes are decoded with
     * the platform charset as lenient JSON into HiConfig.
     */
    public HiConfig getSmartBoardParam() {
        byte[] sBuffer = new byte[4];
        int hcCmd = 33;
        BytesUtils.intToSendBuffer(sBuffer, hcCmd, 0, 4);

        byte[] ret = HCNetUtils.getData(loginId, sBuffer);
        if (ret == null) {
            Log.e(TAG, "getSmartBoardInfo failed.");
            return null;
        }
        String result = new String(ret);
        Gson gson = new GsonBuilder().setLenient().create();
        HiConfig tVaConfig = gson.fromJson(result, new TypeToken<HiConfig>() {
        }.getType());

        Log.i(TAG, "getSmartBoardParam = " + tVaConfig);
        return tVaConfig;
    }

    private UpgradeExecute upgradeExecute = null;

    /**
     * Checks run in order: login (1205), upgrade already running (1003), then path missing or a
     * directory (1000). It returns 1 once the executor starts; progress and the outcome arrive
     * later through the callbacks.
     */
    public int startUpgrade(String fileName, int id) {
        int lUserID = getLoginId();
        if (lUserID < 0) {
            DFLog.i(TAG, "startUpgrade not login.");
            return 1205;
        }

        if (isUpgrade) {
            DFLog.i(TAG, "upgrading,wait.");
            return 1003;
        }

        if (fileName == null) {
            return 1000;
        }
        File file = new File(fileName);
        if (file.isDirectory() || !file.exists()) {
            return 1000;
        }


        // Set before starting, so overlapping calls get 1003 until onResult clears it.
        isUpgrade = true;
        GeneralUpgradeImpl upgrade = new GeneralUpgradeImpl();
        upgrade.setlUserID(getLoginId());
        upgradeExecute = new UpgradeExecute(fileName, id, upgrade, new IUpgradeProgress() {
            @Override
            public void onProgress(int progress) {
                DFLog.d(TAG, "onProgress: " + progress);
                SdkEventUtil.sendDevStatusEvent(2, progress);
            }

            @Override
            public void onResult(boolean result, String info) {
                DFLog.i(TAG, "onResult: " + result + " msg:" + info);
                isUpgrade = false;
                loginOut();
                int status = result ? 1010 : 1011;
                SdkEventUtil.sendDevStatusEvent(2, status);
                HCNetUtils.boardReboot(HiBoardMgr.this.getLoginId());
            }
        });
        upgradeExecute.start();

        return 1;
    }

    /**
     * Detaches the listener first so no new events are dispatched, then tears down the session.
     * The singleton is cleared under the same class monitor that the static getInstances uses.
     */
    public void destroy() {
        DFLog.i(TAG, "destroy: enter.");
        ClientConnection.getInstance().setHiDataListener(null);
        faceDataResultListener = null;
        stop();
        mContext = null;
        synchronized (HiBoardMgr.class) {
            instances = null;
        }
        DFLog.i(TAG, "destroy: done.");
    }
}
