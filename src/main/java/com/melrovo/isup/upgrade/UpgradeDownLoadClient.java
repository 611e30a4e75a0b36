/*
 * Downloads an upgrade package over a socket session that calls back into this singleton through
 * connect, receive and disconnect hooks. On connect it sends a request of length 4, and the first
 * 4-byte reply is read as the package size. Later replies are appended to a zip file in the update
 * folder, and each one is answered with a request for the next chunk, at most 1048576 bytes, until
 * the file on disk reaches the announced size and the listener gets onSuccess. Between those
 * steps, upgrade progress arriving on EventBus is sent back to the peer as UpgStatus, reusing the
 * helper stored by onReceive.
 */
package com.melrovo.isup.upgrade;

import android.os.SystemClock;
import android.util.Log;

import com.melrovo.common.download.ResultInfo;
import com.melrovo.common.download.SocketTransHelper;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.FileIOUtils;
import com.melrovo.common.utils.FileUtils;
import com.melrovo.common.utils.TypeTransform;
import com.melrovo.isup.upgrade.bean.ErrorMsg;
import com.melrovo.isup.upgrade.bean.UpgEvent;
import com.melrovo.isup.upgrade.bean.UpgStatus;
import com.melrovo.isup.utils.CheckSumUtil;
import com.melrovo.log.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeDownLoadClient extends UpgradeClient {

    //错误码
    private static final int NET_SDK_UPG_ROM_VERSION_FAILED = 1005;  //升级包版本与产品型号不一致
    public static final int NET_SDK_UPG_STATUS_SUCCESS = 1000;  //升级成功
    public static final int NET_SDK_UPG_STATUS_PROCESSING = 1001; //正在升级
    public static final int NET_SDK_UPG_STATUS_FAILED = 1002; //升级失败
    public static final int NET_SDK_UPG_EXTRACT_FAILED = 1003;  //升级包解压失败
    public static final int NET_SDK_UPG_VERSION_FAILED = 1004;  //升级包版本不兼容
    public static final int NET_SDK_UPG_PKG_VER_FAIL = 1006;  //升级包版本号无效
    public static final int NET_SDK_UPG_SIGN_FAILED = 1007;  //升级包签名校验失败
    public static final int NET_SDK_UPG_PKG_VER_SUCCESS = 1008;

    /**
     * Largest chunk ever requested, 1024 × 1024 bytes; also the helper's buffer size, so a full
     * chunk fills the result array exactly.
     */
    protected final static int DEFAULT_BUFFTER_SIZE = 1048576;
    private static volatile UpgradeDownLoadClient mInstance;
    private DownLoadListener mListener;

    private SocketTransHelper transHelper;

    private static final Logger LOGGER = Logger.getLogger(UpgradeDownLoadClient.class.getSimpleName(), "DOWNLOAD");
    private String updatePath;

    /**
     * One status object is reused for every reply, so fields set earlier (percent, checksum,
     * length) carry over unless a caller resets them.
     */
    private UpgStatus status = new UpgStatus();

    public static final int SATRT_PROGRESS = 1000;
    public static final int STOP_PROGRESS = 1001;

    /**
     * Zero means the size has not arrived yet; onReceive uses this to tell the size reply from
     * data replies.
     */
    private int fileLen;  //文件长度，解析获得

    /**
     * Time of connect or of the last non-empty receive; empty receives compare against it for the
     * idle timeout.
     */
    private long startTime;

    private long endTime;

    private static final int TIME_OUT = 1000 * 30;

    /**
     * Running total of milliseconds spent writing chunks to disk, logged only.
     */
    public long testTim = 0;

    private UpgradeDownLoadClient() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static UpgradeDownLoadClient getInstance() {
        if (mInstance == null) {
            synchronized (UpgradeDownLoadClient.class) {
                if (mInstance == null) {
                    try {
                        mInstance = new UpgradeDownLoadClient();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mInstance;
    }

    @Override
    protected void onConnectIdle(SocketTransHelper.IdleState state) {

    }

    @Override
    public void onConnect(SocketTransHelper transHelper) {
        // Resets fileLen before requesting 4 bytes, so the next 4-byte reply is parsed as the size
        // rather than appended as data. Registering on EventBus here lets progress events flow
        // back during the session.
        LOGGER.i("onConnect");
        startTime = System.currentTimeMillis();
        fileLen = 0;
        SystemClock.sleep(10);
        sendFileLen(transHelper, 4);
        transHelper.setBufferSize(DEFAULT_BUFFTER_SIZE);
        updatePath = getZipUpdateFolderPath();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onConnectFailed(Exception ex) {
        LOGGER.i("onConnectFailed");
        ErrorMsg errorMsg = new ErrorMsg();
        errorMsg.setErrorCode(104);
        // mListener must have been set through setListener before connecting, or this throws
        // NullPointerException.
        mListener.onError(errorMsg);
    }

    @Override
    public void onReceive(SocketTransHelper transHelper, ResultInfo resultInfo) {
        this.transHelper = transHelper;
        if (resultInfo == null) {
            LOGGER.i("receive: receiveData is null");
            endTime = System.currentTimeMillis();
            // Only stops the session when more than 30000 ms have passed since the last real data
            // and the socket is still connected; shorter gaps just log.
            if ((endTime - startTime) > TIME_OUT && transHelper.socket.isConnected()) {
                try {
                    transHelper.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultInfo.getResult() == null) {
            LOGGER.i("receive: receiveData.getResult is null");
            endTime = System.currentTimeMillis();
            if ((endTime - startTime) > TIME_OUT && transHelper.socket.isConnected()) {
                try {
                    transHelper.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (resultInfo.getReceiveLength() == 0) {
            LOGGER.i("receive: receiveData.getResult is null");
            endTime = System.currentTimeMillis();
            if ((endTime - startTime) > TIME_OUT && transHelper.socket.isConnected()) {
                try {
                    transHelper.socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Any non-empty data restarts the idle timer.
            startTime = System.currentTimeMillis();
            // A 4-byte reply counts as the size only while fileLen is still unset; after that,
            // even a 4-byte chunk is treated as package data.
            if (resultInfo.getReceiveLength() == 4 && fileLen <= 0) {  //第一次接受到4个字节长度，表示升级包文件大小
                fileLen = TypeTransform.recvBufToInt2(resultInfo.getResult(), 0, 4);
                LOGGER.i("fileLen:" + fileLen);
                if (updatePath != null) {
                    // Removes any earlier package so the append-mode writes below start from an
                    // empty file.
                    new File(updatePath + File.separator + getUpdateApkName()).delete();
                }
                // The space check runs before the sign check. A non-positive size passes it
                // whenever some space is free, and is then answered with retVal 0xffffffff, which
                // is -1 as an int.
                if (!isFreeSpaceEnough(fileLen)) {
                    status.setRetVal(NET_SDK_UPG_STATUS_FAILED);
                    status.setCheckSum(CheckSumUtil.checkSum(TypeTransform.intToByteArray(NET_SDK_UPG_STATUS_FAILED), 8));
                    sendStatus(transHelper, status, 4);
                    transHelper.stop();
                } else if (fileLen <= 0) {
                    status.setRetVal(0xffffffff);
                    sendStatus(transHelper, status, 4);
                } else if (fileLen >= DEFAULT_BUFFTER_SIZE) {
                    sendFileLen(transHelper, DEFAULT_BUFFTER_SIZE);
                } else {
                    sendFileLen(transHelper, fileLen);
                }
            } else { //后续接受到的都是表示升级文件的内部
                if (updatePath == null) {
                    LOGGER.i("folderPath is null!");
                    status.setRetVal(NET_SDK_UPG_STATUS_FAILED);
                    status.setUpgradPercent(0);
                    status.setCheckSum(CheckSumUtil.checkSum(TypeTransform.intToByteArray(NET_SDK_UPG_STATUS_FAILED), 8));
                    sendStatus(transHelper, status, 4);
                } else {
                    String apkPath = updatePath + File.separator + getUpdateApkName();
                    long start = System.currentTimeMillis();
                    int saved;
                    // A full-buffer chunk is written as is; otherwise only the first
                    // getReceiveLength() bytes are copied out, so nothing beyond the received data
                    // reaches the file.
                    if (resultInfo.getReceiveLength() == DEFAULT_BUFFTER_SIZE){
                        saved = saveUpdateFile(apkPath, resultInfo.getResult());
                    } else {
                        byte[] b = new byte[resultInfo.getReceiveLength()];
                        System.arraycopy(resultInfo.getResult(), 0, b, 0, b.length);
                        saved = saveUpdateFile(apkPath, b);
                    }
                    if (saved == 0) {
                        LOGGER.i("save file error");
                        status.setRetVal(NET_SDK_UPG_STATUS_FAILED);
                        sendStatus(transHelper, status, 4);
                        transHelper.stop();
                        return;
                    }

                    testTim += (System.currentTimeMillis() - start);
                    LOGGER.d("RECEIVE test Time : " + testTim);
                    // Because writes append, this is the total received so far, not the size of
                    // the last chunk.
                    long receiveLen = FileUtils.getFileLength(apkPath);

                    if(receiveLen < 0){
                        LOGGER.i("receiveLen error");
                        status.setRetVal(101);
                        sendStatus(transHelper, status, 4);
                        transHelper.stop();
                    } else {
                        // Example with fileLen 3000000: after one chunk 1951424 remain, so another
                        // 1048576 is requested; after two, 902848 remain and exactly that is
                        // requested; at 0 the listener is told and no further request is sent.
                        long remain = fileLen - receiveLen;
                        if(remain > DEFAULT_BUFFTER_SIZE){
                            sendFileLen(transHelper, DEFAULT_BUFFTER_SIZE);
                        } else {
                            if (remain == 0) {
                                mListener.onSuccess(apkPath, fileLen, 0);
                            } else {
                                sendFileLen(transHelper, remain);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats each available block as 1024 bytes; the 1024L makes the product a long, so large
     * block counts do not overflow int.
     */
    private boolean isFreeSpaceEnough(int fileLen) {
        long free = Storage.getDataAvailableBlocks() * 1024L;
        return free > fileLen;
    }

    /**
     * Sends an empty payload with the requested length. The long is cast to int; the values passed
     * here are at most 1048576 unless the remainder goes negative.
     */
    private void sendFileLen(SocketTransHelper transHelper, long fileLen) {
        LOGGER.d("reciveLen :" + Log.getStackTraceString(new Throwable()));
        transHelper.send(new byte[0], (int) fileLen);
    }

    /**
     * Sends the status as is; callers that need a fresh checksum set it first.
     */
    private void sendStatus(SocketTransHelper transHelper, UpgStatus upgStatus, int len) {
        boolean result = transHelper.send(upgStatus, len);
        LOGGER.d("sendStatus :" + result);
    }

    @Override
    public void onDisconnect(SocketTransHelper transHelper) {
        // Any disconnect, including one after a completed download, is reported to the listener as
        // error code 101.
        ErrorMsg errorMsg = new ErrorMsg();
        errorMsg.setErrorCode(101);
        mListener.onError(errorMsg);
        EventBus.getDefault().unregister(this);
    }


    /**
     * The true flag asks for append mode, which the length arithmetic in onReceive depends on.
     * Returns 1 on success and 0 on failure.
     */
    protected int saveUpdateFile(String path, byte[] b) {
        boolean result = FileIOUtils.writeFileFromBytesByStream(path,b,true);
        return result ? 1 : 0;
    }

    @Override
    public void setListener(DownLoadListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Returns the default folder if it is already a directory or can be created. If the path
     * exists as a plain file, mkdirs returns false and the result is null.
     */
    public static String getZipUpdateFolderPath() {
        String folderPath = IUpgradeDownload.DEFAULT_UPDATE_FOLDER_PATH;
        File folder = new File(folderPath);
        if (folder.exists()) {
            if (folder.isDirectory()) {
                return folderPath;
            } else {
                if (folder.mkdirs()) {
                    return folderPath;
                } else {
                    return null;
                }
            }
        } else {
            if (folder.mkdirs()) {
                return folderPath;
            } else {
                return null;
            }
        }
    }

    @Override
    public String getUpdateApkName() {
        return "MDmb.zip";
    }

    @Override
    public String getUpdatePath() {
        return updatePath;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(DMBEvent event) {
        if (event instanceof UpgEvent) {
            if (transHelper != null) {
                UpgEvent upgEvent = (UpgEvent) event;
                if (upgEvent != null) {
                    int retVal = upgEvent.getRetVal();
                    int percent = upgEvent.getUpgradPercent();
                    status.setRetVal(retVal);
                    status.setUpgradPercent(percent);
                    status.setLength(fileLen);
                    int checkSum = CheckSumUtil.checkSum(TypeTransform.intToByteArray(retVal), 8);
                    status.setCheckSum(checkSum);
                    LOGGER.d("upgStatus session :" + status.toString());
                    sendStatus(transHelper, status, 4);
                }
            } else {
                LOGGER.e("download session is closed!");
            }
        }
    }
}
