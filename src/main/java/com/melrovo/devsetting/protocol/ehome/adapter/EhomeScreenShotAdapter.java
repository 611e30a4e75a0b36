/*
 * Turns a screenshot request from the server SDK into a CmdScreenShot, copying sequence number and
 * server port only for command type 1. The reverse direction writes nothing back into the SDK
 * object.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdScreenShot;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.ScreenShotParam;

public class EhomeScreenShotAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        //数据转换到协议解析模块
        CmdScreenShot cmdScreenShot = new CmdScreenShot();
        // Other types yield an empty bean, and since the cast is skipped, no ScreenShotParam is
        // needed.
        if (serverData.getCmdType() == 1) {
            ScreenShotParam screenShotParam = (ScreenShotParam) serverData;
            cmdScreenShot.setSeq(screenShotParam.getSeq());
            cmdScreenShot.setServerPort(screenShotParam.getServerPort());
        }
        return cmdScreenShot;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
    }
}
