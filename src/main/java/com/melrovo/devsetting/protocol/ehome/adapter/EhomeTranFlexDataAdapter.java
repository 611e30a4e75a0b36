/*
 * Converts pass-through JSON commands between the server SDK and device commands. The first
 * transData parses the parameter's JSON text, records the numeric command on its reply result and
 * builds a CmdTransFlexableData with a command type and the re-serialised data object. The second
 * transData copies the handler's result code and message onto that same reply result.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTransFlexableData;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TransFlexableDataParam;

/**
 * 透传json格式数据转换
 */
public class EhomeTranFlexDataAdapter extends EhomeBaseAdapter {

    private final String TAG = "TranFlexDataAdapter";
    @Override
    public CmdData transData(ServerData serverParam) {
        CmdTransFlexableData cmdData = new CmdTransFlexableData();
        TransFlexableDataParam tranparam = (TransFlexableDataParam)serverParam;
        Log.d(TAG, "transData: " + tranparam.getTranData());
        // When parsing yields null, the returned command has no type and no data.
        JSONObject jsonObject = JSONObject.parseObject(tranparam.getTranData());
        if(jsonObject != null) {
            int cmdId = jsonObject.getIntValue("cmd");
            JSONObject dataJson = jsonObject.getJSONObject("data");
            tranparam.getRetResult().setCmdId(cmdId);
            String cmdType = null;
            Log.d(TAG, "transData: " + cmdId);
            // Only ids 1001 to 1004 get a type, e.g. cmd 1003 becomes stopDownloadSchedule; any
            // other id, including a missing cmd read as 0, leaves cmdType null.
            switch (cmdId) {
                case 1001:
                    cmdType = "ntpTimeAdjust";
                    break;
                case 1002:
                    cmdType = "pushDynamicData";
                    break;
                case 1003:
                    cmdType = "stopDownloadSchedule";
                    break;
                case 1004:
                    cmdType = "cancelInsert";
                    break;
            }
            cmdData.setCmdType(cmdType);
            cmdData.setTranData(dataJson != null ? dataJson.toJSONString() : null);
        }
        return cmdData;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverParam) {
        CmdTransFlexableData data = (CmdTransFlexableData) cmdData;
        TransFlexableDataParam param = (TransFlexableDataParam) serverParam;
        TransFlexableDataParam.Result retResult = param.getRetResult();
        CmdTransFlexableData.Result result = data.getResultString();
        // With no result on the command, the reply keeps its earlier code and message.
        if (result != null) {
            retResult.setResultCode(result.getResultCode());
            retResult.setResultMsg(result.getResultMsg());
        }
        param.setRetResult(retResult);
    }
}
