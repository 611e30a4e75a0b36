/*
 * Translates debug commands. For server cmd type 1, the debug code and enable flag from the
 * DebugParam go into a new CmdDebug. For cmd type 2, the enable flag and status from the CmdDebug
 * are written back onto the DebugParam and logged.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdDebug;
import com.melrovo.log.Logger;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.DebugParam;

public class EhomeDebugParamAdapter extends EhomeBaseAdapter {
    private static final Logger LOGGER = Logger.getLogger("EhomeDebugParamAdapter","EHOME");
    @Override
    public CmdData transData(ServerData cityData) {
        CmdDebug cmdDebug = new CmdDebug();
        // For any other cmd type, the CmdDebug is returned with its default field values.
        if (cityData.getCmdType() == 1) {
            DebugParam param = (DebugParam) cityData;
            cmdDebug.setDebugCode(param.getDebugCode());
            cmdDebug.setDebugEnable(param.isDebugEnable());
        }

        return cmdDebug;
    }

    @Override
    public void transData(CmdData commonData, ServerData cityData) {
        if (cityData.getCmdType() == 2) {
            DebugParam param = (DebugParam) cityData;
            CmdDebug cmdDebug =  (CmdDebug)commonData;
            param.setDebugEnable(cmdDebug.isDebugEnable());
            param.setStatus(cmdDebug.getStatus());
            LOGGER.d( " Get debugParam:" + param.toString());

        }
    }
}
