/*
 * Copies the time and time zone from the server SDK's TimeAdjustParam into a new CmdTimeAdjust for
 * every command type. The reverse direction writes nothing back.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTimeAdjust;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TimeAdjustParam;

public class EhomeTimeAdjustAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        CmdTimeAdjust cmdTimeAdjust = new CmdTimeAdjust();
        // With no type check here, serverData must always be a TimeAdjustParam.
        TimeAdjustParam timeAdjustParam = (TimeAdjustParam) serverData;
        cmdTimeAdjust.setTime(timeAdjustParam.getTime());
        cmdTimeAdjust.setTimeZone(timeAdjustParam.getTimeZone());
        return cmdTimeAdjust;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
    }
}
