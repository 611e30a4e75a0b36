/*
 * Reads and changes the device's Ethernet settings for network commands carried in a CmdNetParam.
 * A get fills the bean with the current address, mask and gateway from the device SDK. A set first
 * checks the incoming values on the caller's thread and only then hands the change to the shared
 * thread pool. A rejected command is reported through the bean's status, while an accepted one
 * finishes after the method has returned.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import android.text.TextUtils;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.StringUtils;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.devsetting.protocol.bean.CmdNetParam;
import com.melrovo.log.Logger;
import com.hikvision.dmb.EthernetConfig;

public class NetController extends BaseController<CmdNetParam> {
    private static final Logger LOGGER = Logger.getLogger(
            NetController.class.getSimpleName(), "EHOME");

    @Override
    public void handleSetData(CmdNetParam mServerData) {
        LOGGER.i(mServerData.toString());
        // All three fields must pass the IP check. One bad field, for example a gateway of
        // "192.168.1", rejects the whole command with 3001 and nothing is changed.
        if (!StringUtils.isIP(mServerData.getIp())
                || !StringUtils.isIP(mServerData.getGateway())
                || !StringUtils.isIP(mServerData.getNetMask())) {
            mServerData.setCmdStatus(3001);
            return;
        }
        // A well-formed address of all zeros is refused with the same status as a malformed one.
        if (!TextUtils.isEmpty(mServerData.getIp())
                && mServerData.getIp().equals("0.0.0.0")) {
            mServerData.setCmdStatus(3001);
            return;
        }
        // The update runs off the calling thread, so for an accepted command the bean keeps the
        // status it already had, not the result of the SDK call.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                setNetFromClient(mServerData.getIp(),mServerData.getNetMask(),mServerData.getGateway());
            }
        });
    }

    @Override
    public void handleGetData(CmdNetParam netData) {
        // Each field comes from its own getEthernetConfig call, so the three values are read
        // separately.
        netData.setNetMask(SDKApi.getApi().getEthernetConfig().getSubnetMask());
        netData.setIp(SDKApi.getApi().getEthernetConfig().getIpAddress());
        netData.setGateway(SDKApi.getApi().getEthernetConfig().getRouteAddress());
    }

    @Override
    public Class<CmdNetParam> bean() {
        return CmdNetParam.class;
    }

    private void setNetFromClient(String ip, String subnetMask, String routeAddress) {
        // A new config holds only the three given values and a DHCP field fixed at 1, and it is
        // passed to the SDK in a single update call.
        EthernetConfig ethernetConfig = new EthernetConfig();
        ethernetConfig.setDhcp(1);
        ethernetConfig.setIpAddress(ip);
        ethernetConfig.setSubnetMask(subnetMask);
        ethernetConfig.setRouteAddress(routeAddress);
        SDKApi.getApi().updateDevInfo(ethernetConfig);
    }

}
