/*
 * Downloads a single upgrade package over HTTP and reports progress, errors and the finished file
 * to a DownLoadListener. startDownload turns the CmdUpgrade into a PrivateData with one
 * MaterialBean and a BreakPointInfo. prepareDownload then hands these to a thread pool,
 * processPrivateData admits one task at a time, and downloadUpdateFile runs the transfer with a
 * free-space check. The isProcessing flag, the current-task fields and the listener are instance
 * state shared by these steps and by the HTTP callbacks. Every error reported after
 * startDownload's own storage check goes through reportUpdateError.
 */
package com.melrovo.isup.upgrade.ipublish;

import android.text.TextUtils;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.download.http.HttpUtils;
import com.melrovo.common.download.http.Interface.AbstractMaterialDownloader;
import com.melrovo.common.download.http.Interface.GetFileSizeHttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;
import com.melrovo.common.download.http.MaterialDownloadFactory;
import com.melrovo.common.download.http.entity.BreakPointInfo;
import com.melrovo.common.download.http.entity.HttpProgressCommand;
import com.melrovo.common.download.http.entity.MaterialBean;
import com.melrovo.common.download.http.entity.PrivateData;
import com.melrovo.common.download.http.entity.ProgressInfo;
import com.melrovo.common.download.http.entity.StorageInfo;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.StringUtils;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.common.utils.ToastUtils;
import com.melrovo.isup.R;
import com.melrovo.isup.download.CmdUpgrade;
import com.melrovo.isup.download.UpdataType;
import com.melrovo.isup.upgrade.DownLoadListener;
import com.melrovo.isup.upgrade.IUpgradeDownload;
import com.melrovo.isup.upgrade.bean.ErrorMsg;
import com.melrovo.log.Logger;

import java.util.ArrayList;

public class IpublishUpgrade implements IUpgradeDownload<CmdUpgrade> {
    private static final Logger LOGGER = Logger.getLogger("IpublishUpgrade", "TCP");

    /**
     * Command id stamped on the PrivateData that startDownload builds.
     */
    public static final int CMD_TRANS_UPDATE_DATA = 20006;
    private int mTerId = 0;

    /**
     * Set when a task is accepted and cleared on success or by reportUpdateError. While it is set,
     * a new task with the same task id is ignored, and one with a different id is rejected with
     * error 110.
     */
    private boolean isProcessing;
    private String mNowPathFolder = "";
    /**
     * One progress object is reused for every report and passed to the listener each time;
     * startDownload attaches the command details to it once.
     */
    private HttpProgressCommand httpProgressCommand = new HttpProgressCommand();
    private ProgressInfo progressInfo = new ProgressInfo();
    /**
     * Minimum gap in milliseconds between forwarded progress reports. time holds when the last
     * report was sent and starts at 0, so the first report always passes.
     */
    private static int PRO_UPDATE_INTERVAL = 2000;
    private long time;
    private DownLoadListener downLoadListener;

    private String mNowTaskId;
    private PrivateData mNowPrivateData;

