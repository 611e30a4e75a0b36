/*
 * Takes a screenshot request and runs it on the shared thread pool through one PrintScreenManger
 * kept per controller instance. Get does nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.devsetting.protocol.bean.CmdScreenShot;
import com.melrovo.devsetting.protocol.datacontroller.printScreen.PrintScreenManger;
import com.melrovo.log.Logger;

public class ScreenShotController extends
        BaseController<CmdScreenShot> {
    private static final Logger LOGGER = Logger.getLogger(
            ScreenShotController.class.getSimpleName(), "EHOME");
    private PrintScreenManger mPrintScreenManger = new PrintScreenManger();

    @Override
    public void handleSetData(final CmdScreenShot mServerData) {
        LOGGER.i(mServerData.toString());
        // The capture is queued and the method returns at once, so the bean's status does not
        // reflect the capture's result. Every queued request from this controller uses the same
        // manager object.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                mPrintScreenManger.printSrceen(mServerData);
            }
        });
    }

    @Override
    public Class<CmdScreenShot> bean() {
        return CmdScreenShot.class;
    }

    @Override
    public void handleGetData(CmdScreenShot netData) {

    }
}
