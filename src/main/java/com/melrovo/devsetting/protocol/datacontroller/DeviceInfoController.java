package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.bean.CmdDeviceInfo;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.log.Logger;

/**
 * Reads and stores the device name, which the platform login and the terminal state report.
 */
public class DeviceInfoController extends BaseController<CmdDeviceInfo> {
    private static final Logger LOGGER = Logger.getLogger("DeviceInfoController", "EHOME");

    @Override
    public void handleSetData(CmdDeviceInfo info) {
        LOGGER.i(info.toString());
        BaseStorageApi.getApi().setDeviceName(info.getDevName());
    }

    @Override
    public void handleGetData(CmdDeviceInfo info) {
        info.setDevName(BaseStorageApi.getApi().getDeviceName());
    }

    @Override
    public Class<CmdDeviceInfo> bean() {
        return CmdDeviceInfo.class;
    }
}