    /**
     * Fails at once with error 101, sent straight to the listener, when the command has no storage
     * info. Otherwise the upgrade URL serves as both the material's URL and its uuid, and the file
     * is saved as update.zip under DEFAULT_PLAT_UPDATE_FOLDER_PATH. A 0% progress report goes out
     * before the download is prepared.
     */
    @Override
    public void startDownload(CmdUpgrade cmdUpgrade, DownLoadListener listener) {
        StorageInfo storageInfo = cmdUpgrade.getStorageInfo();
        downLoadListener = listener;
        if (storageInfo == null ) {
            LOGGER.e("Storage Info Miss!!");
            ErrorMsg errorMsg = new ErrorMsg();
            errorMsg.setErrorCode(101);
            downLoadListener.onError(errorMsg);
            return;
        }
        LOGGER.i("storageInfo :" + storageInfo.toString());
        PrivateData privateData = new PrivateData();
        privateData.setStorageInfo(storageInfo);
        privateData.setCommandId(CMD_TRANS_UPDATE_DATA);
        ArrayList<MaterialBean> materialBeans = new ArrayList<>();
        MaterialBean materialBean = new MaterialBean();
        materialBean.setUrl(cmdUpgrade.getUpgradeUrl());
        materialBean.setUuid(cmdUpgrade.getUpgradeUrl());
        materialBean.setMaterialId("update.zip");
        materialBeans.add(materialBean);
        privateData.setList(materialBeans);
        BreakPointInfo breakPointInfo = new BreakPointInfo();
        breakPointInfo.setPathFolder(DEFAULT_PLAT_UPDATE_FOLDER_PATH);
        breakPointInfo.setTerId(cmdUpgrade.getTerminalID());
        breakPointInfo.setUpdateType(UpdataType.UPDATE_TYPE_UPGRADE.getValue());

        httpProgressCommand.setIdentifyCode(SDKApi.getApi().getSerialNumber());
        httpProgressCommand.setTerId(breakPointInfo.getTerId());
        httpProgressCommand.setUpdateType(breakPointInfo.getUpdateType());
        httpProgressCommand.setPromgramId(privateData.getProgramId());
        progressInfo.setObj(httpProgressCommand);
        reportProcess(0,0);
        prepareDownload(privateData, breakPointInfo);
    }

