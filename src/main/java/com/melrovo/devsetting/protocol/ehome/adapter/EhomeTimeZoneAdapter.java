/*
 * Copies the time-zone id between the server SDK's TimeZoneParam and CmdTimeZone. Command type 1
 * reads it into a new bean, and command type 2 writes it back into the SDK object.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTimeZone;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TimeZoneParam;

public class EhomeTimeZoneAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        CmdTimeZone cmdTimeZone = new CmdTimeZone();
        // The cast sits inside the branch, so other command types need no TimeZoneParam and copy
        // nothing.
        if (serverData.getCmdType() == 1) {
            TimeZoneParam timeZoneParam = (TimeZoneParam) serverData;
            cmdTimeZone.setTzId(timeZoneParam.getTzId());
        }
        return cmdTimeZone;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
        if (serverData.getCmdType() == 2) {
            CmdTimeZone cmdTimeZone = (CmdTimeZone) cmdData;
            TimeZoneParam timeZoneParam = (TimeZoneParam) serverData;
            timeZoneParam.setTzId(cmdTimeZone.getTzId());
        }
    }

}
