package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.bean.CmdPlatScreenShot;
import com.melrovo.devsetting.protocol.datacontroller.printScreen.IpushScreenManager;
import com.melrovo.devsetting.protocol.datacontroller.printScreen.PrintScreenManger;
import com.melrovo.log.Logger;

/**
 * Takes a screenshot, uploads it using the settings carried in the KMS URL, and fills in the
 * command fields before handleSetData returns.
 */
public class _8520ScreenShotController extends BaseController<CmdPlatScreenShot> {

    private static final Logger LOGGER = Logger.getLogger(_8520ScreenShotController.class.getSimpleName(), "EHOME");
    boolean isOver = false;
    @Override
    public void handleSetData(final CmdPlatScreenShot mServerData) {
        // The upload reads this static field. SCREEN_SHOT_STATUS is set to 1 here and later to 2
        // or 3 by the outcome.
        IpushScreenManager.screenShotPath = mServerData.getKmsUrl();
        IpushScreenManager.SCREEN_SHOT_STATUS = 1;
        // Every outcome sets out type 3. Only a successful capture followed by a successful upload
        // sets uuid and url, both to the string the upload returns.
        new PrintScreenManger().printSceen(new PrintScreenManger.onScreenShotResult() {
            @Override
            public void onResult(boolean result, String filePath) {
                if (result) {
                    LOGGER.d("TakeScreenShot Success");
                    IpushScreenManager.SCREEN_SHOT_PATH = filePath;
                    IpushScreenManager.uploadPlatShot(new PrintScreenManger.onScreenShotResult() {
                        @Override
                        public void onResult(boolean result, String filePath) {
                            if (result) {
                                mServerData.setOutType(3);
                                mServerData.setUuid(filePath);
                                mServerData.setUrl(filePath);
                                LOGGER.i(mServerData.toString());
                            } else {
                                mServerData.setOutType(3);
                                mServerData.setUuid(null);
                                mServerData.setUrl(null);
                            }
                            isOver = true;
                        }
                    });


                } else {
                    LOGGER.d("TakeScreenShot Fail");
                    IpushScreenManager.SCREEN_SHOT_STATUS = 3;
                    mServerData.setOutType(3);
                    mServerData.setUuid(null);
                    mServerData.setUrl(null);
                    isOver = true;
                }
            }
        });

        // Blocks the caller, polling every 200 ms, until one of the callbacks sets isOver. An
        // interrupt is printed and polling continues.
        while (!isOver){
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleGetData(CmdPlatScreenShot mServerData) {

    }

    @Override
    public Class<CmdPlatScreenShot> bean() {
        return null;
    }
}
