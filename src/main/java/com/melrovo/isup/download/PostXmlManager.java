/*
 * Starts an XML download for a post-publish command through the shared PostXmlDownLoadClient and
 * turns its callbacks into one onResult call to the registered listener. downloadXml fills the
 * connection parameters and connects. Connect failures (error 104) are retried while RETRY_TIME
 * lasts, and cancelPostSchedule reaches the client through an EventBus event.
 */
package com.melrovo.isup.download;

import android.os.SystemClock;

import com.melrovo.common.download.http.entity.PrivateData;
import com.melrovo.common.download.http.entity.ProgressInfo;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.common.utils.xml.Parser;
import com.melrovo.isup.upgrade.DownLoadListener;
import com.melrovo.isup.upgrade.bean.ErrorMsg;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PostXmlManager {
    private static final Logger LOGGER = Logger.getLogger("PostXmlDownLoadClient", "EHOME");

    private NetUpdateParam mNetUpdateParam = new NetUpdateParam();
    private PostXmlDownLoadClient mPostXmlDownLoadClient;
    private PostXmlDownLoadListener mDownloadListener;
    /**
     * Reconnect attempts left after error 104; every downloadXml call resets it to 5.
     */
    protected int RETRY_TIME = 5;
    private onXmlDownloadListener onXmlDownloadListener;

    public PostXmlManager() {
        mDownloadListener = new PostXmlDownLoadListener();
    }

    public void downloadXml(final CmdPostPublishXml xml) {
        LOGGER.i("downloadXml");
        RETRY_TIME = 5;
        // With distributed deployment the server IP comes from the command; otherwise it comes
        // from the stored server parameters. The port comes from the command in both cases.
        if (SdkUtils.getInstance().isSupportDistributeDeploy()) {
            this.mNetUpdateParam.setServerIp(xml.getServerIP());
        } else {
            ServerParam serverParam = Storage.getServerParam();
            this.mNetUpdateParam.setServerIp(serverParam.getServerIp());
        }
        mNetUpdateParam.setServePort(xml.getServerPort());
        mNetUpdateParam.setUpdateType(xml.getUpdataType().getValue());
        LOGGER.i("mNetUpdateParam:" + mNetUpdateParam.toString());

        mPostXmlDownLoadClient = PostXmlDownLoadClient.getInstance();
        mPostXmlDownLoadClient.initParam(mNetUpdateParam, xml);
        mPostXmlDownLoadClient.setLisenter(mDownloadListener);
        // Stops the transport left from an earlier download before connecting again.
        if (mPostXmlDownLoadClient.getTransceiver() != null) {
            mPostXmlDownLoadClient.getTransceiver().stop();
        }
        mPostXmlDownLoadClient.connect(mNetUpdateParam.getServerIp(), mNetUpdateParam.getServePort());
    }

    public void cancelPostSchedule() {
        LOGGER.i("cancelSchedule");
        EventBus.getDefault().post(DMBEvent.CANCEL_PUBLISH);
    }

    private class PostXmlDownLoadListener implements DownLoadListener {


        @Override
        public void onSuccess(String folderPath, int updateStatus, int materRialLen) {
            LOGGER.i("onSuccess:" + mNetUpdateParam.getUpdateType() + "path:" + folderPath);
            if(onXmlDownloadListener!=null){
                onXmlDownloadListener.onResult(true,folderPath,mNetUpdateParam.getUpdateType());
            }
        }

        @Override
        public void onError(ErrorMsg errorMsg) {


            // Error 104 waits 10 ms, then reconnects only when a transceiver exists and has no
            // socket. Each reconnect uses one attempt, so 5 attempts allow 5 reconnects before
            // failure is reported. Any other code reports failure at once.
            if (errorMsg.getErrorCode() == 104) {
                if (RETRY_TIME <= 0) {

                    mPostXmlDownLoadClient.getTransceiver().stop();
                    if (onXmlDownloadListener != null) {
                        onXmlDownloadListener.onResult(false, null, mNetUpdateParam.getUpdateType());
                    }
                } else {
                    SystemClock.sleep(10);
                    if (mPostXmlDownLoadClient.getTransceiver() != null && mPostXmlDownLoadClient.getTransceiver().socket == null) {
                        mPostXmlDownLoadClient.connect(mNetUpdateParam.getServerIp(), mNetUpdateParam.getServePort());
                        RETRY_TIME--;

                    }
                }
            } else if (onXmlDownloadListener != null) {
                onXmlDownloadListener.onResult(false, null, mNetUpdateParam.getUpdateType());
            }
        }

        @Override
        public void onProgress(ProgressInfo msg) {

        }
    }


    /**
     * Finds the file matching "PrivateData" under the downloaded folder and parses it; returns
     * null when there is none.
     */
    public static PrivateData parsePrivateData(String path) {
        File file = Parser.findFile(path, "PrivateData");
        if (file == null) {
            LOGGER.i("parsePrivateData file == null");
            return null;
        }
        PrivateData privateData = new PrivateData();
        Parser.parse(privateData, file);
        return privateData;
    }

    public void setOnXmlDownloadListener(PostXmlManager.onXmlDownloadListener onXmlDownloadListener) {
        this.onXmlDownloadListener = onXmlDownloadListener;
    }

    interface onXmlDownloadListener {
        public void onResult(boolean isSuccess,String folderPath,int updateStatus);
    }
}
