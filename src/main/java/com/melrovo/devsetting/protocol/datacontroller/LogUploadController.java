/*
 * Handles the device's log-upload command: a POST zips the log folder into an AES-encrypted
 * archive on the SD card and uploads it to the configured server through the network SDK, while
 * GET and repeated POSTs report progress. The static logInfo record and the static uploading flag
 * are shared by every instance and hold the state of the single run. handlePostData resets that
 * state and builds the XStream, ZipTask compresses in the background, and the compressToZip
 * watcher thread starts UploadTask once the zip monitor reports 100 percent or cancellation.
 * UploadTask logs in, sends the material XML with the file, polls the upload state and records the
 * result. The XStream must exist before UploadTask serialises anything, so handlePostData has to
 * run first.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.TypeTransform;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.melrovo.devsetting.log.Material;
import com.melrovo.devsetting.log.StaticMaterial;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdLogInfo;
import com.melrovo.devsetting.protocol.bean.DownloadLOG;
import com.melrovo.devsetting.storage.DataAccessApi;
import com.melrovo.isup.entity.AttachInfo;
import com.melrovo.isup.entity.ResponseStatus;
import com.melrovo.isup.entity.Status;
import com.melrovo.log.Logger;
import com.bravolin.jna.HCNetSDKByJNA;
import com.bravolin.jna.HCNetSDKJNAInstance;
import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.sun.jna.ptr.IntByReference;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;

public class LogUploadController extends BaseTransController<CmdLogInfo>{
    private static final String TAG = "LogUploadController";
    private static final Logger LOGGER = Logger.getLogger(TAG, "ADAPTER");

    /**
     * Connection details are filled in by UploadTask.onPreExecute and read by doInBackground for
     * the SDK login. The port comes from the POSTed command, while the IP and credentials come
     * from the stored server parameters.
     */
    private String ip;
    private int port;
    private String uername;
    private String pwd;
    private String path;
    /**
     * Login handle from NET_DVR_Login_V30, used again by UploadTask.onPostExecute to log out.
     */
    private int iLogID;
    /**
     * Upload handle returned by the SDK; a negative value means the upload did not start.
     */
    private int lUploadHandle;

    private Material material;
    /**
     * Single progress record shared by all instances. handlePostData replaces it with the incoming
     * command when the download id changes, and the tasks update its status, percent and log id,
     * which GET and repeat POSTs copy out.
     */
    private static volatile CmdLogInfo logInfo = new CmdLogInfo();
    /**
     * Set when a zip-and-upload run starts. It is cleared in UploadTask.onPostExecute, in
     * ZipTask.onPostExecute when compression fails, or when a POST arrives with a new download id.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Native reply buffer of 1 MiB that the SDK fills with the server's XML answer. It is
     * allocated on each sendUploadData call and read after a refused start or on completion.
     */
    private HCNetSDKByJNA.BYTE_ARRAY lpOutBuffer;
    /**
     * Holds the XML of an empty ResponseStatus built in onPreExecute, and sendUploadData will not
     * upload while it is null or empty. It is later overwritten with the server reply.
     */
    private String responseXml;
    private String materialXml;
    private XStream xStream;
    private String fileName;
    /**
     * Return codes of compressToZip; COMPRESS_COMPLETE only means the archive was written and the
     * progress watcher was started.
     */
    private static final int COMPRESS_COMPLETE      = 1;
    private static final int COMPRESS_ERROR         = -1;
    @Override
    public Class<CmdLogInfo> bean() {
        return CmdLogInfo.class;
    }

    @Override
    public void handlePostData(CmdLogInfo data) {
        LOGGER.i("CmdLogInfo" +data.toString());
        // A command that carries a log id is checked against the stored download id. A new id
        // resets the state and deletes any old archive, and the same id only reports progress.
        if (data.getLogId() != null) {
            if (!data.getDownloadId().equals(logInfo.getDownloadId())) {
                LOGGER.i("new log is " + data.getLogId() + ",old id is"+logInfo.getLogId());
                // The incoming object becomes the shared record, so the later data.set calls write
                // into logInfo itself.
                logInfo = data;
                logInfo.setProgressStatus(DownloadLOG.NOT_UPLOAD);
                logInfo.setLogId(data.getLogId());
                // The stored download id keeps the client's download id, so a later POST with the
                // same download id gets progress instead of a restart.
                logInfo.setDownloadId(data.getDownloadId());
                // The archive name is built as Terminal_ + serial + _log.zip under /mnt/sdcard, so
                // serial ABC123 gives /mnt/sdcard/Terminal_ABC123_log.zip. Deleting it makes
                // compressToZip build a fresh archive instead of adding to the old one.
                fileName = LOGNAME + SDKApi.getApi().getSerialNumber() + LOGNAME_END + ZIP;
                File file = new File(SDCARD_PATH, fileName);
                if (file.exists() && !file.delete()) {
                    LOGGER.e("delete log file:" + file.getAbsolutePath() + " failed!");
                }
                // Clearing the flag lets the new download start below, even if an earlier run is
                // still marked as busy.
                uploading.set(false);
            } else {
                LOGGER.i("log is  uploading !!!");
                data.setProgressValue(logInfo.getProgressValue());
                data.setLogId(logInfo.getLogId());
                data.setProgressStatus(logInfo.getProgressStatus());
                data.setCmdStatus(0);
                return;
            }
        }

        // Any command that reaches here while a run is active only gets the current progress. This
        // can only be a command without a log id, because a new id clears the flag.
        if (uploading.get()) {
            LOGGER.i("log is  uploading !!!");
            data.setProgressValue(logInfo.getProgressValue());
            data.setLogId(logInfo.getLogId());
            data.setProgressStatus(logInfo.getProgressStatus());
            data.setCmdStatus(0);
            return;
        }

        // The flag is set before any work starts, so a request arriving meanwhile sees the run as
        // busy.
        uploading.set(true);

        // XStream is rebuilt for each run with an allowlist limited to the material and response
        // classes. It ignores unknown elements, so extra fields in server replies do not stop
        // parsing.
        xStream = new XStream(new DomDriver());
        XStream.setupDefaultSecurity(xStream);
        xStream.allowTypes(new Class[]{Material.class, StaticMaterial.class, ResponseStatus.class,
                AttachInfo.class, Status.class});
        xStream.ignoreUnknownElements();
        xStream.processAnnotations(Material.class);
        xStream.processAnnotations(StaticMaterial.class);
        xStream.processAnnotations(ResponseStatus.class);
        xStream.processAnnotations(AttachInfo.class);
        xStream.processAnnotations(Status.class);

        fileName = LOGNAME + SDKApi.getApi().getSerialNumber() + LOGNAME_END + ZIP;
        data.setLogId(logInfo.getLogId());
        data.setProgressStatus(logInfo.getProgressStatus());
        data.setCmdStatus(0);
        // Compression runs off the calling thread, so the reply to this POST carries whatever
        // status logInfo holds at this point.
        new ZipTask().execute();

    }

    @Override
    public void handleGetData(CmdData data) {
        // Fills the reply from the shared record and starts nothing.
        CmdLogInfo sendData = (CmdLogInfo)data;
        sendData.setLogId(logInfo.getLogId());
        sendData.setProgressStatus(logInfo.getProgressStatus());
        sendData.setProgressValue(logInfo.getProgressValue());
    }


    @Override
    public void handleSetData(CmdData data) {

    }

    @Override
    public void handleDeleteData(CmdLogInfo data) {

    }

    /**
     * Wraps the material XML in a native buffer and starts an SDK upload of the file at path. It
     * returns the SDK upload handle, or -1 when dataBlock or responseXml is empty.
     */
    protected int sendUploadData(int userId, String dataBlock, String path)//文件上传发送信息
    {
        int state = -1;
        if (dataBlock != null && dataBlock.length() > 0) {
            byte[] mstrBLOCKCHAR = dataBlock.getBytes();
            HCNetSDKByJNA.BYTE_ARRAY ptrBlock = new HCNetSDKByJNA.BYTE_ARRAY(mstrBLOCKCHAR.length);
            ptrBlock.byValue = mstrBLOCKCHAR;
            ptrBlock.write();

            // A fresh reply buffer is made on each call and kept in the field, so doInBackground
            // can read the server's answer afterwards.
            lpOutBuffer = new HCNetSDKByJNA.BYTE_ARRAY(1024 * 1024);
            if (responseXml != null && responseXml.length() > 0) {

                lpOutBuffer.write();
                // Passes the SDK the material block and its length, the file path, and the reply
                // buffer's pointer and size.
                lUploadHandle = HCNetSDKJNAInstance.getInstance().NET_DVR_UploadFile_V40(userId, 18,
                        ptrBlock.getPointer(), ptrBlock.byValue.length, path,
                        lpOutBuffer.getPointer(), lpOutBuffer.byValue.length);
                state = lUploadHandle;
            } else {
                LOGGER.e("input xml dataSize < 0");
            }

        } else
            LOGGER.e("input xml dataSize < 0");
        return state;
    }

    /**
     * Registers the object's annotations before serialising. A failed registration is only
     * printed, and toXML still runs with whatever mapping exists. It needs the xStream built in
     * handlePostData.
     */
    public String toXml(Object object) {
        try {
            xStream.processAnnotations(object.getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xStream.toXML(object);
    }

    /**
     * Returns null for null or empty text. Otherwise the allowlist set in handlePostData decides
     * which classes may be built.
     */
    public Object toBean(String xml) {
        if (TextUtils.isEmpty(xml))
            return null;
        return xStream.fromXML(xml);
    }

    /**
     * Asks the SDK once for the state of handle i. Status 2 means in progress and 1 means
     * finished; both copy the SDK percent into logInfo. Status -1 and any other value are logged
     * as failures, and the raw status is returned for the caller's loop.
     */
    private int getUploadState(int i) {
        int m_UploadStatus = -1;
        IntByReference pProgress = new IntByReference(0);
        m_UploadStatus = HCNetSDKJNAInstance.getInstance().NET_DVR_GetUploadState(i, pProgress);
        if (-1 == m_UploadStatus) {
            LOGGER.e("NET_DVR_GetUploadState fail,error=" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
        } else if (2 == m_UploadStatus) {
            LOGGER.i("is uploading!  progress = " + pProgress.getValue());
            logInfo.setProgressValue(pProgress.getValue());
        } else if (1 == m_UploadStatus) {
            LOGGER.i("progress = " + pProgress.getValue() + "Uploading Succ!!!!!");
            logInfo.setProgressValue(pProgress.getValue());
        } else {
            LOGGER.e("NET_DVR_GetUploadState fail  m_UploadStatus=" + m_UploadStatus + ",error=" +
                    HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
        }

        return m_UploadStatus;
    }

    class ZipTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... paths) {
            // Opens the permissions of everything under the log folder through a shell command
            // before the archiver reads it.
            InfoSystemApi.execCommand("chmod -R 777 "+LOG_PATH+"/*");
            logInfo.setProgressStatus(DownloadLOG.NOT_UPLOAD);

            return compressToZip(LOG_PATH + File.separator, SDCARD_PATH, fileName,
                    new ProgressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(long precent) {

                        }

                        // Runs on the watcher thread in compressToZip, so the upload is started
                        // from there and not from onPostExecute.
                        @Override
                        public void onCompleted() {
                            LOGGER.i("[1]:compressToZip onCompleted");
                            new UploadTask().execute();
                        }

                        @Override
                        public void onError(Exception e) {
                            LOGGER.e("[1]:compressToZip error");
                        }
                    }, false);

        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only a failure before the watcher starts clears the flag here; after a successful
            // upload run, UploadTask.onPostExecute clears it.
            if (result == COMPRESS_ERROR) {
                uploading.set(false);
            }
        }
    }

    /**
     * Callbacks for the watcher thread in compressToZip. onCompleted fires when the monitor
     * reaches 100 percent or reports cancellation, and onError fires only if the polling sleep is
     * interrupted.
     */
    public interface ProgressListener {
        void onStart();

        void onProgress(long precent);

        void onCompleted();

        void onError(Exception e);
    }

    /**
     * Writes srcPath into a zip at destDir/fileName, AES-256 encrypted with the SADP password,
     * then starts a thread that polls the zip progress monitor every 100 ms and reports to the
     * listener. It returns COMPRESS_ERROR if any zip call throws, otherwise COMPRESS_COMPLETE
     * right after the thread starts.
     */
    public static int compressToZip(String srcPath, String destDir, String fileName, final ProgressListener listener, final boolean isDeleteZip) {
        Log.e(TAG, "[1]:compressToZip start");
        File src = new File(srcPath);
        final File destFile = new File(destDir, fileName);
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionLevel(CompressionLevel.FASTEST);
        zipParameters.setEncryptFiles(true);
        zipParameters.setEncryptionMethod(EncryptionMethod.AES);
        zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        ZipFile zipFile = new ZipFile(destFile, InfoSadpApi.getPassword().toCharArray());
        try {
            // A missing archive is first created from the source, and then the folder or single
            // file is added with the same parameters.
            if (!destFile.exists())
                zipFile.createSplitZipFileFromFolder(src, zipParameters, false, -1L);
            if (src.isDirectory()) {
                zipFile.addFolder(src, zipParameters);
            } else {
                zipFile.addFile(src, zipParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return COMPRESS_ERROR;
        }
        final ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no listener the thread exits at once, but the finally block still runs.
                    if (listener == null)
                        return;
                    listener.onStart();
                    while (true) {
                        if (progressMonitor.isCancelAllTasks()) {
                            break;
                        }
                        Thread.sleep(100);
                        int precent = progressMonitor.getPercentDone();
                        listener.onProgress(precent);
                        LOGGER.i("[1]:compressToZip precent:" + precent);
                        // For example, readings of 40, 85 and then 100 take three rounds of 100 ms
                        // before onCompleted is called.
                        if (precent >= 100) {
                            break;
                        }
                    }
                    listener.onCompleted();
                } catch (InterruptedException e) {
                    listener.onError(e);
                } finally {
                    // ZipTask passes false here, so the archive stays on disk for the upload.
                    if (isDeleteZip)
                        destFile.delete();
                }
            }
        }).start();
        return COMPRESS_COMPLETE;
    }


    class UploadTask extends AsyncTask<String, Integer, Integer>{
        @Override
        protected void onPreExecute() {
            LOGGER.e("[2]:UploadTask");
            //SDK初始化
            boolean init = HCNetSDK.getInstance().NET_DVR_Init();
            if (!init) {
                LOGGER.e("HCNetSDK init is failed!");
                return;
            } else {
                LOGGER.i("HCNetSDK init is successful!");
                ip = DataAccessApi.INSTANCE.getServerParm().getIpV4();
                port = logInfo.getPort();
                uername = DataAccessApi.INSTANCE.getServerParm().getUserName();
                pwd = DataAccessApi.INSTANCE.getServerParm().getPassword();
                path = SDCARD_PATH + File.separator + fileName;
                LOGGER.i("path:"+path);
                // Describes the zip as a static document whose format is the type sent in the
                // command and whose size is read from the file on disk.
                StaticMaterial material1 = new StaticMaterial();
                material1.setStaticMaterialType("document");
                material1.setDocumentFormat(logInfo.getType());
                material1.setFileSize(new File(path).length());
                material1.setDuration(0L);

                // The id -1 is replaced by the server's id when the status-82 retry below re-sends
                // the material.
                material = new Material();
                material.setMaterialName(fileName);
                material.setId(-1);
                material.setOrgNo(1);
                material.setMaterialType("static");
                material.setApproveRemarks("approved");
                material.setApproveState("approved");
                material.setShareProperty("public");
                material.setUploadUser("admin");
                // Upload time is written in ISO 8601 form in the device's default time zone,
                // without milliseconds.
                material.setUploadTime(ISO8601Utils.format(new Date(), false, TimeZone.getDefault()));
                material.setStaticMaterial(material1);
                materialXml = toXml(material);
                ResponseStatus responseStatus = new ResponseStatus();
                // Serialising an empty ResponseStatus gives the non-empty responseXml that
                // sendUploadData requires.
                responseXml = toXml(responseStatus);
                LOGGER.i("upload material:\n" + materialXml);
                Log.i(TAG, "responseXml :\n" + responseXml);
            }

        }

        @Override
        protected Integer doInBackground(String... voids) {
            NET_DVR_DEVICEINFO_V30 mDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();

            // Logs in with the values read in onPreExecute; a negative id ends the task with -1.
            iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, uername, pwd, mDeviceInfoV30);
            if (iLogID < 0) {
                LOGGER.e("NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return -1;
            }

            logInfo.setProgressStatus(DownloadLOG.UPLOADING);

            LOGGER.i("NET_DVR_Login is success!");

            lUploadHandle = sendUploadData(iLogID, materialXml, path);
            if (lUploadHandle < 0) {
                int iErrCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                INT_PTR ip = new INT_PTR();
                ip.iValue = iErrCode;
                String errMsg = HCNetSDK.getInstance().NET_DVR_GetErrorMsg(ip);
                LOGGER.e("NET_DVR_UploadFile_V40 is failed!Err:" + iErrCode + ",errorMsg:" + errMsg);

                // When the start is refused, the reply buffer is read back and parsed as a
                // ResponseStatus to choose between giving up and retrying.
                lpOutBuffer.read();
                responseXml = TypeTransform.byteArraytoString(lpOutBuffer.byValue, lpOutBuffer.byValue.length);
                LOGGER.e("responseXml = " + responseXml);
                ResponseStatus status = (ResponseStatus) toBean(responseXml);
                ResponseStatus responseStatus = (ResponseStatus) toBean(responseXml);
                if (responseStatus == null) {
                    Log.e(TAG, "responseStatus is null!");
                    return -1;
                }
                HCNetSDKJNAInstance.getInstance().NET_DVR_UploadClose(lUploadHandle);

                // Status 82 triggers one re-send that carries the ID from the reply and sets the
                // replace flag. The loop below then polls the new handle.
                if (responseStatus.getStatusCode() == 82) { //82  资源覆盖错误
                    LOGGER.e("retry upload ");
                    material.setId(Integer.valueOf(responseStatus.getID()));
                    material.setReplaceTerminal(true);
                    materialXml = toXml(material);
                    lUploadHandle = sendUploadData(iLogID, materialXml, path);
                } else {
                    return -1;
                }
            }
            // Polls until the SDK reports success or failure, sleeping 100 ms after each
            // in-progress reading.
            while (true) {
                int m_UploadStatus = -1;
                m_UploadStatus = getUploadState(lUploadHandle);
                if (m_UploadStatus == 1) {
                    // On success, the ID in the server reply becomes logInfo's log id, which GET
                    // and repeat POSTs then return.
                    lpOutBuffer.read();
                    responseXml = TypeTransform.byteArraytoString(lpOutBuffer.byValue, lpOutBuffer.byValue.length);
                    LOGGER.e("responseXml = " + responseXml);
                    ResponseStatus responseStatus = (ResponseStatus) toBean(responseXml);
                    if (responseStatus == null) {
                        Log.e(TAG, "responseStatus is null!");
                        return -1;
                    }
                    logInfo.setProgressStatus(DownloadLOG.UPLOADED);
                    logInfo.setProgressValue(100);
                    logInfo.setLogId(responseStatus.getID());

                    HCNetSDKJNAInstance.getInstance().NET_DVR_UploadClose(lUploadHandle);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "线程等待出错", e);
                    }
                    return 1;
                } else if (m_UploadStatus == 2) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "线程等待出错", e);
                    }
                    logInfo.setProgressStatus(DownloadLOG.UPLOADING);
                } else if (m_UploadStatus >= 3 || m_UploadStatus == -1) {
                    LOGGER.e("m_UploadStatus = " + m_UploadStatus);
                    HCNetSDKJNAInstance.getInstance().NET_DVR_UploadClose(lUploadHandle);
                    return -1;
                }
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Marks UPLOADED at 100 percent only when doInBackground returned 1. It then logs out,
            // cleans up the SDK and frees the uploading flag for the next request.
            if (result != null && result == 1) {
                logInfo.setProgressStatus(DownloadLOG.UPLOADED);
                logInfo.setProgressValue(100);
            } else {
                logInfo.setProgressStatus(DownloadLOG.NOT_UPLOAD);
            }
            HCNetSDKJNAInstance.getInstance().NET_DVR_Logout(iLogID);
            HCNetSDK.getInstance().NET_DVR_Cleanup();
            uploading.set(false);
        }
    }

    /**
     * The archive is written to SDCARD_PATH, and LOG_PATH is the folder that gets compressed.
     */
    private static final String SDCARD_PATH         = "/mnt/sdcard";
    private static final String LOG_PATH            = "/log";
    private static final String LOGNAME             = "Terminal_";
    private static final String LOGNAME_END         = "_log";
    private static final String ZIP                 = ".zip";
    private static final String SERVER_URL          = "service/structure/server_param";
}
