/*
 * Moves platform screen-capture data between the server SDK's PlatScreenCaptureParam and
 * CmdPlatScreenShot. Inbound, the URL, sequence number and server port are copied into a new bean.
 * Outbound, the bean's output type, resolution, URL and UUID are written into the SDK object's
 * RetUrlData. Neither direction checks the command type.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdPlatScreenShot;
import com.melrovo.log.Logger;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.PlatScreenCaptureParam;

public class EhomePlatScreenShotAdapter extends EhomeBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomePlatScreenShotAdapter", "ADAPTER");

    @Override
    public CmdData transData(ServerData serverData) {
        //数据由sdk转到协议模块
        CmdPlatScreenShot cmdPlatScreenShot = new CmdPlatScreenShot();
        PlatScreenCaptureParam platScreenCaptureParam = (PlatScreenCaptureParam) serverData;
        cmdPlatScreenShot.setKmsUrl(platScreenCaptureParam.getKmsUrl());
        cmdPlatScreenShot.setSeq(platScreenCaptureParam.getSeq());
        cmdPlatScreenShot.setServerPort(platScreenCaptureParam.getServerPort());
        LOGGER.d("PLAT: " + platScreenCaptureParam.getKmsUrl() + "port:" + platScreenCaptureParam
                .getServerPort());
        return cmdPlatScreenShot;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
        //数据由协议模块转到sdk
        CmdPlatScreenShot cmdPlatScreenShot = (CmdPlatScreenShot) cmdData;
        PlatScreenCaptureParam platScreenCaptureParam = (PlatScreenCaptureParam) serverData;
        // The values go into the existing RetUrlData held by serverData, so the caller sees them
        // through that object; getRetUrlData must not return null here.
        PlatScreenCaptureParam.RetUrlData retUrlData = platScreenCaptureParam.getRetUrlData();
        retUrlData.setOutType(cmdPlatScreenShot.getOutType());
        retUrlData.setRes(cmdPlatScreenShot.getRes());
        retUrlData.setUrl(cmdPlatScreenShot.getUrl());
        retUrlData.setUuid(cmdPlatScreenShot.getUuid());
    }

}
