package com.melrovo.devsetting.protocol.datacontroller;

import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;
import com.melrovo.devsetting.protocol.bean.CmdTerminalStatus;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.log.Logger;

/**
 * Answers the terminal's play state from the status the settings service keeps; the platform only reads it.
 */
public class TerminalStatusController extends BaseController<CmdTerminalStatus> {
    private static final Logger LOGGER = Logger.getLogger("TerminalStatusController", "EHOME");

    @Override
    public void handleSetData(CmdTerminalStatus status) {
        status.setCmdStatus(3000);
    }

    @Override
    public void handleGetData(CmdTerminalStatus status) {
        TerminalStatusParam stored = BaseStorageApi.getApi().getTerminalStatusParam();
        status.setInsertType(stored.getInsertType());
        status.setLocalIp(stored.getLocalIp());
        status.setPlayType(stored.getPlayType());
        status.setSoftVersion(stored.getSoftVersion());
        status.setTerminalType(stored.getTerminalType());
        LOGGER.i(status.toString());
    }

    @Override
    public Class<CmdTerminalStatus> bean() {
        return CmdTerminalStatus.class;
    }
}
