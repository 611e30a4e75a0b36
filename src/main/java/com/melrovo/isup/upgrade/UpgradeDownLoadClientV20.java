/*
 * Downloads an upgrade package over a socket session like the plain client, but drives the
 * exchange with an explicit two-state machine held in processCmd. Connecting sends a
 * header-wrapped connect request and puts the client in the length state; the first data then read
 * is taken as the package size, and the client moves to the data state. There each chunk is
 * appended to the zip file and answered with a PROCESSING status that carries the percent done and
 * the next chunk length, until the file matches the size. sendStatus computes the checksum for
 * every outgoing status, including progress forwarded from EventBus events.
 */
package com.melrovo.isup.upgrade;

import android.os.SystemClock;

import com.melrovo.common.download.ResultInfo;
import com.melrovo.common.download.SocketTransHelper;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.FileIOUtils;
import com.melrovo.common.utils.FileUtils;
import com.melrovo.common.utils.TypeTransform;
import com.melrovo.isup.upgrade.bean.ErrorMsg;
import com.melrovo.isup.upgrade.bean.NetCmdHeader;
import com.melrovo.isup.upgrade.bean.UpgEvent;
import com.melrovo.isup.upgrade.bean.UpgStatus;
import com.melrovo.isup.upgrade.bean.UpgradeConnectPara;
import com.melrovo.isup.utils.CheckSumUtil;
import com.melrovo.log.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeDownLoadClientV20 extends UpgradeClient {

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

    protected final static int DEFAULT_BUFFTER_SIZE = 1048576;
    private static volatile UpgradeDownLoadClientV20 mInstance;
    private DownLoadListener mListener;

    /**
     * The two states of processCmd: expecting the 4-byte size, then expecting file data.
     */
    private static final int HAND_LEN_4 = 1;
    private static final int HAND_DATA = 2;

    private SocketTransHelper transHelper;

    private static final Logger LOGGER = Logger.getLogger(UpgradeDownLoadClientV20.class.getSimpleName(), "DOWNLOAD");
    private String updatePath;

    private UpgStatus status = new UpgStatus();

    private int fileLen;  //文件长度，解析获得

    private long startTime;

    private long endTime;

    /**
     * Reset to the length state on every connect; only handDataLen moves it to the data state, and
     * it stays there after a completed download until the next connect.
     */
    private int processCmd = HAND_LEN_4;

    private static final int TIME_OUT = 1000 * 30;

    /**
     * Running total of milliseconds spent writing chunks, logged only.
     */
    public long testTim = 0;

    private static final String UPDATE_NAME = "MDmb.zip";
    private static final int TERMINAL_UPGRADE_REQUEST = 717406;

    private UpgradeDownLoadClientV20() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static UpgradeDownLoadClientV20 getInstance() {
        if (mInstance == null) {
            synchronized (UpgradeDownLoadClientV20.class) {
                if (mInstance == null) {
                    try {
                        mInstance = new UpgradeDownLoadClientV20();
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
        LOGGER.i("onConnect");
        // Resetting the state before sending the request means the first reply of every session is
        // parsed as the size. fileLen itself is simply overwritten there.
        processCmd = HAND_LEN_4;
        startTime = System.currentTimeMillis();
        SystemClock.sleep(10);
        checkConnect(transHelper, 4);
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
            // Stops the session only after more than 30000 ms without real data while the socket
            // is still connected.
            if ((endTime - startTime) > TIME_OUT && transHelper.socket.isConnected()) {
                try {
                    transHelper.stop();
                } catch (Exception e) {
                    LOGGER.e(e);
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
            // Non-empty data restarts the idle timer before the current state handles it.
            startTime = System.currentTimeMillis();
            processData(transHelper, resultInfo, processCmd);
        }
    }

    private void processData(SocketTransHelper transHelper, ResultInfo resultInfo, int processCmd) {
        // Any other state value is ignored, so the data is dropped.
        switch (processCmd) {
            case HAND_LEN_4: {
                handDataLen(transHelper, resultInfo);
            }
            break;

            case HAND_DATA: {
                handData(transHelper, resultInfo);
            }
            break;
        }
    }

    /**
     * In the length state, every reply is parsed as the size from its first 4 bytes, whatever its
     * length. A negative size usually passes the free-space check and then fails the sign check;
     * the client stays in this state, so the next reply is parsed as a size again.
     */
    private void handDataLen(SocketTransHelper transHelper, ResultInfo resultInfo) {
        fileLen = TypeTransform.recvBufToInt2(resultInfo.getResult(), 0, 4);
        LOGGER.i("fileLen:" + fileLen);
        if (!isFreeSpaceEnough(fileLen)) {
            status.setRetVal(NET_SDK_UPG_STATUS_FAILED);
            sendStatus(transHelper, status, 4);
            transHelper.stop();
        } else if (fileLen <= 0) {
            status.setRetVal(NET_SDK_UPG_STATUS_FAILED);
            sendStatus(transHelper, status, 4);
            processCmd = HAND_LEN_4;
        } else {
            // The first request asks for min(fileLen, 1048576) bytes: 3000000 asks for 1048576,
            // 200000 asks for 200000.
            if (fileLen >= DEFAULT_BUFFTER_SIZE) {
                status.setRetVal(NET_SDK_UPG_STATUS_PROCESSING);
                sendStatus(transHelper, status, DEFAULT_BUFFTER_SIZE);
            } else {
                status.setRetVal(NET_SDK_UPG_STATUS_PROCESSING);
                sendStatus(transHelper, status, fileLen);
            }

            // The old package is deleted before data arrives, because chunks are appended. Moving
            // to the data state last means a failed size never leads to a write.
            new File(updatePath, getUpdateApkName()).delete();
            processCmd = HAND_DATA;
        }
    }

    private void handData(SocketTransHelper transHelper, ResultInfo resultInfo) {
        if (updatePath == null) {
            LOGGER.i("folderPath is null!");
            status.setRetVal(NET_SDK_UPG_STATUS_FAILED);
            status.setUpgradPercent(0);
            sendStatus(transHelper, status, 4);
        } else {
            String apkPath = updatePath + File.separator + getUpdateApkName();
            long start = System.currentTimeMillis();
            int saved;
            // A full-buffer chunk is written directly; a shorter one copies only the received
            // bytes out of the result array.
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
            LOGGER.d("test Time : " + testTim);
            // Because writes append, this is the total received so far.
            long receiveLen = FileUtils.getFileLength(apkPath);

            if(receiveLen < 0){
                LOGGER.i("receiveLen error");
                status.setRetVal(NET_SDK_UPG_STATUS_FAILED);
                sendStatus(transHelper, status, 4);
                this.transHelper.stop();
            } else {
                // Example with fileLen 3000000: after one chunk, 1951424 remain, so another
                // 1048576 is requested at 34 percent (104857600 / 3000000, truncated). After two,
                // 902848 remain and are requested at 69 percent. At 0 the listener is told.
                // fileLen is positive in this state, so the division cannot be by zero, and
                // receiveLen * 100 is computed as a long.
                long remain = fileLen - receiveLen;
                if(remain > DEFAULT_BUFFTER_SIZE){
                    status.setRetVal(NET_SDK_UPG_STATUS_PROCESSING);
                    status.setUpgradPercent((int) (receiveLen * 100 / fileLen));
                    sendStatus(transHelper, status, DEFAULT_BUFFTER_SIZE);
                    processCmd = HAND_DATA;
                } else {
                    if (remain == 0) {
                        mListener.onSuccess(apkPath, fileLen, 0);
                    } else {
                        status.setRetVal(NET_SDK_UPG_STATUS_PROCESSING);
                        status.setUpgradPercent((int) (receiveLen * 100 / fileLen));
                        sendStatus(transHelper, status, (int) remain);
                        processCmd = HAND_DATA;
                    }
                }
            }
        }
    }

    /**
     * Builds the connect request: a header holding the TERMINAL_UPGRADE_REQUEST command and a
     * length of the parameter's getReceivedLength() plus 32. It is sent with length 4, matching
     * the 4-byte size reply that handDataLen parses.
     */
    private void checkConnect(SocketTransHelper transHelper, int length) {
        LOGGER.i("CheckConnect");
        NetCmdHeader header = new NetCmdHeader();
        UpgradeConnectPara connectPara = new UpgradeConnectPara();
        header.setLength(connectPara.getReceivedLength() + 32);
        header.setNetCmd(TERMINAL_UPGRADE_REQUEST);
        connectPara.setHeader(header);
        LOGGER.i(connectPara.toString());
        transHelper.send(connectPara,length);
    }

    /**
     * Treats each available block as 1024 bytes; the 1024L keeps the product in long range.
     */
    private boolean isFreeSpaceEnough(int fileLen) {
        long free = Storage.getDataAvailableBlocks() * 1024L;
        return free > fileLen;
    }

    private void sendFileLen(SocketTransHelper transHelper, long fileLen) {
        transHelper.send(new byte[0], (int) fileLen);
    }

    /**
     * The checksum is recomputed from the current retVal on every send, so chunk requests and
     * forwarded progress never carry a stale checksum.
     */
    private void sendStatus(SocketTransHelper transHelper, UpgStatus upgStatus, int len) {
        int checkSum = CheckSumUtil.checkSum(TypeTransform.intToByteArray(upgStatus.getRetVal()), 8);
        upgStatus.setCheckSum(checkSum);
        boolean result = transHelper.send(upgStatus, len);
        LOGGER.d("sendStatus :" + result);
    }

    @Override
    public void onDisconnect(SocketTransHelper transHelper) {
        // Every disconnect, even after onSuccess, is reported as error code 101, and the EventBus
        // registration made in onConnect is removed.
        ErrorMsg errorMsg = new ErrorMsg();
        errorMsg.setErrorCode(101);
        mListener.onError(errorMsg);
        EventBus.getDefault().unregister(this);
    }


    /**
     * The true flag asks for append mode, which the remaining-length arithmetic relies on. Returns
     * 1 on success and 0 on failure.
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
     * Returns the default folder if it is a directory or can be created; if the path exists as a
     * plain file, mkdirs fails and null is returned.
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
        return UPDATE_NAME;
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
                    LOGGER.d("upgStatus session :" + status.toString());
                    sendStatus(transHelper, status, 4);
                }
            } else {
                LOGGER.e("download session is closed!");
            }
        }
    }
}
