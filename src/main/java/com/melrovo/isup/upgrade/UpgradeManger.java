/*
 * Runs one upgrade from download to result. upgrade() picks a downloader from the command's
 * baseline flag, opens a platform progress channel for non-baseline commands, clears both update
 * folders, registers the notification listener and starts the download with this object as
 * listener. A successful download reaches onSuccess, which hands the file to the RemoteUpgrade
 * made in the constructor; its answer comes back through onUpgradeResult, which posts the final
 * UpgEvent, a notification code and a last progress report. A failed download takes the onError
 * path instead. The shared upgStatus object and fileLen carry state between these callbacks.
 */
package com.melrovo.isup.upgrade;

import android.text.TextUtils;

import com.melrovo.common.download.http.Interface.IProgressReport;
import com.melrovo.common.download.http.entity.PlatProgressReport;
import com.melrovo.common.download.http.entity.ProgressInfo;
import com.melrovo.common.event.EventType;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.FileUtils;
import com.melrovo.isup.download.CmdUpgrade;
import com.melrovo.isup.upgrade.baseline.BaselineUpgrade;
import com.melrovo.isup.upgrade.bean.ErrorMsg;
import com.melrovo.isup.upgrade.bean.UpgEvent;
import com.melrovo.isup.upgrade.ipublish.IpublishUpgrade;
import com.melrovo.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class UpgradeManger implements DownLoadListener, IUpgradeListener {

    public static final int ERROR_CODE_UNZIP_FAILED = 1;
    public static final int ERROR_CODE_VRF_FAILED = 2;
    public static final int ERROR_CODE_UPGRADE_FAILED = 3;
    public static final int ERROR_CODE_UPGRADING = 4;

    private static final Logger LOGGER = Logger.getLogger("UpgradeManger", "TCP");

    private IUpgradeDownload iUpgradeDownload;
    private IProgressReport progressReport;

    private IUpgrade iUpgrader;

    private UpgradeNotification upgradeNotification;

    /**
     * One event object is changed and posted again for every status, so subscribers receive the
     * same instance each time.
     */
    private UpgEvent upgStatus = new UpgEvent(EventType.UPDATE_NOTIFY);

    /**
     * Set only in onSuccess, so it is 0 in error events until a first download has succeeded.
     */
    private int fileLen;


    public UpgradeManger(){
        iUpgrader  = new RemoteUpgrade();
    }

    public void upgrade(CmdUpgrade upgrade) {
        boolean isBaseLine = upgrade.isBaseLine();
        LOGGER.i("isBaseLine" + (isBaseLine) + "upgradeConnParam" + upgrade.toString());
        //create  upgrade according to upgrade class
        if (isBaseLine) {
            // A new downloader is made per call, so per-instance state such as the baseline retry
            // counter starts fresh for each upgrade.
            iUpgradeDownload = new BaselineUpgrade();
        } else {
            iUpgradeDownload = new IpublishUpgrade();
        }
        //set report progress chanel
        initProgressReport(upgrade, isBaseLine);

        // Both folders are emptied before downloading so that files from an earlier run do not
        // remain.
        FileUtils.deleteFilesInDir(IUpgradeDownload.DEFAULT_UPDATE_FOLDER_PATH);
        FileUtils.deleteFilesInDir(IUpgradeDownload.DEFAULT_PLAT_UPDATE_FOLDER_PATH);

        //register notify upgrade status
        if (upgradeNotification == null){
            upgradeNotification = new UpgradeNotification();
        }
        upgradeNotification.register();
        // Code 101 makes UpgradeNotification add the "upgrading" notification with the download
        // text.
        notifyUpgrade(101);

        //strat download zip file
        reportProgress(0);
        iUpgradeDownload.startDownload(upgrade, this);
    }

    /**
     * init progressReport by upggData
     * @param upgradeConnParam
     * @param isBaseLine
     */
    private void initProgressReport(CmdUpgrade upgradeConnParam,boolean isBaseLine){
        // Cleared first so a baseline upgrade leaves no channel from an earlier run; every report
        // then only logs.
        progressReport = null;
        if (!isBaseLine){
            String ip = upgradeConnParam.getServerIP();
            // An empty IP in the command falls back to the stored server parameters.
            if (TextUtils.isEmpty(ip)){
                ip = Storage.getServerParam().getServerIp();
            }
            LOGGER.i(" ip:" + upgradeConnParam.getServerIP());
            PlatProgressReport platProgressReport = new PlatProgressReport();
            platProgressReport.createSocketTransfer(ip,
                    upgradeConnParam.getServerPort(),
                    upgradeConnParam.getXmlUniqueSeq(),
                    upgradeConnParam.getTerminalID());

            progressReport =  platProgressReport;
        }
    }

    private void reportProgress(int progress){
        if (progressReport!= null ){
            LOGGER.d("send progress : "+progress);
            ProgressInfo progressInfo = new ProgressInfo();
            progressInfo.setMainPro(progress);
            progressReport.report(progressInfo);
        }else {
            LOGGER.e("progress report is not set yet !!");
        }
    }


    /**
     *  error message while download zip file
     * @param errorMsg
     */
    @Override
    public void onError(ErrorMsg errorMsg) {

        // A download failure always posts retVal 1002 at 99 percent, shows notification 106, then
        // sends the error code and finishes the channel.
        upgStatus.setRetVal(1002);
        upgStatus.setUpgradPercent(99);
        upgStatus.setLength(fileLen);
        EventBus.getDefault().post(upgStatus);

        notifyUpgrade(106);

        if (progressReport!= null){
            ProgressInfo progressInfo = new ProgressInfo();
            progressInfo.setErrorCode(errorMsg.getErrorCode());
            progressReport.report(progressInfo);
            progressReport.finish();
        }
    }

    private void notifyUpgrade(final int event){
        if (upgradeNotification != null){
            upgradeNotification.notifyUpgradeEvent(event);
        }
    }

    /**
     * not supported
     * @param percent
     */
    @Override
    public void onProcess(int percent) {

    }

    /**
     * send download progress to platform ,if enabled
     * @param progressInfo
     */
    @Override
    public void onProgress(ProgressInfo progressInfo) {
        // Passed through unchanged; for baseline upgrades the channel is null and nothing is sent.
        if (progressReport!= null ){
            progressReport.report(progressInfo);
        }
    }

    /**
     * upgrade action
     * @param path
     * @param dataLen
     * @param isBaseLine
     */
    @Override
    public void onSuccess(String path, int dataLen, int isBaseLine) {
        // Stored before the upgrade starts so that both result branches can put the length into
        // the posted event.
        fileLen = dataLen;
        if (iUpgrader != null){
            // The listener is set before startUpgrade so the result reaches onUpgradeResult.
            iUpgrader.setUpgradeListener(this);
            iUpgrader.startUpgrade(path);
        }else{
            LOGGER.e("upgrade not set !!!");
        }
    }

    /**
     * upgrade result, platform report support
     * @param isSuccess
     * @param errorCode
     */
    @Override
    public void onUpgradeResult(boolean isSuccess, int errorCode) {
        ProgressInfo progressInfo = new ProgressInfo();
        // Main progress is 100 on both outcomes; only success sets sub progress to 100, while
        // failure carries the error code instead.
        progressInfo.setMainPro(100);

        if (isSuccess){
            progressInfo.setSubPro(100);
            upgStatus.setRetVal(1000);
            upgStatus.setUpgradPercent(100);
            upgStatus.setLength(fileLen);
            EventBus.getDefault().post(upgStatus);
            notifyUpgrade(103);
        }else{
            progressInfo.setErrorCode(errorCode);
            // On failure the upgrader's own error code becomes retVal, whereas a download failure
            // always posts 1002.
            upgStatus.setRetVal(errorCode);
            upgStatus.setUpgradPercent(99);
            upgStatus.setLength(fileLen);
            EventBus.getDefault().post(upgStatus);
            notifyUpgrade(104);
        }
        // Sent through onProgress so its null check applies; the channel is finished only after
        // this last report.
        onProgress(progressInfo);
        if (progressReport != null){
            progressReport.finish();
        }
    }
}
