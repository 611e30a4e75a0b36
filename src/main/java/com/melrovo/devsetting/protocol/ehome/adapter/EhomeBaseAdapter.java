/*
 * Converts status codes and operation type between the local CmdData and the server SDK's
 * ServerData for the ehome adapters, using one local-to-server code table. The first
 * transCommonData looks the local status up as a key. The second searches the values and maps back
 * to the key. A code that is absent from the table leaves the target status as it was.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.SparseArray;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.adapter.CmdAdapter;
import com.melrovo.log.Logger;
import com.dalmedor.protocol.serversdk.ServerData;

public abstract class EhomeBaseAdapter extends CmdAdapter<ServerData> {
    private final static Logger LOGGER = Logger.getLogger("EhomeBaseAdapter","ADAPTER");
    @Override
    public void transCommonData(CmdData commonData, ServerData cityData) {
        //应用层无关的
        LOGGER.d("match status" + commonData.getCmdStatus());
        // indexOfKey is negative when the key is missing: local 3001 gives server status 7, while
        // local 1234 leaves cityData's status unchanged.
        int index = this.errCodeMatch.indexOfKey(commonData.getCmdStatus());
        if (index >= 0) {
            cityData.setCmdStatus(this.errCodeMatch.valueAt(index));
        } else {
            LOGGER.d("un match status");
            return;
        }
    }

    @Override
    public void transCommonData(ServerData cityData, CmdData commonData) {
        LOGGER.d("match status111" + cityData.getCmdStatus());
        int index = -1;
        // SparseArray is keyed only on local codes, so the reverse direction scans the values and
        // takes the first match.
        for (int i = 0; i < this.errCodeMatch.size(); i++) {
            if (this.errCodeMatch.valueAt(i).equals(cityData.getCmdStatus())) {
                index = i;
                break;
            }
        }
        // Server cmd type 1 becomes local opt type 2 and any other value becomes 1; this is set
        // before the status match, so it happens even when the status is unmatched.
        commonData.setOptType(cityData.getCmdType() == 1 ? 2 : 1);
        if (index >= 0) {
            // map the server status back to the local status code
            commonData.setCmdStatus(this.errCodeMatch.keyAt(index));
        } else {
            LOGGER.d("un match status");
            return;
        }
    }

    // local status code -> server status code
    private SparseArray<Integer> errCodeMatch = new SparseArray(){
        {
            // Every value in this table is distinct, so the reverse search finds one key per
            // server code; for example, server 8 maps back to local -1015, and -1 and -1016 map to
            // themselves.
            put(-1, -1);
            put(3006, 1);
            put(3000, 2);
            put(3001, 7);
            put(-1015, 8);
            put(-1016, -1016);
        }
    };



}
