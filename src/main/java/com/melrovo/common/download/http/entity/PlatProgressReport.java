/*
 * Reports download progress to a platform server over TCP. createSocketTransfer opens the socket
 * and runs a SocketTransHelper on a pool thread; the helper's onConnect callback sends a
 * publish-XML request and sets isConnect. report then copies each progress value into the
 * HttpProgressCommand taken from an earlier report's payload, maps nonzero error codes, and sends
 * the command bytes. A main progress of 100 or more calls finish, which stops and drops the
 * helper.
 */
package com.melrovo.common.download.http.entity;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.download.CmdInfoHead;
import com.melrovo.common.download.GetXmlDataCmd;
import com.melrovo.common.download.InfoPublishXmlPackage;
import com.melrovo.common.download.ResultInfo;
import com.melrovo.common.download.SocketTransHelper;
import com.melrovo.common.download.http.Interface.IProgressReport;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.common.utils.TypeTransform;
import com.melrovo.log.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class PlatProgressReport implements IProgressReport {
    /**
     * 升级包解压错误
     */
    public static final int ERROR_CODE_UNZIP_FAILED = 1;
    /**
     * 升级校验失败
     */
    public static final int ERROR_CODE_VRF_FAILED = 2;
    /**
     * 升级失败
     */
    public static final int ERROR_CODE_UPGRADE_FAILED = 3;
    /**设备正在升级中*/
    public static final int ERROR_CODE_UPGRADING = 4;
    private SocketTransHelper socketTransHelper;

    private final Logger LOGGER = Logger.getLogger("PlatProgressReport", "EHOME");

    private HttpProgressCommand httpProgressCommand;
    /**
     * Written by the helper's onConnect callback and read by report. Nothing in this class sets it
     * back to false, not even finish.
     */
    private boolean isConnect = false;
    private static final int BOARD_NETCMD_GET_PUBLISH_XML              = 0xAF300;
    protected static final int DEFAULT_BUFFTER_SIZE   = 0x100000;// 1M

    /**
     * Sends the session request: a header of length 220 with the publish-XML command, and a body
     * with the device serial number, terID as a decimal string and the XML sequence. isConnect is
     * set right after the send without checking its outcome, and the method always returns 0.
     */
    private int connectServer(SocketTransHelper socketTransHelper, int terID_Display, int xmlSeq, int terID) {
        GetXmlDataCmd getXmlDataCmd = new GetXmlDataCmd();
        CmdInfoHead cmdInfoHead = new CmdInfoHead();
        cmdInfoHead.setLength(220);
        cmdInfoHead.setNetCmd(BOARD_NETCMD_GET_PUBLISH_XML);
        InfoPublishXmlPackage infoPublishXmlPackage = new InfoPublishXmlPackage();
        infoPublishXmlPackage.setTermDevCode(SDKApi.getApi().getSerialNumber());
        infoPublishXmlPackage.setStorageId(terID + "");
        infoPublishXmlPackage.setXmlUniqueSeq(xmlSeq);
        infoPublishXmlPackage.setXmlSizeH(0);
        infoPublishXmlPackage.setXmlSizeH(0);
        LOGGER.i(infoPublishXmlPackage.toString() + "\nhex=" + TypeTransform
                .bytesToHexString(infoPublishXmlPackage.getCommandData()));
        LOGGER.i("len" + cmdInfoHead.getLength() + "xmlSeq:" +xmlSeq+" terID: "+terID);
        getXmlDataCmd.setHeader(cmdInfoHead);
        getXmlDataCmd.setReqInfo(infoPublishXmlPackage);
        socketTransHelper.send(getXmlDataCmd, terID_Display);
        isConnect = true;
        return 0;
    }

    /**
     * 连接
     */
    private Socket createSocket(String hostDestination, int portDestination) {
        // Sets keep-alive, no-delay and a 5-second read timeout before connecting; connect gets no
        // timeout of its own. Any failure is printed, logged and returned as null.
        Socket socket = new Socket();
        LOGGER.i(" host : "+hostDestination + " port:" + portDestination);
        try {
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(5000);
            socket.connect(new InetSocketAddress(hostDestination, portDestination));
            return socket;
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LOGGER.e("Socket create failed :" + hostDestination + " port:" + portDestination);
        return null;
    }

    public void createSocketTransfer(String hostname, int port, final int xmlUniqueSeq, final int terminalID){
        // If the socket fails, no helper is built and report keeps dropping ordinary progress as
        // not connected.
        Socket socket = createSocket(hostname, port);
        if(socket != null) {
            socketTransHelper = new SocketTransHelper(socket) {
                @Override
                public void onReceive(InetAddress inetAddress, ResultInfo resultInfo) {
                    LOGGER.d("receive:" + resultInfo.getResult());
                }

                @Override
                public void onConnect() {
                    connectServer(PlatProgressReport.this.socketTransHelper,24,xmlUniqueSeq,terminalID);
                }

                @Override
                public void onConnectIdle(IdleState idleState) {

                }

                @Override
                public void onDisconnect(InetAddress inetAddress) {
                    LOGGER.i("onDisconnect ");
                }
            };
            LOGGER.e("start run socketTransHelper");
            socketTransHelper.start();
            ThreadPoolUtil.getInstance().exeInCacheThread(socketTransHelper,"tcp-report");
        }
    }

    /**
     * isConnect is not set here, so report still waits for connectServer before sending ordinary
     * progress.
     */
    public void setSocketTranfer(SocketTransHelper socketTransfer){
        this.socketTransHelper = socketTransfer;
    }

    @Override
    public void report(ProgressInfo progressInfo) {
        LOGGER.i("sendProcess:" + progressInfo + Thread.currentThread());
        if(progressInfo == null) {
            LOGGER.e("process info is null !!");
            return;
        }
        // The first report whose payload is an HttpProgressCommand fixes the command for the whole
        // session. Later payloads are ignored, and reports that arrive before it are dropped.
        if(httpProgressCommand == null) {
            if(!(progressInfo.getObj() instanceof HttpProgressCommand)) {
                LOGGER.e("progress command not set !!");
                return;
            }
            else {
                httpProgressCommand = (HttpProgressCommand)progressInfo.getObj();
            }
        }

        // Until connected, only reports with an error or mainPro 100 get a second chance: the
        // thread sleeps 2 seconds once and goes on if the connection arrived meanwhile. Ordinary
        // progress, such as mainPro 40, is dropped at once.
        if(!isConnect) {
            LOGGER.e("not connect yet  !!");
            if (progressInfo.getErrorCode() != 0 || progressInfo.getMainPro() == HttpProgressCommand.OPERA_COMPLETE) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isConnect)
                    return;
            } else {
                return;
            }
        }
        if(socketTransHelper != null) {
            // An error replaces the main progress with the mapped code, so errorCode 1 goes out as
            // 102; the sub progress is kept.
            if (progressInfo.getErrorCode() != ProgressInfo.PROGRESS_NO_ERROR) {
                httpProgressCommand.setPro(getErrorCode(progressInfo.getErrorCode()), progressInfo.getSubPro());
            } else{
                httpProgressCommand.setPro(progressInfo.getMainPro(), progressInfo.getSubPro());
            }
            LOGGER.i(httpProgressCommand.toString());
            if(httpProgressCommand.getByteData() != null) {
                socketTransHelper.send(httpProgressCommand.getByteData(), DEFAULT_BUFFTER_SIZE);
            }
        }
        else {
            LOGGER.i("socket is not set!!!");
        }

        // Completion is judged from the incoming mainPro, not the mapped code, so an error report
        // with mainPro 30 is sent without closing the session.
        if(progressInfo.getMainPro() >= HttpProgressCommand.OPERA_COMPLETE) {
            finish();
        }
    }

    @Override
    public void finish() {
        LOGGER.i("finish!!");
        // Clearing the helper makes later reports log that the socket is not set.
        if(socketTransHelper != null) {
            socketTransHelper.stop();
            socketTransHelper = null;
        }
    }

    /**
     * The loop runs only once and just gives the breaks a target. Examples: 1 gives 102; 0, 2, 3,
     * 4 or a negative value give 107; 5 to 100 give 107; a value above 100, such as 105, passes
     * through unchanged.
     */
    public int getErrorCode(int code) {
        int result = HttpProgressCommand.ERROR_FAIL;
        while(true) {
            if (code > 4) {
                if (code > HttpProgressCommand.OPERA_COMPLETE) {
                    result = code;
                    break;
                }
            } else {
                if (code == ERROR_CODE_UNZIP_FAILED) {
                    result = HttpProgressCommand.ERROR_UNZIP_FAILE;
                    break;
                }
            }
            break;
        }
        return result;
    }
}
