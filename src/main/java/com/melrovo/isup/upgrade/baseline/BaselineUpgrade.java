/*
 * Downloads a baseline upgrade package through a socket client. startDownload resolves the server
 * address, picks a client singleton by protocol version, and posts a message to a main-looper
 * Handler that starts a DownloadTask. In the background the task installs a listener on the client
 * and connects. Client results are passed on to the caller's DownLoadListener, and error 104 is
 * retried by starting a new task while RETRY_TIME remains. The fields ip, port, the client,
 * downloadTask and RETRY_TIME are shared by startDownload, the task and the retry callback.
 */
package com.melrovo.isup.upgrade.baseline;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melrovo.common.download.http.entity.ProgressInfo;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.isup.download.CmdUpgrade;
import com.melrovo.isup.upgrade.DownLoadListener;
import com.melrovo.isup.upgrade.IUpgradeDownload;
import com.melrovo.isup.upgrade.UpgradeClient;
import com.melrovo.isup.upgrade.UpgradeDownLoadClient;
import com.melrovo.isup.upgrade.UpgradeDownLoadClientV20;
import com.melrovo.isup.upgrade.bean.ErrorMsg;
import com.melrovo.log.Logger;

/**
 * 下载
 */
public class BaselineUpgrade implements IUpgradeDownload<CmdUpgrade> {

    private DownLoadListener downLoadListener;
    private static final int BUFFSIZE = 1024 * 1024; // 缓冲大小
    private static final Logger LOGGER = Logger.getLogger("UpgradeManger", "TCP");

    private DownloadTask downloadTask;
    private Handler handler;
    private UpgradeClient mUpgradeDownLoadClient;
    private String ip;
    private int port;
    /**
     * Counted down once per retry and never reset here; UpgradeManger makes a new instance per
     * upgrade, so each upgrade gets 20 retries.
     */
    protected int RETRY_TIME = 20;


    @Override
    public void startDownload(CmdUpgrade upgradeConnParam, DownLoadListener downLoadListener) {
        LOGGER.i("upgrade before,upgradeConnParam" + upgradeConnParam.toString());
        // With distributed deployment the command keeps its own IP; otherwise the stored server IP
        // replaces it.
        if (SdkUtils.getInstance().isSupportDistributeDeploy()){
            upgradeConnParam.setServerIP(upgradeConnParam.getServerIP());
        }else{
            upgradeConnParam.setServerIP(Storage.getServerParam().getServerIp());
        }
        LOGGER.i("upgrade after,upgradeConnParam" + upgradeConnParam.toString());
        ip = upgradeConnParam.getServerIP();
        port = upgradeConnParam.getServerPort();
        this.downLoadListener = downLoadListener;

        //client协议版本的映射
        if (upgradeConnParam.getVersion() == 92) {
            mUpgradeDownLoadClient = UpgradeDownLoadClientV20.getInstance();
        } else {
            mUpgradeDownLoadClient = UpgradeDownLoadClient.getInstance();
        }

        // AsyncTask.execute must be called on the main thread, so the first task is started from a
        // main-looper handler.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void dispatchMessage(Message msg) {
                if (msg.what ==100) {
                    downloadTask = new DownloadTask();
                    downloadTask.execute();
                }
            }
        };
        // 100 is the only message code the handler acts on.
        handler.sendEmptyMessage(100  );

    }

    class DownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
        }

        @Override
        protected String doInBackground(String... params) {
            LOGGER.i("step [1] : DownloadTask start");
            final String[] result = {null};
            // The client is a shared singleton, so each new task replaces its listener and only
            // the latest one receives callbacks.
            mUpgradeDownLoadClient.setListener(new DownLoadListener() {
                @Override
                public void onError(ErrorMsg errorMsg) {

                    // Errors other than 104 go straight to the manager. Code 104 cancels the
                    // current task, waits 100, and starts a new one, up to RETRY_TIME times. After
                    // that the transceiver is stopped and the error is passed on.
                    if (errorMsg.getErrorCode() != 104) {
                        if (downLoadListener != null) {
                            downLoadListener.onError(errorMsg);
                        }
                    } else {
                            // With RETRY_TIME at 20, the first twenty 104 errors each start a new
                            // task and count down to 0; the twenty-first stops the transceiver and
                            // forwards the error.
                            if (RETRY_TIME <= 0) {
                                // 停止掉socket通讯
                                if(mUpgradeDownLoadClient.getTransceiver()!= null){
                                    try {
                                        Thread.sleep(100 );
                                        mUpgradeDownLoadClient.getTransceiver().stop();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (downLoadListener != null) {
                                    downLoadListener.onError(errorMsg);
                                }
                            }else{
                                try {
                                    if (mUpgradeDownLoadClient != null){
                                        // Without a current task no new one is started, yet the
                                        // counter is still decremented.
                                        if (downloadTask != null){
                                            // cancel(true) interrupts the running task; the new
                                            // task installs its listener again and reconnects.
                                            downloadTask.cancel(true);
                                            Thread.sleep(100);
                                            downloadTask = new DownloadTask();
                                            downloadTask.execute();
                                        }
                                    }
                                } catch (InterruptedException  e) {
                                    e.printStackTrace();
                                    // If the sleep is interrupted, a new task is still started so
                                    // the retry goes ahead.
                                    downloadTask = new DownloadTask();
                                    downloadTask.execute();
                                }
                                RETRY_TIME--;
                            }
                    }
                }

                @Override
                public void onProgress(ProgressInfo progress) {
                }

                @Override
                public void onSuccess(String path, int dataLen, int fileType) {
                    // 协议本身 没有错误
                    if (downLoadListener != null) {
                        // The client's file type is passed on as the third argument, which
                        // UpgradeManger.onSuccess receives as its isBaseLine parameter.
                        downLoadListener.onSuccess(path, dataLen, fileType);
                    }
                }
            });
            // connected once the listener is in place: a refused connection reports at once
            mUpgradeDownLoadClient.connect(ip, port);
            // Always null; all outcomes are delivered through the listener, not through the task
            // result.
            return result[0];
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

}
