/*
 * Both conversion directions do nothing: the server-to-command direction returns null and the
 * reverse leaves the parameters untouched.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.dalmedor.protocol.serversdk.ServerData;

public class EhomeTransDataAdapter extends EhomeBaseAdapter {
    @Override
    public CmdData transData(ServerData serverParam) {
        return null;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverParam) {

    }
}
