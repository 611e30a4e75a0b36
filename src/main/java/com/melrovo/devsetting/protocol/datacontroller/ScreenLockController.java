/*
 * Stores and reports the screen-lock flag for CmdScreenLock commands through BaseStorageApi. Get
 * copies the stored flag into the command, and set writes the incoming flag. Post and delete do
 * nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdScreenLock;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.log.Logger;

public class ScreenLockController extends BaseTransController<CmdScreenLock> {

    private static final Logger LOGGER = Logger.getLogger(ScreenLockController.class
            .getSimpleName(), "EHOME");


    @Override
    public void handleGetData(CmdData data) {
        CmdScreenLock screenLock = (CmdScreenLock) data;
        screenLock.setLockEnabled(BaseStorageApi.getApi().getScreenLock());
    }

    @Override
    public void handlePostData(CmdScreenLock data) {

    }

    @Override
    public void handleSetData(CmdData data) {
        CmdScreenLock fromServer = (CmdScreenLock) data;

        // A null command gets status 3001. On success this method leaves the status unchanged.
        if (fromServer == null) {
            data.setCmdStatus(3001);
            return;
        }
        LOGGER.i("CmdScreenLock:" + fromServer.isLockEnabled());
        // Each set overwrites the stored flag without comparing it to the current value.
        BaseStorageApi.getApi().setScreenLock(fromServer.isLockEnabled());

    }

    @Override
    public void handleDeleteData(CmdScreenLock cmdScreenLock) {

    }

    @Override
    public Class<CmdScreenLock> bean() {
        return CmdScreenLock.class;
    }
}
