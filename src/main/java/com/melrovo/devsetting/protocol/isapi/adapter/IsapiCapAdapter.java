/*
 * Turns a capability request into an empty CmdMgrCap command without reading the parameter, and
 * leaves the reverse transData direction empty.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdMgrCap;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;

public class IsapiCapAdapter extends IsapiBeanAdapter {
    @Override
    public void transData(CmdData cmdData, IsapiParam isapiParam) {

    }

    @Override
    public CmdData transData(IsapiParam isapiParam) {
        CmdData cmdData = new CmdMgrCap();
        return cmdData;
    }
}
