/*
 * Links a remote face-analysis service to the app: it hands camera frames to the service on
 * request, receives results and queues them for callers that poll. setFrameData parks one NV21
 * frame in frameDataReady. When the service sends command 8, processSmartData gives it that frame,
 * empties the slot and converts the frame into the Bitmap bitmapDataSend. Later face-location
 * results crop faces from that Bitmap into the shared bitmaps array, which identify, stranger and
 * card-compare results then read by rect index. Each result type is added to its own bounded list
 * under a lock, announced through EventBus and drained by the matching get method, while currTask,
 * set by the start methods, decides how location results are handled.
 */
package com.hikvision.smarteyes.smartdev.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.certface.Record;
import com.hikvision.smarteyes.facelib.FaceInfoBase;
import com.hikvision.smarteyes.facelib.PfdInfo;
import com.hikvision.smarteyes.smartdev.ClientConnection;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.data.BuildModelEvent;
import com.hikvision.smarteyes.smartdev.data.CertFaceResultData;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.data.SmartDataEvent;
import com.hikvision.smarteyes.smartdev.data.TaskParam;
import com.hikvision.smarteyes.utils.PicUtils;
import com.hikvision.smarteyes.utils.SdkEventUtil;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.YuvUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SoloFrMgr {
    /**
     * Created lazily by getInstance and set back to null by destroy.
     */
    private static SoloFrMgr mInstance;
    private String TAG = "SoloFrMgr";

    /**
     * Drops a frame that is still waiting for the service so the next setFrameData call can store
     * a new one; each start method calls this first, so a new task never begins with a frame taken
     * before it.
     */
    public void clearFrame() {
        frameDataReady = null;
    }

    public static final int GET_CARD_INFO = 0;
    public static final int NO_CARD = 0x80;
    public static final int ERROR = -100;

    // commands received from the remote face service
    private static final int REMOTE_CMD_IDENTIFY = 0;
    private static final int REMOTE_CMD_CARD_CERT_FR = 1;
    private static final int REMOTE_CMD_CARD_DISPLAY = 2;
    private static final int REMOTE_CMD_FACE_LOCATION = 3;
    private static final int REMOTE_CMD_CARD = 6;
    private static final int REMOTE_CMD_FR_FRAME = 8;
    /**
     * Only logged; it produces no result.
     */
    private static final int REMOTE_CMD_200 = 200;
    private static final int REMOTE_CMD_202 = 202;
    private static final int REMOTE_CMD_203 = 203;

    // task commands sent to the remote face service
    private static final int TASK_IDLE = 0;
    private static final int TASK_DETECT_CMD = 1;
    private static final int TASK_CAPTURE_CMD = 2;
    private static final int TASK_IDENTIFY_CMD = 3;
    private static final int TASK_CARD_CERT_CMD = 4;
    private static final int TASK_CARD_READ_CMD = 5;

    /**
     * Values for mCaptureType: once stops the task after the first location result that has faces,
     * loop keeps emitting captures until stopTask.
     */
    private static final int CAPTURE_ONCE = 1;
    private static final int CAPTURE_LOOP = 2;

    /**
     * Crop slots indexed by face position within a location result; cropCaptureResult fills slots
     * 0..n-1, and the result senders read the slot named by the rect id, so a slot can still hold
     * a crop from an earlier frame that had more faces.
     */
    Bitmap[] bitmaps = new Bitmap[30];
    /**
     * Changes only when the service accepts a start command (return 0), or through stopTask;
     * processSmartData uses it to decide whether location results also crop and emit captures.
     */
    private int currTask = 0;
    /**
     * True while cropCaptureResult is writing bitmaps; the identify and stranger senders poll it
     * before reading a slot, and it is volatile because pool threads write and read it.
     */
    private volatile boolean isCropPic = false;
    private List<CertFaceResultData> certFaceResultDatas = new ArrayList<CertFaceResultData>();
    private List<FaceIdentifyData> faceIdentifyData = new ArrayList<FaceIdentifyData>();
    private List<Record> idCardInfoDatas = new ArrayList<>();
    private List<FaceLocationData> faceLocationDatas = new ArrayList<FaceLocationData>();
    private List<FaceCaptureData> faceCaptureDatas = new ArrayList<FaceCaptureData>();
    private List<FaceInfoBase> faceInfoBaseList = new ArrayList<FaceInfoBase>();
    /**
     * Face id mapped to the second at which it was last reported; sendIdentifyResult uses it to
     * suppress repeats within the configured recognition interval.
     */
    private HashMap<String, Integer> recogIntervalMap = new HashMap<>();
    private Bitmap bitmapDataSend;
    /**
     * frameDataReady is the single pending camera frame; frameDataSend is the frame most recently
     * handed to the service.
     */
    private FrameData frameDataReady, frameDataSend;
    /**
     * Last card record received with command 2; it is attached to every later card-compare result.
     */
    private Record mRecord;
    private int mCaptureType;
    /**
     * Result lists are guarded separately: lock2 guards card records, lock3 compare results, lock4
     * location results and lock5 captures, while faceIdentifyData and recogIntervalMap are locked
     * on themselves.
     */
    private final Object lock1 = new Object();
    private final Object lock2 = new Object();
    private final Object lock3 = new Object();
    private final Object lock4 = new Object();
    private final Object lock5 = new Object();
    private final Object lock6 = new Object();

    /**
     * Moves each service callback onto a ThreadPoolUtil worker, so processSmartData and its bitmap
     * work run there and not on the thread that delivered the callback.
     */
    ClientConnection.FaceDataResultListener resultListener = new ClientConnection.FaceDataResultListener() {
        @Override
        public void onResult(final int cmd, final String jsonData, final ParcelFileDescriptor pfd) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    processSmartData(cmd, jsonData, pfd);
                }
            });
        }
    };

    /**
     * Registers the callback and builds the RenderScript context and YUV-to-RGB intrinsic that
     * nv21ToBitmap needs, so it must run before the service first asks for a frame.
     */
    public void init(Context context) {
        DFLog.i(TAG, "SoloFrMgr: created.");
        ClientConnection.getInstance().setSoloDataListener(resultListener);

        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    /**
     * jsonData is parsed into SoloData once, and only when it is non-empty; commands that need it
     * return early when it is null, while the card commands parse the same JSON as a Record
     * instead.
     */
    private void processSmartData(int cmd, String jsonData, ParcelFileDescriptor descriptor) {
        Log.i(TAG, "processSmartData: cmd = " + cmd + ",jsonData = " + jsonData);
        Gson gson = new Gson();
        SoloData soloData = null;
        if (jsonData != null && !jsonData.isEmpty()) {
            soloData = gson.fromJson(jsonData, new TypeToken<SoloData>() {
            }.getType());
        }

        Record record;
        switch (cmd) {
            case REMOTE_CMD_FR_FRAME:
                // The pending frame is given to the service only once; clearing the slot lets
                // setFrameData accept the next camera frame, and the converted Bitmap is kept so a
                // later location result crops from the same image the service analysed.
                if (frameDataReady != null) {

                    frameDataSend = frameDataReady;
                    frameDataReady = null;
                    ClientConnection.getInstance().setFrameData(frameDataSend);
                    bitmapDataSend = nv21ToBitmap(frameDataSend.getYuvData(), frameDataSend.getDataWidth(),frameDataSend.getDataHeight());
                } else {
                    Log.i(TAG, "processSmartData: frameDataReady is null");
                    ClientConnection.getInstance().setFrameData(null);
                    bitmapDataSend = null;
                }

                break;
            case REMOTE_CMD_IDENTIFY:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    return;
                }
                // Status 0 reports a match with its face id and similarity; a status other than 0
                // and 1243 produces no result.
                if (soloData.getStatus() == 0) {
                    sendIdentifyResult(soloData.getRectId(), soloData.getFaceId(), soloData.getSim());
                } else if (soloData.getStatus() == 1243) { //陌生人
                    sendStrangeResult(soloData.getRectId());
                }

                break;
            case REMOTE_CMD_CARD_CERT_FR:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    return;
                }
                sendCertFaceResult(soloData.getRectId(), soloData.getSim(), soloData.getStatus());
                break;
            case REMOTE_CMD_FACE_LOCATION:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    return;
                }
                // nFaceTargetNum is the face count derived from the list; a result with zero faces
                // posts no event and crops nothing.
                FACE_RECT_KEYLANDMARK_DATA face_rect_data = new FACE_RECT_KEYLANDMARK_DATA();
                face_rect_data.setRectDataList(soloData.getList());
                if (face_rect_data.nFaceTargetNum > 0) {
                    sendFaceLocationResult(face_rect_data);
                    // A detect task only reports locations; any other task also crops the faces
                    // into bitmaps, and only a capture task goes on to emit captures. Example:
                    // capture-once with 2 faces posts a location event, fills slots 0 and 1, sets
                    // the task to idle via stopTask, then adds two capture entries.
                    if (currTask == TASK_DETECT_CMD) {
                        return;
                    }
                    cropCaptureResult(bitmapDataSend, face_rect_data);
                    if (currTask != TASK_CAPTURE_CMD) {
                        return;
                    }
                    if (mCaptureType == CAPTURE_ONCE) {
                        stopTask();
                        sendFaceCapResult(bitmaps, face_rect_data.nFaceTargetNum);
                    } else if (mCaptureType == CAPTURE_LOOP) {
                        sendFaceCapResult(bitmaps, face_rect_data.nFaceTargetNum);
                    }
                }


                break;
            // The card read result is parsed as a Record; when a descriptor comes with it, the
            // card picture is read from the descriptor and decoded into a Bitmap before
            // sendIDCardInfo keeps it as the only pending record.
            case REMOTE_CMD_CARD:
                if (jsonData != null) {
                    Record info = gson.fromJson(jsonData, new TypeToken<Record>() {
                    }.getType());
                    if (descriptor != null) {
                        PfdInfo pfdInfo = new PfdInfo(0, 2);
                        pfdInfo.readPfdData(descriptor);
                        info.setCardBitmap(PicUtils.getBmpByBytes(pfdInfo.getPicData()));
                    }
                    sendIDCardInfo(info);
                }

                Log.i(TAG, "processSmartData: REMOTE_CMD_200" );
                break;
            case REMOTE_CMD_200:

                Log.i(TAG, "processSmartData: REMOTE_CMD_200" );
                break;
            // This record is stored, not published; sendCertFaceResult attaches it to the next
            // compare result.
            case REMOTE_CMD_CARD_DISPLAY:
                if (jsonData != null) {
                    record = gson.fromJson(jsonData, new TypeToken<Record>() {
                    }.getType());
                    if (descriptor != null) {
                        PfdInfo pfdInfo = new PfdInfo(0, 2);
                        pfdInfo.readPfdData(descriptor);
                        record.setCardBitmap(PicUtils.getBmpByBytes(pfdInfo.getPicData()));
                    }
                    mRecord = record;
                }
                break;
            case REMOTE_CMD_202: // 建库进度
                if (soloData == null){
                    return;
                }
                // Posts an unfinished BuildModelEvent whose second value comes from status;
                // command 203 posts the finished event with 100.
                EventBus.getDefault().post(new BuildModelEvent(false, soloData.getStatus()));
                Log.i(TAG, "processSmartData: REMOTE_CMD_202 pro = " + soloData.getStatus());
                break;
            case REMOTE_CMD_203: // 建库成功
                EventBus.getDefault().post(new BuildModelEvent(true, 100));
                break;
            default:
                break;
        }

    }

    /**
     * Mirrors an NV21 buffer in place and returns the same array. In the luma plane each row of
     * imageWidth bytes is reversed, e.g. a 4-byte row [a b c d] becomes [d c b a] through the
     * swaps 0↔3 and 1↔2. The second loop then walks imageHeight/2 chroma rows that begin after the
     * luma plane, swapping two bytes per step.
     */
    byte[] NV21_mirror(byte[] data, int imageWidth, int imageHeight) {
        long curr = System.currentTimeMillis();
        byte yuv[] = data;
        int i, j;
        int start = 0, end;
        int startPos;
        int endPos;
        for (i = 0; i < imageHeight; i++) {
            startPos = i * imageWidth;
            endPos = startPos + imageWidth - 1;
            for (j = 0; j < imageWidth / 2; j++) {
                start = startPos + j;
                end = endPos - j;
                byte temp = yuv[start];
                yuv[start] = yuv[end];
                yuv[end] = temp;
            }
        }
        for (i = 0; i < imageHeight / 2; i++) {
            startPos = imageHeight * imageWidth + i * imageWidth;
            endPos = startPos + imageWidth - 2;
            for (start = startPos, end = endPos; start < end; start++, end--) {
                byte temp = yuv[start];
                yuv[start] = yuv[end];
                yuv[end] = temp;
                start++;
                end--;
                temp = yuv[start];
                yuv[start] = yuv[end];
                yuv[end] = temp;
            }
        }
        Log.i(TAG, "NV21_mirror: coast = " + (System.currentTimeMillis() - curr));
        return yuv;
    }


    /**
     * Synchronized on the class, the same monitor destroy uses; after destroy the next call builds
     * a new manager, which needs init again.
     */
    public static synchronized SoloFrMgr getInstance() {
        if (mInstance == null) {
            mInstance = new SoloFrMgr();
        }
        return mInstance;
    }

    //开启人脸检测任务
    public int startFaceDetect() {
        clearFrame();
        TaskParam param = new TaskParam();
        param.setTaskCmd(TASK_DETECT_CMD);
        // The remote task is requested first; currTask changes only on return 0, so a rejected
        // start leaves the previous task in effect locally. The other start methods follow the
        // same pattern.
        int ret = ClientConnection.getInstance().setFaceTask(param);
        if (ret == 0) {
            currTask = TASK_DETECT_CMD;
        }
        Log.i(TAG, "startFaceDetect: ret = " + ret);
        return ret;
    }

    /**
     * @param type 抓拍模式
     *             1-单次使用
     *             2-循环使用
     */
    public int startCapture(int type) {
        clearFrame();
        TaskParam param = new TaskParam();
        param.setTaskCmd(TASK_CAPTURE_CMD);
        int ret = ClientConnection.getInstance().setFaceTask(param);
        if (ret == 0) {
            // The capture mode is recorded only when the service accepts the task; a value other
            // than CAPTURE_ONCE or CAPTURE_LOOP still crops faces but emits no captures.
            mCaptureType = type;
            currTask = TASK_CAPTURE_CMD;
        }
        DFLog.i(TAG, "startCapture: ret = " + ret);
        return ret;
    }

    public int startFaceRecog() {
        clearFrame();
        TaskParam param = new TaskParam();
        param.setTaskCmd(TASK_IDENTIFY_CMD);
        int ret = ClientConnection.getInstance().setFaceTask(param);
        if (ret == 0) {
            currTask = TASK_IDENTIFY_CMD;
        }
        DFLog.i(TAG, "startFaceRecog: ret = " + ret);
        return ret;
    }

    public int startCertFaceCompare() {
        clearFrame();
        TaskParam param = new TaskParam();
        param.setTaskCmd(TASK_CARD_CERT_CMD);
        int ret = ClientConnection.getInstance().setFaceTask(param);
        if (ret == 0) {
            currTask = TASK_CARD_CERT_CMD;
        }
        DFLog.i(TAG, "startCertFaceCompare: ret = " + ret);
        return ret;
    }

    public int startCertRead() {
        clearFrame();
        TaskParam param = new TaskParam();
        param.setTaskCmd(TASK_CARD_READ_CMD);

        int ret = ClientConnection.getInstance().setFaceTask(param);
        if (ret == 0) {
            currTask = TASK_CARD_READ_CMD;
        }
        DFLog.i(TAG, "startCertRead: ret = " + ret);
        return ret;
    }

    /**
     * Local task and capture mode are reset even when the service rejects the idle command; while
     * idle, location results are still reported and cropped.
     */
    public int stopTask() {
        TaskParam param = new TaskParam();
        param.setTaskCmd(TASK_IDLE);
        int ret = ClientConnection.getInstance().setFaceTask(param);
        mCaptureType = 0;
        currTask = TASK_IDLE;
        DFLog.i(TAG, "stopTask ret = " + ret);
        return ret;

    }


    public int setFaceConfig(FaceConfig faceConfig) {

        Recognition.FACE_COMPARE_CONFIG faceCompareConfig = new Recognition.FACE_COMPARE_CONFIG();

        faceCompareConfig.fLiveThreshold = faceConfig.getLiveThreshold();
        faceCompareConfig.fQuality = faceConfig.getFaceScore();
        faceCompareConfig.fSimilarity = faceConfig.getFaceSim();
        faceCompareConfig.nEyeDistance = faceConfig.getEyeDistance();
        faceCompareConfig.nFaceSelectType = faceConfig.getnFaceSelectType();
        int ret = 0;
        return ret;
    }


    /**
     * When a recognition interval is configured, ids seen within it are dropped. Example: interval
     * 5, id "A" reported at second 100; at 104 the entry is still fresh, so the result is dropped;
     * at 106, 106-100=6>5 removes it, so the result is sent and 106 is stored. String.valueOf
     * turns a null id into the key "null".
     */
    private void sendIdentifyResult(int index, String recogFaceId, float recogResult) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (faceConfig != null && faceConfig.getRecogInterval() > 0) {
            synchronized (recogIntervalMap) {
                int interval = faceConfig.getRecogInterval();
                int currTime = (int) (System.currentTimeMillis() / 1000);
                Set<String> outTime = new HashSet<>();
                for (String id:recogIntervalMap.keySet()) {
                    if (currTime - recogIntervalMap.get(id) > interval) {
                        outTime.add(id);
                    }
                }
                for (String id:outTime) {
                    recogIntervalMap.remove(id);
                }
                if (recogIntervalMap.containsKey(String.valueOf(recogFaceId))){
                    return;
                }
                recogIntervalMap.put(String.valueOf(recogFaceId), currTime);
            }
        }


        FaceIdentifyData faceIdentifyDatum = new FaceIdentifyData();
        faceIdentifyDatum.setFaceId(recogFaceId);
        faceIdentifyDatum.setSim(recogResult);
        // Waits up to 50 polls of 10 ms (about half a second) for a running crop to finish, then
        // reads the slot regardless; an interruption is only printed and polling goes on.
        if (faceConfig != null && faceConfig.isRecogCapture()) {
            int timeOutCount = 0;
            while (true) {
                if (isCropPic) {
                    try {
                        Thread.sleep(10);
                        timeOutCount ++;
                        if (timeOutCount > 50) {
                            Log.i(TAG, "sendIdentifyResult: bitmaps timeout ");
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }

            // index is the rect id from the service; an index outside the array leaves the result
            // without a picture.
            if(bitmaps != null && bitmaps.length > index) {
                faceIdentifyDatum.setCapBitmap(bitmaps[index]);
            }
        }
        // Keeps the newest 100 results, removing the oldest, and announces them with event type 0.
        synchronized (faceIdentifyData) {
            faceIdentifyData.add(faceIdentifyDatum);
            if (faceIdentifyData.size() > 100) {
                faceIdentifyData.remove(0);
            }
        }
        EventBus.getDefault().post(new SmartDataEvent(0));


    }

    /**
     * Runs only when the configuration asks for stranger alarms; similarity -1 and a null face id
     * mark the entry in the same list that holds matches, and the event goes out through
     * SdkEventUtil.
     */
    private void sendStrangeResult(int index) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        boolean isAlarmStrange = faceConfig.isAlarmStrange();
        if (isAlarmStrange) {
            FaceIdentifyData faceIdentifyDatum = new FaceIdentifyData();
            int timeOutCount = 0;
            while (true) {
                if (isCropPic) {
                    try {
                        Thread.sleep(10);
                        timeOutCount ++;
                        if (timeOutCount > 50) {
                            Log.i(TAG, "sendStrangeResult: bitmaps timeout ");
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }

            if(bitmaps != null && bitmaps.length > index) {
                faceIdentifyDatum.setCapBitmap(bitmaps[index]);
            }
            faceIdentifyDatum.setSim(-1);
            faceIdentifyDatum.setFaceId(null);
            synchronized (faceIdentifyData) {
                faceIdentifyData.add(faceIdentifyDatum);
                if (faceIdentifyData.size() > 100) {
                    faceIdentifyData.remove(0);
                }
            }
            SdkEventUtil.sendSmartInfoEvent(0);
        }

    }

    /**
     * Keeps only the newest record, since adding a second one removes the first; event type 4
     * announces it.
     */
    private void sendIDCardInfo(Record info) {
        synchronized (lock2) {
            idCardInfoDatas.add(info);
            if (idCardInfoDatas.size() > 1) {
                idCardInfoDatas.remove(0);
            }

            EventBus.getDefault().post(new SmartDataEvent(4));
            Log.i(TAG, "sendIDCardInfo ：" + "send EventBus");
        }
    }

    /**
     * Combines the similarity, the service status as error code, the last card record and the crop
     * for this rect index; only the newest result is kept, and event type 3 announces it.
     */
    private void sendCertFaceResult(int index, float sim, int ret) {
        synchronized (lock3) {
            CertFaceResultData certFaceResultData = new CertFaceResultData();
            certFaceResultData.setSim(sim);
            certFaceResultData.setErrCode(ret);
            certFaceResultData.setmRecord(mRecord);

            if(bitmaps != null && bitmaps.length > index) {
                Log.i(TAG, "sendIdentifyResult: add capture bmp.");
                certFaceResultData.setCapBitmap(bitmaps[index]);
            }
            certFaceResultDatas.add(certFaceResultData);

            if (certFaceResultDatas.size() > 1) {
                certFaceResultDatas.remove(0);
            }

            EventBus.getDefault().post(new SmartDataEvent(3));
        }
    }


    /**
     * Builds one FaceRectF per face with its box and five landmark points; all faces of one result
     * share a single FaceLocationData, and the queue keeps the newest 100 before event type 1 is
     * posted.
     */
    private void sendFaceLocationResult(FACE_RECT_KEYLANDMARK_DATA face_rect_data) {
        synchronized (lock4) {
            FaceLocationData faceLocationData = new FaceLocationData();
            FaceRectF[] faceRectFS = new FaceRectF[face_rect_data.nFaceTargetNum];
            FaceRectF faceRectF;
            for (int index = 0; index < face_rect_data.nFaceTargetNum; index++) {
                faceLocationData = new FaceLocationData();
                faceRectF = new FaceRectF(index, face_rect_data.fXLeftFR[index], face_rect_data.fYTopFR[index],
                        face_rect_data.fWidthFR[index], face_rect_data.fHeightFR[index]);
                faceRectF.setFeaturePoint(face_rect_data.fLeftEyeX[index], face_rect_data.fLeftEyeY[index],
                        face_rect_data.fRightEyeX[index], face_rect_data.fRightEyeY[index],
                        face_rect_data.fNoseTipX[index], face_rect_data.fNoseTipY[index],
                        face_rect_data.fLeftMouseX[index], face_rect_data.fLeftMouseY[index],
                        face_rect_data.fRightMouseX[index], face_rect_data.fRightMouseY[index]);
                faceRectFS[index] = faceRectF;
            }
            faceLocationData.setFaceRectFS(faceRectFS);
            faceLocationDatas.add(faceLocationData);
            if (faceLocationDatas.size() > 100) {
                faceLocationDatas.remove(0);
            }
            EventBus.getDefault().post(new SmartDataEvent(1));
        }
    }

    /**
     * Adds one entry for each non-null slot among the first num, keeping the newest 100; event
     * type 2 is posted even when no entry was added.
     */
    private void sendFaceCapResult(Bitmap[] bitmaps, int num) {
        synchronized (lock5) {
            FaceCaptureData faceCaptureData;
            for (int index = 0; index < num; index++) {
                if (bitmaps[index] != null) {
                    faceCaptureData = new FaceCaptureData();
                    faceCaptureData.setBmpPic(bitmaps[index]);
                    faceCaptureData.setHeight(bitmaps[index].getHeight());
                    faceCaptureData.setWidth(bitmaps[index].getWidth());
                    faceCaptureDatas.add(faceCaptureData);
                    if (faceCaptureDatas.size() > 100) {
                        faceCaptureDatas.remove(0);
                    }
                }
            }
            Log.i(TAG, "EventBus sendFaceCapResult faceCaptureDatas size = " + faceCaptureDatas.size());
            EventBus.getDefault().post(new SmartDataEvent(2));
        }
    }

    /**
     * Copies and clears under the same lock, so each result is returned once; an empty queue gives
     * a zero-length array. The other get methods drain the same way.
     */
    public FaceIdentifyData[] getFaceIdentifyData() {
        synchronized (faceIdentifyData) {
            FaceIdentifyData[] faceIdentifyDatas = new FaceIdentifyData[0];
            faceIdentifyDatas = faceIdentifyData.toArray(faceIdentifyDatas);
            faceIdentifyData.clear();
            return faceIdentifyDatas;
        }
    }

    public Record[] getIDCardInfo() {
        synchronized (lock2) {
            Record[] records = new Record[0];
            records = idCardInfoDatas.toArray(records);
            idCardInfoDatas.clear();
            return records;
        }
    }

    public CertFaceResultData[] getCertFaceResultDatas() {
        synchronized (lock3) {
            CertFaceResultData[] certFaceResultData = new CertFaceResultData[0];
            certFaceResultData = certFaceResultDatas.toArray(certFaceResultData);
            certFaceResultDatas.clear();
            return certFaceResultData;
        }

    }

    public FaceLocationData[] getFaceLocationData() {
        synchronized (lock4) {
            FaceLocationData[] faceLocationDatas = new FaceLocationData[0];
            faceLocationDatas = this.faceLocationDatas.toArray(faceLocationDatas);
            this.faceLocationDatas.clear();
            return faceLocationDatas;
        }
    }

    public FaceCaptureData[] getFaceCaptureData() {
        FaceCaptureData[] faceCaptureData = new FaceCaptureData[0];
        synchronized (lock5) {
            faceCaptureData = faceCaptureDatas.toArray(faceCaptureData);
            faceCaptureDatas.clear();
        }
        return faceCaptureData;
    }

    /**
     * Only one frame can wait at a time, so frames that arrive before the service takes the
     * pending one are dropped. Width and height are fixed at 1920x1080, so the buffer is expected
     * to hold 1920*1080*3/2 = 3,110,400 NV21 bytes.
     */
    public int setFrameData(byte[] yuvData) {
        if (frameDataReady == null) {
            FrameData frameData = new FrameData();
            frameData.setYuvData(yuvData);
            frameData.setDataWidth(1920);
            frameData.setDataHeight(1080);
            frameData.setRotation(0);

            frameDataReady = frameData;
            Log.i(TAG, "setFrameData: frameDataReady = " + frameDataReady);
        }
        return 0;
    }

    /**
     * Only the singleton reference is cleared here; the listener and RenderScript objects set up
     * by init are left as they are.
     */
    public void destroy() {
        DFLog.i(TAG, "destroy: enter");
        synchronized (SoloFrMgr.class) {
            mInstance = null;
        }

    }

    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Type.Builder yuvType, rgbaType;
    private Allocation in, out;

    /**
     * The input and output allocations are sized on the first call, from that call's array length,
     * width and height, and are then reused, so later calls must pass frames of the same size;
     * each call still returns a new ARGB_8888 Bitmap.
     */
    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {

        if (yuvType == null) {
            yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
        }

        in.copyFrom(nv21);

        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);

        //创建bitmap
        Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.copyTo(bmpout);
        return bmpout;
    }

    /**
     * Returns 1246 when there are no faces or no bitmap, and 0 otherwise, including when it skips
     * because another crop is running. Box values are fractions of the frame, and each crop is
     * twice the face size, centred on it. Example: width 1920, x=0.5, w=0.1 gives offsetx
     * 960-96=864 and width 384, centred at 1056 like the face span 960..1152.
     */
    private int cropCaptureResult(Bitmap frameData, FACE_RECT_KEYLANDMARK_DATA face_rect_data) {
        long time1 = System.currentTimeMillis();
        int face_num = face_rect_data.nFaceTargetNum;
        if (face_num <= 0) {
            Log.i(TAG, "face detect failed,DEV_ERR_1244");
            return 1246;
        }
        if (frameData == null) {
            DFLog.i(TAG, "frameData is null.");
            return 1246;
        }
        if (isCropPic) {
            Log.i(TAG, "cropCaptureResult isCropPic.");
            return 0;
        }
        // Set before any slot is written and cleared only after every face is done, so waiting
        // senders never read a half-filled array.
        isCropPic = true;
        Bitmap srcbitmap = frameData;
        int srcBitmapWidth = srcbitmap.getWidth();
        int srcBitmapHeight = srcbitmap.getHeight();
        for (int i = 0; i < face_num; i++) {
            int offsetx = (int) (face_rect_data.fXLeftFR[i] * srcBitmapWidth - 0.5 * face_rect_data.fWidthFR[i] * srcBitmapWidth);
            int offsety = (int) (face_rect_data.fYTopFR[i] * srcBitmapHeight - 0.5 * face_rect_data.fHeightFR[i] * srcBitmapHeight);
            int offsetWidth = (int) (face_rect_data.fWidthFR[i] * 2 * srcBitmapWidth);
            int offsetHeight = (int) (face_rect_data.fHeightFR[i] * 2 * srcBitmapHeight);
            if (offsetx < 0) //防止在缩放的过程中读到数组外面
            {
                offsetx = 0;
            }
            if (offsety < 0) {
                offsety = 0;
            }
            // The size is first limited to the frame and then shrunk so the box ends at the edge.
            // Example: x=0.95, w=0.1 on 1920 gives offsetx 1728 and width 384, and
            // 1728+384=2112>1920 cuts the width to 192.
            if (offsetWidth > srcBitmapWidth) {
                offsetWidth = srcBitmapWidth;
            }
            if (offsetHeight > srcBitmapHeight) {
                offsetHeight = srcBitmapHeight;
            }
            if (offsetx + offsetWidth > srcBitmapWidth) {
                offsetWidth = srcBitmapWidth - offsetx;
            }
            if ((offsety + offsetHeight) > srcBitmapHeight) {
                offsetHeight = srcBitmapHeight - offsety;
            }
            Bitmap myBitmap = Bitmap.createBitmap(srcbitmap, offsetx, offsety, offsetWidth, offsetHeight);
            bitmaps[i] = YuvUtil.mirrorConvert(myBitmap);
        }
        isCropPic = false;
        return 0;

    }

}
