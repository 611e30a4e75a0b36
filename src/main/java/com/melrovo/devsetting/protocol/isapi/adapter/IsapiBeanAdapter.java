/*
 * Base class for the ISAPI adapters that translates status codes before delegating to CmdAdapter's
 * common-data handling. In each transCommonData direction, the incoming code is looked up in a
 * fixed table, the mapped value is set on the target when found, and then the superclass version
 * runs.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import android.util.SparseArray;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.adapter.CmdAdapter;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.log.Logger;

public abstract class IsapiBeanAdapter extends CmdAdapter<IsapiParam> {
    protected static final Logger LOGGER = Logger.getLogger("IsapiBeanAdapter", "ADAPTER");

    /**
     * This is an instance field, so each adapter built by IsapiAdapter.get has its own copy. The
     * keys include the statuses the subclasses set: 3000, 3004 and 3005.
     */
    private SparseArray<Integer> errCodeMatch = new SparseArray<Integer>(){{
        put(3000, 4);
        put(3001, 0x60000001);
        put(3004, 2050);
        put(3005, 2052);
        put(3006, 2053);
    }};

    @Override
    public void transCommonData(CmdData cmdData, IsapiParam isapiParam) {
        // Example: a cmdStatus of 3004 is found, and errCode becomes 2050. A status such as 3002
        // has no key and leaves errCode untouched.
        int index = errCodeMatch.indexOfKey(cmdData.getCmdStatus());
        if (index >= 0) {
            isapiParam.setErrCode(errCodeMatch.valueAt(index));
        } else {
            LOGGER.d("un match status");
        }
        super.transCommonData(cmdData, isapiParam);
    }

    @Override
    public void transCommonData(IsapiParam isapiParam, CmdData cmdData) {
        // Looks up the param's errCode against the same keys, so only an errCode of 3000, 3001,
        // 3004, 3005 or 3006 changes cmdStatus.
        int index = errCodeMatch.indexOfKey(isapiParam.getErrCode());
        if (index >= 0) {
            cmdData.setCmdStatus(errCodeMatch.valueAt(index));
        } else {
            LOGGER.d("un match status");
        }
        super.transCommonData(isapiParam, cmdData);
    }

}
