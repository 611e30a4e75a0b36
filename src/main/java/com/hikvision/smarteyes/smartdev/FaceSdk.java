/*
 * Exposes one entry point for face detection, recognition, capture, ID-card reading, face-library
 * management and camera preview on two kinds of boards. It picks the implementation from a
 * capability probe whose result is cached in capType. init must run first: it keeps the
 * application context, starts device setup on a worker thread and binds the remote service, and
 * nearly every other method returns an error code or null while the context is null. Library
 * operations go through ClientConnection, while tasks and result reads go to SoloFrMgr for type 1
 * and HiBoardMgr for type 2. Preview start and stop also drive a background thread that adjusts
 * the backlight from an ambient light reading.
 */
package com.hikvision.smarteyes.smartdev;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.smarteyes.certface.Record;
import com.hikvision.smarteyes.facelib.FaceBuildBean;
import com.hikvision.smarteyes.facelib.PfdInfo;
import com.hikvision.smarteyes.smartdev.android.SoloFrMgr;
import com.hikvision.smarteyes.smartdev.data.CertFaceResultData;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.SdkConfig;
import com.hikvision.smarteyes.smartdev.data.SmartVersionInfo;
import com.hikvision.smarteyes.smartdev.smartboard.manager.HiBoardMgr;
import com.hikvision.smarteyes.smartdev.smartboard.stream.HikPlayer;
import com.hikvision.smarteyes.smartdev.smartboard.stream.HikPreview;
import com.hikvision.smarteyes.smartdev.smartboard.stream.SdkFlowFetch;
import com.hikvision.smarteyes.utils.ExcelUtil;
import com.hikvision.smarteyes.utils.FileUtils;
import com.hikvision.smarteyes.utils.SPUtils;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A process-wide singleton obtained through get(); all of its state lives in instance fields, so
 * after destroy() a fresh instance has to be initialised again.
 */
public class FaceSdk {

    private final static String TAG = "FaceSdk";
    /**
     * Cleared by destroy() under the class lock, so the next get() creates a new, uninitialised
     * instance.
     */
    private static FaceSdk instances;
    /**
     * Zero means the probe has not produced a result yet; once getSupport stores 1 or 2 the value
     * stays for the life of this instance.
     */
    private int capType = 0;
    private int[] support = null;
    /**
     * Non-null while the Android preview is open; initAndroidCamera refuses to open a second
     * camera, and stopPreview releases and clears it.
     */
    private Camera mCamera = null;
    private Context mContext = null;
    /**
     * Held so stopPreview can drop the reference after detaching the callback from the camera.
     */
    private Camera.PreviewCallback callback = null;
    /**
     * 是否设备正在建模
     */
    private boolean isBuildModel = false;
    /**
     * Board-side preview built by initHiboardPreview; stopPreview stops, releases and clears it.
     */
    private HikPreview preview;

    //当前参数配置
    private FaceConfig faceConfigParam = null;

    //autoLight线程
    private volatile boolean isAutoLight = false;
    private Thread autoLightThread = null;
    private SPUtils spUtils;
    private SdkConfig sdkConfig;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance; destroy
     * resets the field under the same lock.
     */
    public synchronized static FaceSdk get() {
        if (null == instances) {
            instances = new FaceSdk();
        }
        return instances;
    }

    /**
     * 初始化开发板
     *
     * @return 错误码
     */
    public int init(Context context) {
        // Without a context nothing else can run, so 1010 is returned before logging or device
        // start-up.
        if (null == context) {
            return 1010;
        }
        DFLog.init();
        DFLog.i(TAG, "FaceSdk: init.");
        // Only the application context is kept, so the long-lived singleton holds no reference to
        // the caller's activity or service.
        mContext = context.getApplicationContext();
        spUtils = new SPUtils(context);
        // Device start-up continues on a worker thread, so the 0 returned below means start-up was
        // launched, not that the board is ready.
        startDev();
        return 0;
    }

    /**
     * 获取设备类型：1 Android，2 海思
     */
    private int getSupport() {
        // Returns the cached result once a probe has finished; later calls never query the
        // capability API again.
        if (capType != 0) {
            return capType;
        }

        // The Android check runs after the board check and overwrites it, so a device reporting
        // both is treated as type 1, and when neither reports a positive number the type falls
        // back to 1. Example: board "1" with Android "0" gives 2, while both "1" gives 1.
        int type = 0;
        //检测是否支持
        String isSupportHisi = InfoCapabilityApi.isSupportHisiFace();
        // Both null and the literal text "null" count as no answer; other non-numeric text makes
        // parseInt throw, which leaves capType at zero for the next attempt.
        if (null != isSupportHisi && !isSupportHisi.equals("null")) {
            int isSupport = Integer.parseInt(isSupportHisi);
            if (isSupport > 0) {
                type = 2;
            }
        }

        String isSupportAndroid = InfoCapabilityApi.isSupportAndroidFace();
        if (null != isSupportAndroid && !isSupportAndroid.equals("null")) {
            int isSupport = Integer.parseInt(isSupportAndroid);
            if (isSupport > 0) {
                type = 1;
            }
        }

        if (type == 0) {
            DFLog.i(TAG, "getSupport: get failed,init default.");
            type = 1;
        }

        capType = type;
        return type;
    }

