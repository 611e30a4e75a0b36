/*
 * Rewrites a ServerData command status from an SDK error code to the status value reported
 * upstream, using a fixed table. Codes not in the table are left as they are and logged.
 */
package com.melrovo.isup.entity;

import android.util.SparseArray;

import com.melrovo.log.Logger;
import com.dalmedor.protocol.serversdk.ServerData;

public class IsupAdapter {
    private final static Logger LOGGER = Logger.getLogger("IsupAdapter", "");

    // SDK error code -> reported status
    private static final SparseArray<Integer> errCodeMatch = new SparseArray<Integer>() {
        {
            put(-1, -1);
            put(-1007, 1);
            put(-1000, 2);
            put(-1001, 7);
            put(-1015, 8);
        }
    };

    /**
     * Example: status -1000 becomes 2, -1 stays -1, and 0 is not in the table, so it is kept and
     * "un match status" is logged. sdata must not be null.
     */
    public static void transServerData(ServerData sdata) {
        int index = errCodeMatch.indexOfKey(sdata.getCmdStatus());
        if (index >= 0) {
            sdata.setCmdStatus(errCodeMatch.valueAt(index));
        } else {
            LOGGER.d("un match status");
        }
    }
}
