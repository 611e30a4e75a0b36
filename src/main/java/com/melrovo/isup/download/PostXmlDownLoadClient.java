/*
 * Downloads the XML files of a post-publish job over one TCP connection and writes each one into
 * the schedule folder. initParam must run before connect. onConnect sends the request, and
 * onReceive then passes each frame that carries data to the handler chosen by processCmd. The
 * exchange runs as the 24-byte reply, a file header, a 4-byte length and the file body, then back
 * to the next file header until a header reports the end or an error. Results go to the
 * DownLoadListener set by setLisenter, and the shared instance is dropped on disconnect, on a
 * failed connect or on cancel, so the next getInstance builds a new client.
 */
package com.melrovo.isup.download;

import android.os.SystemClock;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.download.CmdInfoHead;
import com.melrovo.common.download.GetXmlDataCmd;
import com.melrovo.common.download.InfoPublishXmlPackage;
import com.melrovo.common.download.ResultInfo;
import com.melrovo.common.download.SocketClient;
import com.melrovo.common.download.SocketTransHelper;
import com.melrovo.common.download.http.entity.PlatProgressReport;
import com.melrovo.common.download.http.entity.ProgressInfo;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.utils.TypeTransform;
import com.melrovo.isup.upgrade.DownLoadListener;
import com.melrovo.isup.upgrade.bean.ErrorMsg;
import com.melrovo.log.Logger;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostXmlDownLoadClient extends SocketClient {
    private static final Logger LOGGER = Logger.getLogger("PostXmlDownLoadClient", "TCP");
    private CmdPostPublishXml mPublishXml;

    private NetUpdateParam mNetUpdateParam;

    /**
     * Static, so these values outlive an instance that mInstance drops. downloadStatus takes the
     * update type in initParam and goes back to idle on disconnect or on a failed connect.
     */
    private static   int downloadStatus = UpdataType.UPDATE_IDLE.getValue();
    /**
     * handData answers busy while this equals the move-material update value; here it only starts
     * at 0.
     */
    private static   int moveStatus = 0;

    private RetXmlDataCmd retDataCmd;
    private SingleXmlFileHead sigleFileHead;
    private GetXmlDataCmd getDataCmd;

    private static  final int BOARD_NETCMD_GET_PUBLISH_XML = 0xAF300;


    private boolean isContinueSchedule = false;
    private boolean isUrlDownLoadCompleted = false;
    private boolean isDownLoadCompleted = false;
    private boolean haSetContinueInfo = false;

    /**
     * Body length given by the last 4-byte length frame; handData accepts a body only when the
     * file header's total length equals it.
     */
    private int receiveMaterialLen = 0;

    private ScheduleFloder scheduleFloder;


    /**
     * Milliseconds allowed between two data frames before onReceive closes the socket.
     */
    private static final int TIME_OUT = 15000;


    private long urlFileReceiveLen = 0;


    private DownLoadListener mDownListener;

    private static volatile PostXmlDownLoadClient mInstance;//单例模式,保证有且只有一个实例

    private PlatProgressReport platProgressReport;

    private long startTime;
    private long endTime;

    protected static final int DEFAULT_BUFFTER_SIZE = 1024 * 1024;    //接收内存默认大小为1MB
    /**
     * Selects the handler for the next frame: HAND_RET_DATA_24, HAND_SINGLE_32, HAND_LEN_4 or
     * HAND_DATA. The SEND_XML values reuse the numbers 1 to 3, so SEND_XML selects the reply
     * handler and SEND_XML_ERROE selects the length handler.
     */
    private int processCmd = 1;
    private static final int SEND_XML = 1;
    private static final int SEND_XML_END = 2;
    private static final int SEND_XML_ERROE = 3;

    private static final int HAND_RET_DATA_24 = 1;
    private static final int HAND_SINGLE_32 = 2;
    private static final int HAND_LEN_4 = 3;
    private static final int HAND_DATA = 4;

    private PostXmlDownLoadClient() {
        retDataCmd = new RetXmlDataCmd();
        sigleFileHead = new SingleXmlFileHead();
        getDataCmd = new GetXmlDataCmd();

    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static synchronized PostXmlDownLoadClient getInstance() {
        if (null == mInstance) {
            mInstance = new PostXmlDownLoadClient();
        }
        return mInstance;
    }

    /**
     * Must come before connect. It stores the parameters, recreates the schedule folder for the
     * update type, deletes the XML folders already in it and rewinds the state, so a second
     * download on the same instance starts with an empty folder.
     */
    public void initParam(NetUpdateParam mNetUpdateParam, CmdPostPublishXml xml) {
        this.mNetUpdateParam = mNetUpdateParam;
        this.mPublishXml = xml;
        scheduleFloder = new ScheduleFloder();
        isUrlDownLoadCompleted = false;
        isDownLoadCompleted = false;
        processCmd = SEND_XML;

        scheduleFloder.initFolder(this.mNetUpdateParam.getUpdateType(), isContinueSchedule);
        scheduleFloder.delAllXMLFloder();
        downloadStatus = this.mNetUpdateParam.getUpdateType();
    }


    @Override
    protected void onConnectIdle(SocketTransHelper.IdleState state) {

    }


    @Override
    public void onConnect(SocketTransHelper mTransceiver) {
        LOGGER.i("onConnect");
        platProgressReport = new PlatProgressReport();
        platProgressReport.setSocketTranfer(mTransceiver);
        // The receive buffer is sized to DEFAULT_BUFFTER_SIZE (1 MB), and the timeout clock starts
        // here, so the first reply also gets 15 seconds.
        mTransceiver.setBufferSize(DEFAULT_BUFFTER_SIZE);
        //开启超时检测
        startTime = SystemClock.elapsedRealtime();

        SystemClock.sleep(10);
        // Here and in the other send calls, the last argument is the frame length the next handler
        // checks for; 24 matches the check in handRetData.
        connectServer(mTransceiver, RetXmlDataCmd.RET_DATACMD_SIZE);
        // Registers only after the request has gone out, and checks first because a reused
        // instance may already be registered; onDisconnect unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    /**
     * Builds the request from a command header (length 220, command BOARD_NETCMD_GET_PUBLISH_XML)
     * and the publish info (device serial number, storage id, XML sequence and size), sends it and
     * arms the 24-byte reply handler. Returns 0 in every case.
     */
    private int connectServer(SocketTransHelper mTransceiver, int sendModel) {

        LOGGER.i("updateType:" + mNetUpdateParam.getUpdateType() + "move Material:" + moveStatus);
        getDataCmd = new GetXmlDataCmd();
        CmdInfoHead head = new CmdInfoHead();
        head.setLength(220);
        head.setNetCmd(BOARD_NETCMD_GET_PUBLISH_XML);
        InfoPublishXmlPackage info = new InfoPublishXmlPackage();
        info.setTermDevCode(SDKApi.getApi().getSerialNumber());
        info.setStorageId(mPublishXml.getStorageId());
        info.setXmlUniqueSeq(mPublishXml.getXmlUniqueSeq());
        info.setXmlSizeH(mPublishXml.getXmlSizeH());
        info.setXmlSizeL(mPublishXml.getXmlSizeL());
        LOGGER.i("conn info :" + info.toString());
        getDataCmd.setHeader(head);
        getDataCmd.setReqInfo(info);
        mTransceiver.send(getDataCmd, sendModel);
        processCmd = HAND_RET_DATA_24;

        return 0;
    }

    /**
     * Sends an empty payload; it only sets sendModel, the size of the single file header, as the
     * next frame length.
     */
    private void sendFilehead(SocketTransHelper mTransceiver, int sendModel) {
        LOGGER.i("sendFilehead");
        byte tmpData[] = {};
        mTransceiver.send(tmpData, sendModel);

    }


    /**
     * Tells the server which byte offset to send from, with type as the header status.
     */
    private void sendContinueTransInfo(int fileOffset, int type, SocketTransHelper mTransceiver, int sendModel) {
        LOGGER.i("sendContinueTransInfo");
        ContinueTransInfo tranfInfo = new ContinueTransInfo();
        tranfInfo.setFileOffset(fileOffset);
        tranfInfo.setHeaderStatus(type);
        LOGGER.i("transInfo:" + tranfInfo.toString());

        mTransceiver.send(tranfInfo, sendModel);
    }


    /**
     * headLen and backLen are not used; only an empty payload goes out, with sendModel as the next
     * frame length.
     */
    private boolean sendDownloadLenStat(SocketTransHelper mTransceiver, int headLen, int backLen, int sendModel) {
        return mTransceiver.send(new byte[]{}, sendModel);
    }


    /**
     * Sends a DownLoadStat reply with headLen as its length and backLen as its status value.
     */
    private boolean sendDownloadStat(SocketTransHelper mTransceiver, int headLen, int backLen, int sendModel) {
        DownLoadStat downLoadStat = new DownLoadStat();
        downLoadStat.setLength(headLen);
        downLoadStat.setStatus(backLen);
        return mTransceiver.send(downLoadStat, sendModel);
    }


    @Override
    public void onReceive(SocketTransHelper mTransceiver, ResultInfo receiveData) {
        // A null frame, or a frame without data, does not reset startTime. Once 15000 ms have
        // passed since the last data frame, a socket that is still connected is closed. For
        // example, with data at 0 ms, an empty poll at 15001 ms closes the socket, while one at
        // 14000 ms only returns.
        if (null == receiveData) {
            LOGGER.i("receive: receiveData is null");
            endTime = SystemClock.elapsedRealtime();
            long between = endTime - startTime;  //记录时间间隔
            if (between > TIME_OUT && mTransceiver.socket.isConnected()) {
                try {
                    mTransceiver.socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }//检测下载是否超时,现在超时时间为15秒钟
            return;
        }
        if (receiveData.getResult() == null) {
            LOGGER.i("receive: receiveData.getResult is null");
            endTime = SystemClock.elapsedRealtime();
            long between = endTime - startTime;  //记录时间间隔
            if (between > TIME_OUT && mTransceiver.socket.isConnected()) {
                try {
                    mTransceiver.socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }//检测下载是否超时,现在超时时间为15秒钟
            return;
        }
        // Each frame with data restarts the 15-second window before the current handler runs.
        startTime = SystemClock.elapsedRealtime();
        processData(mTransceiver, receiveData, processCmd);
    }


    /**
     * Takes processCmd as an argument, so a handler that changes the field affects only the next
     * frame.
     */
    private void processData(SocketTransHelper mTransceiver, ResultInfo receiveData, int processCmd) {
        LOGGER.d("processCmd:" + processCmd,false);
        switch (processCmd) {
            case HAND_RET_DATA_24:
                handRetData(mTransceiver, receiveData);
                break;
            case HAND_SINGLE_32:
                handSingleHead(mTransceiver, receiveData);
                break;
            case HAND_LEN_4:
                handDataLen(mTransceiver, receiveData);
                break;
            case HAND_DATA:
                handData(mTransceiver, receiveData);
                break;
            default:
                break;

        }
    }

    private void handRetData(SocketTransHelper mTransceiver, ResultInfo receiveData) {

        // A frame of any other length is ignored and the state stays the same, so the reply is
        // accepted only at exactly 24 bytes.
        if (receiveData.getReceiveLength() == RetXmlDataCmd.RET_DATACMD_SIZE) {
            retDataCmd.create(receiveData.getResult());

            LOGGER.i(retDataCmd.toString());
            SystemClock.sleep(1);
            // Asks for the single file header next and switches to its handler.
            sendFilehead(mTransceiver, SingleXmlFileHead.SINGELE_XML_FILE_SIZE);
            processCmd = HAND_SINGLE_32;

        }
    }


    /**
     * Reads one file header and answers by its send status. SEND_XML acks at offset 0, reports
     * progress 0 and waits for the length. SEND_XML_END reports success with the folder path and
     * leaves the state unchanged. SEND_XML_ERROE reports error code 3 and stops the transceiver.
     * Any other header gets a status reply if its sequence is 0, and a continue-transfer ack
     * otherwise. Returns false only for the error status or for a frame that is not header-sized.
     */
    private boolean handSingleHead(SocketTransHelper mTransceiver, ResultInfo receiveData) {


        if (receiveData.getReceiveLength() == SingleXmlFileHead.SINGELE_XML_FILE_SIZE) {
            sigleFileHead.create(receiveData.getResult());
            LOGGER.i(sigleFileHead.toString());

            if (sigleFileHead.getSendStatus() == SEND_XML) {
                LOGGER.i("receive xml filehead ");
                sendContinueTransInfo(0, DownStat.DOWNLOAD_SUCCESS.ordinal(), mTransceiver, 4);
                ProgressInfo pro = new ProgressInfo();
                pro.setMainPro(0);
                mDownListener.onProgress(pro);
                processCmd = HAND_LEN_4;
                return true;
            }

            if (sigleFileHead.getSendStatus() == SEND_XML_END) {
                LOGGER.i("receive xml file end");
                scheduleFloder.getReceiveXMLLen();
                try {
                    isDownLoadCompleted = true;
                    // The terminal ID goes in the listener's third argument.
                    mDownListener.onSuccess(scheduleFloder.getFolderPath(), mNetUpdateParam.getUpdateType(), mPublishXml.getTerminalID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            if (sigleFileHead.getSendStatus() == SEND_XML_ERROE) {
                LOGGER.i("receive xml file error");
                isDownLoadCompleted = true;
                ErrorMsg error = new ErrorMsg();
                error.setErrorCode(3);
                mDownListener.onError(error);
                try {
                    mTransceiver.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            // Reached only for a send status other than SEND_XML, SEND_XML_END and SEND_XML_ERROE.
            if (sigleFileHead.getXmlUniqueSeq() == 0) {
                LOGGER.i("sigleFileHead.getId() = 0");

                sendDownloadStat(mTransceiver, 8, 0, DEFAULT_BUFFTER_SIZE);
                return true;
            }


            // When resuming, the first ack gives the bytes already stored: the material length,
            // plus urlFileReceiveLen while the URL part is unfinished. For example, 1000 + 200
            // gives offset 1200; later acks send 0.
            if (isContinueSchedule) {
                if (!haSetContinueInfo) {
                    sendContinueTransInfo(isUrlDownLoadCompleted ? (int) scheduleFloder.getReceiveMaterialLen()
                            : (int) (scheduleFloder.getReceiveMaterialLen() + urlFileReceiveLen),
                            DownStat.DOWNLOAD_SUCCESS.ordinal(), mTransceiver, 4);
                    haSetContinueInfo = true;
                } else {
                    sendContinueTransInfo(0, DownStat.DOWNLOAD_SUCCESS.ordinal(), mTransceiver, 4);
                }
            } else {
                sendContinueTransInfo(0, DownStat.DOWNLOAD_SUCCESS.ordinal(), mTransceiver, 4);
            }
            return true;

        }

        return false;
    }


    /**
     * Reads a 4-byte body length; frames of any other size are ignored. A negative length requests
     * a 4-byte frame and sets state 3, which is HAND_LEN_4, so the next frame is read as a length
     * again. Otherwise it requests exactly that many bytes and switches to HAND_DATA. Returns
     * false in every case.
     */
    private boolean handDataLen(SocketTransHelper mTransceiver, ResultInfo receiveData) {

        if (receiveData.getReceiveLength() == 4) {
            receiveMaterialLen = (int) TypeTransform.recvBufToInt2(receiveData.getResult(), 0, 4);
            LOGGER.d("len=" + receiveMaterialLen);
            if (receiveMaterialLen < 0) {
                LOGGER.i("len=" + receiveMaterialLen);
                sendDownloadLenStat(mTransceiver, 8, DownStat.DOWNLOAD_RECV_LEN_FAILED.ordinal(), 4);
                processCmd = SEND_XML_ERROE;
            } else {

                sendDownloadLenStat(mTransceiver, 8, 1, receiveMaterialLen);
                processCmd = HAND_DATA;
            }

        }
        return false;
    }

    private void handData(SocketTransHelper mTransceiver, ResultInfo receiveData) {

        byte[] mData = receiveData.getResult();

        // While material is being moved, a busy status goes back and the state stays HAND_DATA, so
        // the body is dropped and the next frame is read as a body again.
        if (moveStatus == UpdataType.UPDATE_MOVE_MATERIAL.getValue()) {
            sendDownloadStat(mTransceiver, 8, DownStat.DOWNLOAD_RECV_BUSY.ordinal(), SingleXmlFileHead.SINGELE_XML_FILE_SIZE);
            processCmd = HAND_DATA;
            return;
        }

        // The body is kept only when the length frame equals the total length in the file header;
        // for example, a header total of 5120 passes with a length frame of 5120 but not with
        // 5000.
        if (sigleFileHead.getTotalXmlLen() == receiveMaterialLen) {
            //收到文件体

            if (sigleFileHead.getSendStatus() == SEND_XML) {
                // arraycopy throws if mData is shorter than the announced length.
                byte[] recData = new byte[receiveMaterialLen];
                System.arraycopy(mData, 0, recData, 0, receiveMaterialLen);
                LOGGER.i("post xml download");
                // The file name comes from the server's header, so the resolved path is checked
                // against the folder before saving.
                String path = scheduleFloder.getFolderPath() + File.separator + sigleFileHead.getFileName();

                // A path outside the folder, or a save that returns 0 or less, gets a failure
                // status and the state stays HAND_DATA. A saved file gets a success status and
                // returns to HAND_SINGLE_32 for the next file's header.
                if (!isInsideFolder(scheduleFloder.getFolderPath(), path)
                        || scheduleFloder.saveSingleFile(path, recData) <= 0) {

                    LOGGER.e("post xml saveFail");
                    sendDownloadStat(mTransceiver, 8, DownStat.DOWNLOAD_RECV_DATA_FAILED.ordinal(), SingleXmlFileHead.SINGELE_XML_FILE_SIZE);
                    processCmd = HAND_DATA;
                } else {
                    sendDownloadStat(mTransceiver, 8, DownStat.DOWNLOAD_SUCCESS.ordinal(), SingleXmlFileHead.SINGELE_XML_FILE_SIZE);
                    processCmd = HAND_SINGLE_32;
                }
            }
        } else {
            LOGGER.i("receive material size error");
            // On a size mismatch it sends status 0 and the state stays HAND_DATA.
            sendDownloadStat(mTransceiver, 8, 0, DEFAULT_BUFFTER_SIZE);
        }
    }

    /**
     * Clears the event subscription and the static state, and drops the shared instance so
     * getInstance builds a new client. An exception in any step skips the steps after it.
     */
    @Override
    public void onDisconnect(SocketTransHelper mTransceiver) {
        LOGGER.i("socket onDisconnect");
        try {
            EventBus.getDefault().unregister(this);
            isDownLoadCompleted = true;
            downloadStatus = UpdataType.UPDATE_IDLE.getValue();
            if (platProgressReport != null) {
                platProgressReport.finish();
            }
            mInstance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A failed connect reports error code 104, which PostXmlManager retries, then drops the shared
     * instance.
     */
    @Override
    public void onConnectFailed(Exception e) {
        LOGGER.i("socket onConnectFailed");
        ErrorMsg error = new ErrorMsg();
        error.setErrorCode(104);
        mDownListener.onError(error);
        downloadStatus = UpdataType.UPDATE_IDLE.getValue();
        mInstance = null;
    }

    public int getUpdateType() {
        return mNetUpdateParam.getUpdateType();
    }

    public void setLisenter(DownLoadListener downLoadListener) {
        mDownListener = downLoadListener;
    }

    /**
     * Runs on an EventBus background thread when PostXmlManager posts CANCEL_PUBLISH.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(DMBEvent event) {
        if (event == DMBEvent.CANCEL_PUBLISH) {
            stopScheduleClient();
        }
    }

    private void stopScheduleClient() {
        LOGGER.i("stopScheduleClient");
        this.disconnect();
        mInstance = null;
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. A separator is added
     * to the base so that "/data/ab/x" does not count as inside "/data/a". Any failure to resolve
     * counts as outside.
     */
    private static boolean isInsideFolder(String folderPath, String filePath) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            LOGGER.e("resolve path failed: " + e.getMessage());
            return false;
        }
    }


}