    private int startDev() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isStart = false;
                // getSupport returns 1 or 2 unless it throws, so the loop repeats only when the
                // probe throws; that exception is printed and swallowed and the probe runs again.
                while (!isStart) {
                    try {
                        if (getSupport() > 0) {
                            // a failed initialization also ends the loop
                            isStart = true;
                            //根据不同型号进行初始化
                            if (getSupport() == 1) {
                                SoloFrMgr.getInstance().init(mContext);
                            } else if (getSupport() == 2) {
                                HiBoardMgr.getInstances(mContext);
                            }
                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Binding runs on the calling thread while the worker starts the device; a non-zero result
        // is only logged and startDev still returns 0.
        int bindRet = ClientConnection.getInstance().bindRemoteService(mContext);
        if (bindRet != 0) {
            DFLog.i(TAG, "startDev:bindRemoteService failed err = " + bindRet);
        }
        return 0;
    }

    /**
     * 获取身份证信息，暂时只支持SOLO
     *
     * @return 身份证信息
     */
    public Record[] getIDCardInfo() {
        if (null == mContext) {
            return null;
        }
        Record[] IDList = null;
        // Only the Android implementation reads ID cards; on type 2 the result stays null.
        if (getSupport() == 1) {
            IDList = SoloFrMgr.getInstance().getIDCardInfo();
        }
        return IDList;
    }

    /**
     * 往设备中增加只有Uuid的人脸
     *
     * @param faceUuidList 要增加的列表
     * @return 错误码
     */
    public int addCloudFaceUuid(List<String> faceUuidList) {

        // The list is validated before the context check, so an empty list yields 1000 even before
        // init; the request is then forwarded without a connection check.
        if (null == faceUuidList || faceUuidList.isEmpty()) {
            return 1000;
        }

        if (null == mContext) {
            return 1015;
        }

        int ret = ClientConnection.getInstance().addCloudFaceList(faceUuidList);
        DFLog.i(TAG, "addCloudFaceUuid: ret = " + ret);
        return ret;
    }

    /**
     * 对列表中的faceUuid建模
     *
     * @param faceBuilderBeans 要建模的列表
     * @return 错误码
     */
    public int faceBuild(List<FaceBuildBean> faceBuilderBeans) {
        if (null == mContext) {
            return 1015;
        }
        if (null == faceBuilderBeans || faceBuilderBeans.isEmpty()) {
            return 1000;
        }

        // Like the other library calls, 1207 is returned whenever ClientConnection reports no
        // connection; otherwise the remote result code is passed through unchanged.
        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }

        int ret = ClientConnection.getInstance().remoteFaceBuildModel(faceBuilderBeans);
        DFLog.i(TAG, "faceBuild: ret = " + ret);
        return ret;
    }

    /**
     * 获取建模结果，需要在建模结束之后再调用
     *
     * @return 建模结果
     */
    public List<FaceBuildBean> getFaceBuildResult() {
        if (null == mContext) {
            return null;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return null;
        }

        // The remote list is returned as is; per the method's contract it is meaningful only after
        // a build started with faceBuild has finished.
        return ClientConnection.getInstance().GetFaceBuildResult();
    }

    /**
     * 获取设备中全部FaceUuid
     *
     * @return 建模列表
     */
    public List<String> getAllFaceUuid() {

        if (null == mContext) {
            return null;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return null;
        }

        return ClientConnection.getInstance().GetAllCloudFace();
    }

    /**
     * 删除faceUuid
     *
     * @param faceUuid 要删除的faceUuid
     * @return 错误码
     */
    public int deleteFace(String faceUuid) {
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }

        int ret = ClientConnection.getInstance().DelCloudFaceData(faceUuid);
        DFLog.i(TAG, "deleteFace: ret = " + ret);
        return ret;
    }

    /**
     * 删除全部FaceData
     *
     * @return 错误码
     */
    public int deleteAllFace() {
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }

