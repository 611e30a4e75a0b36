/*
 * Translates device-info requests: for server cmd type 1, the device name is copied from the
 * DeviceInfoParam into a new CmdDeviceInfo, and other cmd types give an empty one.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdDeviceInfo;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.DeviceInfoParam;

public class EhomeDeviceInfoAdapter extends EhomeBaseAdapter {
    @Override
    public CmdData transData(ServerData cityData) {
        // The cast comes before the check, so cityData must be a DeviceInfoParam for every cmd
        // type.
        DeviceInfoParam cityParam = (DeviceInfoParam) cityData;
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        if (cityData.getCmdType() == 1) {
            cmdDeviceInfo.setDevName( cityParam.getDevName());
        }
        return cmdDeviceInfo;
    }

    @Override
    public void transData(CmdData commonData, ServerData cityData) {

    }
}