    /**
     * Returns quietly, without telling the listener, if there is no private data or no target
     * folder. Error 112 covers only exceptions that escape the exe call itself.
     */
    public void prepareDownload(PrivateData privateData, BreakPointInfo breakPointInfo) {
        if (privateData == null) {
            LOGGER.e("no private data ");
            return;
        }

        if (StringUtils.isEmpty(breakPointInfo.getPathFolder())) {
            LOGGER.e("startDownload pathFolder is empty, return!");
            return;
        }
        LOGGER.i("prepareDownload breakPointNum" + breakPointInfo);
        try {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    privateData.setPath(breakPointInfo.getPathFolder());
                    LOGGER.i("parserData privateData = " + String.valueOf(privateData));
                    processPrivateData(privateData, breakPointInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.i("startDownload parsePrivateData error, return!");
            reportUpdateError(112);
            return;
        }
    }

    /**
     * Takes a task only when none is running. The path, terminal id and private data saved here
     * are what downloadUpdateFile and the success callback read later.
     */
    public void processPrivateData(PrivateData privateData, BreakPointInfo breakPointInfo) {
        int cmd = privateData.getCommandId();
        String taskId = privateData.getTaskId();
        LOGGER.i("processPrivateData cmd = " + cmd + "mLastTaskId" + mNowTaskId + "taskId" + taskId);

        boolean isConflict = false;
        if (isProcessing) {
            LOGGER.i("already has task now");
            if (taskId.equals(mNowTaskId)) {
                LOGGER.i("same taskId, ignore");
                return;
            }
            isConflict = true;
        }

        LOGGER.i("isConflict" + isConflict);
        if (!isConflict) {
            isProcessing = true;
            mNowTaskId = taskId;
            mNowPathFolder = privateData.getPath();
            LOGGER.i("mNowPathFolder" + mNowPathFolder);
            mTerId = breakPointInfo.getTerId();
            mNowPrivateData = privateData;
            LOGGER.i("processPrivateData CMD_TRANS_UPDATE_DATA");
            downloadUpdateFile();
        } else {
            reportConflict();
        }

    }

    /**
     * Only the first material in the list is downloaded. A storage type of -1 goes to the
     * downloader factory when no storage info is present. An empty list, an empty URL or no
     * downloader each end with error 201.
     */
    private void downloadUpdateFile() {
        if (mNowPrivateData.getList().size() == 0) {
            LOGGER.i("downloadUpdateFile url is empty!");
            reportUpdateError(201);
            isProcessing = false;
            return;
        }
        MaterialBean materialBean = (MaterialBean) mNowPrivateData.getList().get(0);
        String urlEncode = materialBean.getUrl();
        LOGGER.i("download update file url encode = " + urlEncode);
        if (TextUtils.isEmpty(urlEncode)) {
            LOGGER.i("download update file url exception");
            reportUpdateError(201);
            return;
        }
        StorageInfo storageInfo = mNowPrivateData.getStorageInfo();
        int storageType = -1;
        if (storageInfo != null){
            storageType = storageInfo.getStorageType();
        }

        AbstractMaterialDownloader downloader = new MaterialDownloadFactory.Builder().getDownloader(storageType)
                .setOkttpClient(HttpUtils.getInstance().getOkHttpClient()).build();
        if (downloader == null) {
            LOGGER.e("can't find Downloader");
            reportUpdateError(201);
            return;
        }
        HttpRequest httpRequest = downloader.generateRequest(storageInfo, urlEncode);
        final boolean [] spaceNotEnough = new boolean[]{false};

        httpRequest.setNeedGetFileSize(true);
        HttpUtils.getInstance().httpDownloadFile(downloader, httpRequest, mNowPathFolder, materialBean.getMaterialId(), new GetFileSizeHttpCallback() {

            @Override
            public void onGetFileSize(long fileSize) {
                // Free space here is the block count from Storage times 1024. For a
                // 52,428,800-byte file, the check below passes only with at least 104,960,000
                // bytes free; otherwise it reports 205 and cancels the request.
                long availableSize = Storage.getDataAvailableBlocks() * 1024L;
                LOGGER.i("availableSize" + availableSize + "fileSize" + fileSize);
                // 需要两倍文件大小外加100KB的剩余空间
                if (availableSize < fileSize * 2 + (1024 * 100)) {
                    LOGGER.e("update terminal failed, space not enough!");
                    reportUpdateError(205);
                    httpRequest.cancel();
                    spaceNotEnough[0] = true;
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                LOGGER.i("downloadUpdateFile error");
                // One specific error text also shows a toast, but every download error is reported
                // as 106.
                if ("error download time not match".equals(error)){
                    ToastUtils.show(R.string.time_not_match);
                }
                reportUpdateError(106);
            }

            @Override
            public void onProgress(int progress, long currentByte) {
                // Transfer progress is forwarded with error code 0 and goes through the throttle
                // in reportProcess.
                reportProcess(progress,0);
            }

            @Override
            public void onSuccess(Object localFile, int success) {
                LOGGER.i("httpDownloadFile success response = " + localFile.toString());
                // Clearing the flag before notifying lets the next task be accepted. The listener
                // receives the file as a String path, 0, and the terminal id saved in
                // processPrivateData.
                isProcessing = false;

                if (downLoadListener != null) {
                    downLoadListener.onSuccess((String) localFile, 0, mTerId);
                } else {
                    LOGGER.e("download listener is null");
                }
            }
        });
    }

    /**
     * Synchronized so the check and update of time happen together for concurrent callers. A
     * report is forwarded only if more than 2000 ms have passed since the last one and progress is
     * not 100. With the last report at t = 10,000, a call at 11,500 is dropped and one at 12,100
     * goes out; subPro is always 100.
     */
    private synchronized void reportProcess(int progress, int errorCode) {
        if (downLoadListener != null) {
            if (System.currentTimeMillis() - time > PRO_UPDATE_INTERVAL&&progress!=100) {
                LOGGER.i(" progress = " + progress);
                progressInfo.setMainPro(progress);
                progressInfo.setSubPro(100);
                progressInfo.setErrorCode(errorCode);

                downLoadListener.onProgress(progressInfo);
                time=System.currentTimeMillis();
            }
        } else {
            LOGGER.e("download listener is null");
        }
    }

    /**
     * Clears isProcessing first so a new task can be accepted, then makes a progress call carrying
     * the code, and finally calls onError.
     */
    private void reportUpdateError(int errorType) {
        LOGGER.e("errorType" + errorType);
        isProcessing = false;
        reportProcess(100,errorType);
        if (downLoadListener != null) {
            ErrorMsg errorMsg = new ErrorMsg();
            errorMsg.setErrorCode(errorType);
            downLoadListener.onError(errorMsg);
        } else {
            LOGGER.e("download listener is null");
        }
    }

    /**
     * A conflicting task is reported as error 110 through the same error path.
     */
    private void reportConflict() {
        reportUpdateError(110);
    }
}