        int ret = ClientConnection.getInstance().DelAllFaceData();
        DFLog.i(TAG, "deleteAllFace: ret = " + ret);
        return ret;
    }


    /**
     * 获取人脸图片，传出Bitmap
     *
     * @param faceUuid 请求图片的uuid
     * @return 人脸图片
     */
    public Bitmap getFacePic(String faceUuid) {
        Bitmap bitmap = null;
        if (null == mContext) {
            return null;
        }

        if (faceUuid == null || faceUuid.isEmpty()) {
            Log.i(TAG, "getFacePic: faceUuid is empty.");
            return null;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return null;
        }

        // Passes 2 as the second argument, as getFaceJpgPic does; the picData bytes are decoded
        // with BitmapFactory, which yields null for bytes it cannot decode, the same outcome as
        // absent data.
        PfdInfo pfdFaceInfo = ClientConnection.getInstance().GetCloudFaceData(faceUuid, 2);
        if (pfdFaceInfo != null && pfdFaceInfo.getPicData() != null) {
            byte[] dataRet = pfdFaceInfo.getPicData();
            bitmap = BitmapFactory.decodeByteArray(dataRet, 0, dataRet.length);
        }
        Log.i(TAG, "getCloudFaceLib: pfdFaceInfo = " + pfdFaceInfo);
        return bitmap;
    }

    private PfdInfo getFaceData(String faceUuid) {
        if (null == mContext) {
            return null;
        }
        // Same remote lookup as getFacePic but with 4 as the second argument; it skips the
        // connection check and returns the raw PfdInfo.
        PfdInfo pfdFaceInfo = ClientConnection.getInstance().GetCloudFaceData(faceUuid, 4);
        Log.i(TAG, "getCloudFaceLib: pfdFaceInfo = " + pfdFaceInfo);
        return pfdFaceInfo;
    }


    /**
     * 启动人脸抠图
     *
     * @param faceNum 需要抠图的数量，目前支持1-2
     * @return 错误码
     */
    public int startFaceCapture(int faceNum) {
        if (null == mContext) {
            return 1015;
        }
        if (0 == getSupport()) {
            return 1009;
        }

        // Only one or two faces are accepted; 0 or 3 return 1000 before any remote or device call.
        if (faceNum < 1 || faceNum > 2) {
            return 1000;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }
        // Only the side effect of the fetch matters here; the returned array is discarded.
        getFaceCaptureDatas();  //初始化，清空之前数据
        int ret = 0;
        if (getSupport() == 1) {
            ret = SoloFrMgr.getInstance().startCapture(faceNum);
        } else if (getSupport() == 2) {
            ret = HiBoardMgr.getInstances(mContext).startFaceCapture(faceNum);
        }
        DFLog.i(TAG, "startFaceCapture: ret = " + ret);
        return ret;
    }

    /**
     * 停止人脸任务
     *
     * @return 错误码
     */
    public int stopFaceTask() {
        if (null == mContext) {
            return 1015;
        }
        if (0 == getSupport()) {
            return 1009;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }
        // Location results, not capture results, are fetched and discarded before the task stops.
        getFaceLocationDatas();  //初始化，清空之前数据
        int ret = 0;
        if (getSupport() == 1) {
            ret = SoloFrMgr.getInstance().stopTask();
        } else if (getSupport() == 2) {
            ret = HiBoardMgr.getInstances(mContext).stopFaceTask();
        }
        DFLog.i(TAG, "stopFaceTask: ret = " + ret);
        return ret;
    }

    /**
     * 启动人脸侦测
     *
     * @return 错误码
     */
    public int startFaceDetect() {
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }
        getFaceLocationDatas();  //初始化，清空之前数据
        int ret = 0;
        if (getSupport() == 1) {
            ret = SoloFrMgr.getInstance().startFaceDetect();
        } else if (getSupport() == 2) {
            ret = HiBoardMgr.getInstances(mContext).startFaceDetect();
        }
        DFLog.i(TAG, "startFaceDetect: ret = " + ret);
        return ret;
    }

    /**
     * 启动人脸识别
     *
     * @return 错误码
     */
    public int startFaceRecog() {
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }
        int ret = 0;
        if (getSupport() == 1) {
            ret = SoloFrMgr.getInstance().startFaceRecog();
        } else if (getSupport() == 2) {
            ret = HiBoardMgr.getInstances(mContext).startFaceRecog();
        }
        DFLog.i(TAG, "startFaceRecog: ret = " + ret);
        return ret;
    }

    /**
     * 启动人证比对
     *
     * @return 错误码
     */
    public int startFaceCertCompare() {
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }
        // 1206 remains the result for any type other than 1, since only the Android implementation
        // starts certificate comparison.
        int ret = 1206;
        if (getSupport() == 1) {
            ret = SoloFrMgr.getInstance().startCertFaceCompare();
        }
        DFLog.i(TAG, "startFaceRecog: ret = " + ret);
        return ret;
    }

    /**
     * 启动身份证阅读
     *
     * @return 错误码
     */
    public int startCertRead() {
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }
        // As with certificate comparison, a type other than 1 leaves 1206.
        int ret = 1206;
        if (getSupport() == 1) {
            ret = SoloFrMgr.getInstance().startCertRead();
        }
        DFLog.i(TAG, "startFaceRecog: ret = " + ret);
        return ret;
    }

    /**
     * 导入人脸库
     *
     * @param path 导入人脸库的路径
     * @return 错误码
     */
    public int faceLibImport(String path) {
        DFLog.i(TAG, "faceLibImport enter.folder = " + path);
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }

        // The path is checked only after the context and connection checks, so a disconnected SDK
        // returns 1207 even for an empty path.
        if (path == null || path.isEmpty()) {
            return 1000;
        }

        // Expects the layout faceLibExport writes: <path>/smartFaceLib/faceInfo.xls with columns
        // faceUuid and facePicPath, and pictures under <path>/smartFaceLib/facePic.
        File excel = new File(path + File.separator + "smartFaceLib", "faceInfo.xls");
        List<ContentValues> usbList = ExcelUtil.getExcelData(excel);
        // A missing, unreadable or empty spreadsheet yields 1135 before any build is requested.
        if (null == usbList || usbList.isEmpty()) {
            DFLog.i(TAG, "faceLibImport usbList is empty.");
            return 1135;
        }
        int ret = 0;

        String facePicPath = path + File.separator + "smartFaceLib" + File.separator + "facePic";
        List<FaceBuildBean> buildBeanList = new ArrayList<>();
        // Rows lacking either column are skipped silently. Example: path "/mnt/usb" and a row with
        // faceUuid "a1" and facePicPath "a1.jpg" give a bean whose picture path is
        // "/mnt/usb/smartFaceLib/facePic/a1.jpg".
        for (int i = 0; i < usbList.size(); i++) {
            ContentValues cv = usbList.get(i);
            String faceUuid = cv.getAsString("faceUuid");
            String facePicName = cv.getAsString("facePicPath");
            if (faceUuid != null && facePicName != null) {
                FaceBuildBean buildBean = new FaceBuildBean();
                buildBean.setFaceUuid(faceUuid);
                buildBean.setPicPath(facePicPath + File.separator + facePicName);
                buildBeanList.add(buildBean);
            }
        }
        // If every row was skipped, the same 1135 is returned as for an empty sheet.
        if (buildBeanList.isEmpty()) {
            DFLog.i(TAG, "faceLibImport buildBeanList is empty.");
            return 1135;
        }
        // faceBuild only submits the list; the per-face outcome has to be read later with
        // getFaceBuildResult.
        ret = faceBuild(buildBeanList);
        DFLog.i(TAG, "faceLibImport: faceBuild ret = " + ret);

        return ret;
    }


    /**
     * 导出人脸库
     *
     * @param path 导出人脸库的路径
     * @return 错误码
     */
    public int faceLibExport(String path) {
        DFLog.i(TAG, "faceLibImport enter.");
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }

        if (path == null || path.isEmpty()) {
            return 1000;
        }
        // An existing smartFaceLib directory makes the export return 1123, so an earlier export is
        // not overwritten; otherwise the tree is created and the mkdirs results are not checked.
        File smartFaceLibpath = new File(path, "smartFaceLib");
        if (smartFaceLibpath.exists() && smartFaceLibpath.isDirectory()) {
            return 1123;
        } else {
            smartFaceLibpath.mkdirs();
        }

        String facePicPath = path + File.separator + "smartFaceLib" + File.separator + "facePic";
        File facePicPathF = new File(facePicPath);
        facePicPathF.mkdirs();

        // The directories already exist at this point, so an empty library returns 1124 and leaves
        // an empty smartFaceLib tree behind, which makes a later export to the same path return
        // 1123.
        List<String> faceDatas = getAllFaceUuid();
        if (faceDatas == null || faceDatas.isEmpty()) {
            return 1124;
        }
        String[] titles = new String[]{"faceUuid", "facePicPath"};
        // The spreadsheet receives every uuid, and its result code is what the method returns; the
        // picture writes below do not change it.
        int ret = ExcelUtil.writeExcelData(path + File.separator + "smartFaceLib", "faceInfo.xls", titles, faceDatas);
        if (ret == 0) {
            // Each picture is saved as <uuid>.jpg in facePic; a uuid without picture data gets no
            // file.
            for (int i = 0; i < faceDatas.size(); i++) {
                byte[] dataRet = getFaceJpgPic(faceDatas.get(i));
                if (dataRet != null) {
                    FileUtils.saveByteFile(facePicPath + File.separator + faceDatas.get(i) + ".jpg", dataRet);
                }
            }
            DFLog.i(TAG, "faceLibImport: faceBuild ret = " + ret);
        } else {
            return ret;
        }
        return ret;
    }

    /**
     * 导出模板人脸库
     *
     * @param path 导出人脸库模板的路径
     * @return 错误码
     */
    public int faceLibExportTempLate(String path) {
        DFLog.i(TAG, "faceLibImport enter.");
        if (null == mContext) {
            return 1015;
        }

        if (!ClientConnection.getInstance().isConnected()) {
            return 1207;
        }

        if (path == null || path.isEmpty()) {
            return 1000;
        }
        // Same directory rules as faceLibExport, including 1123 for an existing smartFaceLib
        // directory.
        File smartFaceLibpath = new File(path, "smartFaceLib");
        if (smartFaceLibpath.exists() && smartFaceLibpath.isDirectory()) {
            return 1123;
        } else {
            smartFaceLibpath.mkdirs();
        }

        String facePicPath = path + File.separator + "smartFaceLib" + File.separator + "facePic";
        File facePicPathF = new File(facePicPath);
        facePicPathF.mkdirs();

        String[] titles = new String[]{"faceUuid", "facePicPath"};
        // null takes the place of the uuid list, so no faces are read from the device; the
        // spreadsheet write's result code is returned.
        int ret = ExcelUtil.writeExcelData(path + File.separator + "smartFaceLib", "faceInfo.xls", titles, null);
        DFLog.i(TAG, "faceLibImport: faceBuild ret = " + ret);
        return ret;
    }

    /**
     * 获取人脸识别结果
     *
     * @return 人脸识别结果
     */
    public FaceIdentifyData[] getIdentifyResultDatas() {
        if (null == mContext) {
            return null;
        }
        FaceIdentifyData[] identifyDatas = null;
        // Results come from the manager of the detected board type; for any other type null is
        // returned.
        if (getSupport() == 2) {
            identifyDatas = HiBoardMgr.getInstances(mContext).getFaceIdentifyData();
        } else if (getSupport() == 1) {
            identifyDatas = SoloFrMgr.getInstance().getFaceIdentifyData();
        }
        return identifyDatas;
    }

    /**
     * 获取人证比对结果，暂时只支持SOLO
     *
     * @return 人证比对结果
     */
    public CertFaceResultData[] getCertFaceResultDatas() {
        if (null == mContext) {
            return null;
        }
        CertFaceResultData[] certFaceResultDatas = null;
        if (getSupport() == 1) {
            certFaceResultDatas = SoloFrMgr.getInstance().getCertFaceResultDatas();
        }
        return certFaceResultDatas;
    }

    /**
     * 获取人脸抠图结果
     *
     * @return 人脸抠图结果
     */
    public FaceCaptureData[] getFaceCaptureDatas() {
        if (null == mContext) {
            return null;
        }
        FaceCaptureData[] faceCaptureDatas = null;
        if (getSupport() == 2) {
            faceCaptureDatas = HiBoardMgr.getInstances(mContext).getFaceCaptureData();
        } else if (getSupport() == 1) {
            faceCaptureDatas = SoloFrMgr.getInstance().getFaceCaptureData();
        }
        return faceCaptureDatas;
    }

    /**
     * 获取人脸坐标信息
     *
     * @return 人脸坐标信息
     */
    public FaceLocationData[] getFaceLocationDatas() {
        if (null == mContext) {
            return null;
        }
        FaceLocationData[] faceLocationDatas = null;
        if (getSupport() == 2) {
            faceLocationDatas = HiBoardMgr.getInstances(mContext).getFaceLocationData();
        } else if (getSupport() == 1) {
            faceLocationDatas = SoloFrMgr.getInstance().getFaceLocationData();
        }
        return faceLocationDatas;
    }

    /**
     * 初始化参数配置，要初始化的参数为单例对象，获取就直接调用get接口
     *
     * @return 错误码
     */
    public synchronized int setFaceConfig(FaceConfig faceConfig) {
        // The cache is cleared before validation, so a rejected or null config leaves no cached
        // value and the next getFaceConfig reloads the last persisted config or the defaults.
        faceConfigParam = null;
        if (null == mContext) {
            return 1015;
        }

        if (faceConfig == null) {
            return 1217;
        }

        // The remote side must accept the config first; only then is it cached and persisted, so
        // the stored JSON always holds a config that was accepted.
        int ret = ClientConnection.getInstance().setFaceConfig(faceConfig);
        if (ret != 0) {
            return ret;
        }

        // The caller's object itself is cached, not a copy, so later changes the caller makes to
        // it show through getFaceConfig.
        faceConfigParam = faceConfig;

        //将单例存储起来，再次上电可以读取
        Gson gs = new Gson();
        String json = gs.toJson(faceConfig, new TypeToken<FaceConfig>() {
        }.getType());
        // Persisted under face_config_key so getFaceConfig can restore it after a restart.
        spUtils.putValue("face_config_key", json);
        return 0;
    }

    /**
     * Resolves the config in three steps: the in-memory cache, then the JSON stored by
     * setFaceConfig, then built-in defaults; whichever is found is cached. It is not synchronized
     * and is polled every five seconds by the backlight thread.
     */
    public FaceConfig getFaceConfig() {
        if (null == mContext) {
            return null;
        }

        if (null != faceConfigParam) {
            return faceConfigParam;
        }

        // The return value is unused; the call only makes sure the device type has been probed and
        // cached.
        getSupport();

        if (spUtils != null && spUtils.contain("face_config_key")) {
            String json = spUtils.getString("face_config_key");
            Gson gson = new Gson();
            FaceConfig faceConfig = gson.fromJson(json, new TypeToken<FaceConfig>() {
            }.getType());
            // JSON that parses to null falls back to the same defaults as a missing key: eye
            // distance 0, score 0.5, similarity 0.8, dec type 1, live threshold 0, select type 3
            // and no detect rectangle.
            if (faceConfig == null) {
                faceConfig = new FaceConfig();
                faceConfig.setEyeDistance(0);
                faceConfig.setFaceScore(0.5f);
                faceConfig.setFaceSim(0.8f);
                faceConfig.setnDecType(1);
                faceConfig.setLiveThreshold(0f);
                faceConfig.setnFaceSelectType(3);
                faceConfig.setDetectRect(null);
            }
            faceConfigParam = faceConfig;
            return faceConfig;
        } else {
            // No stored key: the defaults are cached but not persisted, so they are rebuilt only
            // after the cache is cleared.
            FaceConfig faceConfig = new FaceConfig();
            faceConfig.setEyeDistance(0);
            faceConfig.setFaceScore(0.5f);
            faceConfig.setFaceSim(0.8f);
            faceConfig.setLiveThreshold(0f);
            faceConfig.setnDecType(1);
            faceConfig.setnFaceSelectType(3);
            faceConfig.setDetectRect(null);


            faceConfigParam = faceConfig;
            return faceConfig;
        }

    }

    /**
     * 获取SDK版本
     *
     * @return sdk版本
     */
    public String getSdkVersion() {
        if (null == mContext) {
            return null;
        }

        // The version info is JSON parsed into SmartVersionInfo; a null read, a null parse result
        // or a null sdkPw each return null.
        String str = FileUtils.readVersionInfo();
        if (null == str) {
            DFLog.i(TAG, "getSdkVersion: readVersionInfo is null.");
            return null;
        }
        Gson gs = new Gson();

        SmartVersionInfo smartVersionInfo = gs.fromJson(str, new TypeToken<SmartVersionInfo>() {
        }.getType());

        if (null == smartVersionInfo || null == smartVersionInfo.getSdkPw()) {
            DFLog.i(TAG, "getSdkVersion: sdkpw is null.");
            return null;
        }

        // sdkPw only gates the result; the value returned is the separate sdkVersion field.
        return smartVersionInfo.getSdkVersion();
    }

    /**
     * 开启预览
     *
     * @return 错误码
     */
    public int startPreview(SurfaceView surfaceView) {
        //开启自动亮度
        if (null == surfaceView) {
            return 1000;
        }

        // Backlight control starts before the preview is set up and keeps running even when the
        // setup below returns an error; only stopPreview or destroy stop it.
        autoLightStart();
        // 1206 stays the result when the device type is neither 1 nor 2.
        int ret = 1206;
        DFLog.i(TAG, "startPrevie.surfaceView");
        if (getSupport() == 1) {
            ret = initAndroidCamera(surfaceView, null);
        } else if (getSupport() == 2) {
            ret = initHiboardPreview(surfaceView, null);
        }
        return ret;
    }

    /**
     * 开启预览
     *
     * @return 错误码
     */
    public int startPreview(TextureView view) {
        //开启自动亮度

        if (null == view) {
            return 1000;
        }

        // Same flow as the SurfaceView overload, with the view passed in the texture slot instead.
        autoLightStart();
        int ret = 1206;
        DFLog.i(TAG, "startPrevie.textureView");
        if (getSupport() == 1) {
            ret = initAndroidCamera(null, view);
        } else if (getSupport() == 2) {
            ret = initHiboardPreview(null, view);
        }

        return ret;
    }

    /**
     * 停止预览
     *
     * @return 错误码
     */
    public int stopPreview() {
        //停止自动亮度
        autoLigthStop();
        if (getSupport() == 1) {
            DFLog.i(TAG, "stopPreview.stop camera.");
            if (mCamera != null) {
                // The callback is detached before stopping and releasing, so no frame reaches
                // SoloFrMgr from a released camera; clearing mCamera lets initAndroidCamera open a
                // camera again.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                callback = null;
                mCamera = null;
            }
        } else if (getSupport() == 2) {
            DFLog.i(TAG, "stopPreview.stop preview.");
            if (null != preview) {
                preview.stopPreview();
                preview.release();
                preview = null;
            }
            // loginOut runs on every type-2 stop, even when no preview object existed.
            HiBoardMgr.getInstances(mContext).loginOut();
        } else {
            DFLog.i(TAG, "stopPreview.stop error..");
            return 1206;
        }

        return 0;
    }

    /**
     * 销毁SDK，释放资源
     */
    public void destroy() {

        DFLog.i(TAG, "destroy: enter.");

        // Preferences are released first; spUtils itself is set to null near the end.
        if (null != spUtils) {
            spUtils.release();
        }

        // The face task and preview are stopped before the device managers are destroyed; their
        // result codes are ignored, and stopFaceTask returns 1207 without stopping anything when
        // the connection is already down.
        stopFaceTask();
        stopPreview();
        // stopPreview has already cleared this flag; repeating it only sets the same value again.
        autoLigthStop();
        if (getSupport() == 1) {
            SoloFrMgr.getInstance().destroy();
        } else if (getSupport() == 2) {
            HiBoardMgr.getInstances(mContext).destroy();
        }

        // Unbinding comes after the managers are destroyed, and the context is cleared only
        // afterwards because unBindRemoteService takes it as an argument.
        ClientConnection.getInstance().unBindRemoteService(mContext);
        DFLog.i(TAG, "destroy done.");
        support = null;
        spUtils = null;
        mContext = null;
        // Dropping the singleton under the same lock as get() means later calls obtain a new
        // instance needing init; code still holding this old instance sees a null context and gets
        // error codes.
        synchronized (FaceSdk.class) {
            instances = null;
        }
    }

    /**
     * Returns the raw picture bytes without decoding, so faceLibExport can write them straight to
     * .jpg files; the connection is not checked here.
     */
    private byte[] getFaceJpgPic(String faceUuid) {
        if (null == mContext) {
            return null;
        }
        byte[] dataRet = null;
        PfdInfo pfdFaceInfo = ClientConnection.getInstance().GetCloudFaceData(faceUuid, 2);
        Log.i(TAG, "getCloudFaceLib: pfdFaceInfo = " + pfdFaceInfo);
        if (pfdFaceInfo != null) {
            dataRet = pfdFaceInfo.getPicData();
        }
        return dataRet;
    }

    private void autoLightStart() {
        // A still-running previous thread is stopped and joined first so its final restore of the
        // saved backlight finishes before the new thread snapshots the settings; otherwise the new
        // thread could record the forced value 100 as its backup.
        Thread old = autoLightThread;
        if (old != null && old.isAlive()) {
            isAutoLight = false;
            // The interrupt cuts the old thread's sleep short, so the join does not wait out the
            // rest of a five-second pause.
            old.interrupt();
            try {
                old.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt status, which catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        isAutoLight = true;
        autoLightThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Saved once per thread start; written back when the room is bright again and when
                // the loop ends.
                AutoBackLightConfig cfgBackup = InfoDisplayApi.getAutoBackLight();
                int backliteBackup = InfoDisplayApi.getBacklightValue();
                while (isAutoLight) {
                    try {
                        // The config is read again on every pass, so turning smart light on or off
                        // through setFaceConfig takes effect within one five-second interval.
                        if (getFaceConfig() != null && getFaceConfig().isSmartLight()) {
                            int value = InfoDisplayApi.getLtr303LuxValue();
                            Log.i(TAG, "run: getLtr303LuxValue  = " + value);
                            // A reading from 0 to 4 counts as dark: automatic backlight is
                            // switched off and brightness forced to 100. Any other reading,
                            // negative ones included, restores the saved level and config when the
                            // current level differs. Example: backup 60, reading 3 sets 100; a
                            // later reading of 40 sees 100, not 60, and sets 60 again.
                            if (value < 5 && value >= 0) {
                                InfoDisplayApi.updateAutoBackLight(new AutoBackLightConfig(false, 0x2));
                                InfoDisplayApi.setBacklightValue(100);
                            } else {
                                if (InfoDisplayApi.getBacklightValue() != backliteBackup) {
                                    InfoDisplayApi.setBacklightValue(backliteBackup);
                                    InfoDisplayApi.updateAutoBackLight(cfgBackup);
                                }
                            }
                        }
                        // One pass every five seconds; an interrupt during the sleep is printed
                        // and the loop then re-checks isAutoLight.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the loop whatever the smart-light setting, so the saved brightness
                // and auto-backlight config are always written back when the thread ends.
                InfoDisplayApi.setBacklightValue(backliteBackup);
                InfoDisplayApi.updateAutoBackLight(cfgBackup);
            }
        });
        autoLightThread.start();
    }

    /**
     * Only clears the flag; the thread is neither interrupted nor joined, so it finishes its
     * current sleep, up to five seconds, before restoring the backlight.
     */
    private void autoLigthStop() {
        isAutoLight = false;
    }

    /**
     * Opens the first front-facing camera and streams NV21 frames to SoloFrMgr while showing them
     * on whichever view is non-null. Returns 1005 with no cameras, 1007 when a camera is already
     * open, 1006 when none faces front, and 0 otherwise.
     */
    private int initAndroidCamera(SurfaceView surfaceView, TextureView textureView) {
        int camNum = Camera.getNumberOfCameras();
        int idx;
        Log.i(TAG, "initializeCamera: camNum = " + camNum);
        if (camNum == 0) {
            return 1005;
        } else {
            if (null != mCamera) {
                return 1007;
            } else {
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                for (idx = 0; idx < camNum; idx++) {
                    Camera.getCameraInfo(idx, camInfo);
                    Log.i(TAG, "initializeCamera: camInfo " + idx + " = " + camInfo.facing);
                    /* Open the front camera. */
                    if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        Log.i(TAG, "initializeCamera: camId =  " + idx);
                        mCamera = Camera.open(idx);
                        break;
                    }
                }

                /* If open camera not success, then return.*/
                if (mCamera == null) {
                    return 1006;
                }

                //取数据回调
                if (null != mContext) {
                    // Each preview frame buffer goes to SoloFrMgr; a non-zero result is only
                    // logged, so frames keep flowing. Without a context no callback is installed
                    // and frames are shown but not passed on.
                    callback = new Camera.PreviewCallback() {
                        @Override
                        public void onPreviewFrame(byte[] data, Camera camera) {
                            int ret = SoloFrMgr.getInstance().setFrameData(data);
                            if (ret != 0) {
                                DFLog.i(TAG, "onPreviewFrame: sendRecogData ret = " + ret);
                            }
                        }
                    };
                    mCamera.setPreviewCallback(callback);
                }

                Camera.Parameters params = mCamera.getParameters();
                params.setPreviewFormat(ImageFormat.NV21);
                // The size is fixed at 1920x1080 whatever the camera, so the frame bytes SoloFrMgr
                // receives follow this size in NV21 layout.
                params.setPreviewSize(1920, 1080);
                mCamera.setParameters(params);

                // A failure to attach the display is printed and ignored; startPreview is still
                // called and 0 returned.
                try {
                    if (surfaceView != null)
                        mCamera.setPreviewDisplay(surfaceView.getHolder());

                    if (textureView != null)
                        mCamera.setPreviewTexture(textureView.getSurfaceTexture());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
                DFLog.i(TAG, "initAndroidCamera: startPreview done.");

                return 0;
            }
        }
    }

    /**
     * Needs a board login id of zero or more, otherwise 1205 is returned and no preview object is
     * created. The stream fetcher is bound to that login with stream type 1 and paired with a
     * HikPlayer, and the preview is kept in the field so stopPreview can release it.
     */
    private int initHiboardPreview(SurfaceView surfaceView, TextureView textureView) {

        int loginID = HiBoardMgr.getInstances(mContext).getLoginId();
        if (loginID < 0) {
            Log.i(TAG, "startPreview failed,not login!");
            return 1205;
        }
        preview = new HikPreview();
        SdkFlowFetch flowFetch = new SdkFlowFetch();
        HikPlayer playCtrl = new HikPlayer();
        flowFetch.setLoginId(loginID);
        flowFetch.setStreamType(1);
        preview.setFlowFetch(flowFetch);
        preview.setPlayCtrl(playCtrl);
        preview.doPreview(surfaceView, textureView);
        return 0;
    }
}
