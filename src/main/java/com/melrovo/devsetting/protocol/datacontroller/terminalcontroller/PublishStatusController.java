package com.melrovo.devsetting.protocol.datacontroller.terminalcontroller;

import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.PublishInfo;
import com.melrovo.log.Logger;

public class PublishStatusController extends BaseController<CmdTerminalControl> {
    private static final Logger LOGGER = Logger.getLogger("PublishStatusController","EHOME");

    @Override
    public void handleGetData(CmdTerminalControl terminalControl) {

    }

    /**
     * Progress is shown only for "publishStateShow"; any other operateType hides it. A null
     * operateType throws NullPointerException. The rest of the stored publish info is written back
     * unchanged; with none stored (after restoreConfig) a new one is.
     */
    @Override
    public void handleSetData(CmdTerminalControl terminalControl) {
        LOGGER.i(terminalControl.getOperateType());
        PublishInfo info = BaseStorageApi.getApi().getPublishInfo();
        if (info == null) {
            info = new PublishInfo();
        }
        info.setShowProgress(terminalControl.getOperateType().equals("publishStateShow"));
        BaseStorageApi.getApi().setPublishInfo(info);
    }

    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }
}
