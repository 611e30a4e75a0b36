/*
 * Converts volume-plan parameters between the server SDK and device commands, with the SDK command
 * type choosing the direction. Type 1 copies the JSON text, result flag and day into a new
 * CmdVolumePlan, and type 2 writes the command's result flag and JSON text back onto the
 * parameters.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.Log;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdVolumePlan;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.VolumePlanParam;

public class EhomeVolumePlanAdapter extends EhomeBaseAdapter {

    private static final String TAG = "EhomeVolumePlanAdapter";

    @Override
    public CmdData transData(ServerData serverDataParam) {
        CmdVolumePlan volumePlan =new CmdVolumePlan();
        VolumePlanParam volumePlanParam = (VolumePlanParam) serverDataParam;
        // For any other command type the returned CmdVolumePlan is left empty.
        if(serverDataParam.getCmdType() ==1){
            Log.d(TAG, "volumePlanParam: " + volumePlanParam.getJsonStr() );
            volumePlan.setJsonString(volumePlanParam.getJsonStr());
            volumePlan.setResult(volumePlanParam.isResult());
            volumePlan.setDay(volumePlanParam.getDay());
        }
        return volumePlan;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverParamParam) {
        // Other command types leave the server parameters unchanged, and the day is never copied
        // back.
        if (serverParamParam.getCmdType() == 2) {
            VolumePlanParam volumePlanParam = (VolumePlanParam) serverParamParam;
            CmdVolumePlan volumePlan = (CmdVolumePlan) cmdData;
            volumePlanParam.setResult(volumePlan.isResult());
            volumePlanParam.setJsonString(volumePlan.getJsonStr());
        }

    }
}
