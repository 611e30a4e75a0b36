/*
 * Translates IPC binding commands. For server cmd type 1, it parses the param's JSON into IPC
 * entries with Gson, keeps up to eight complete entries in their original order and records how
 * many it kept. For cmd type 2, it copies the command's JSON and count back onto the IPCParam.
 * JSON that parses to null gives a command with status 3001.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.text.TextUtils;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdIpc;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;
import com.melrovo.log.Logger;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.IPCParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class EhomeIpcAdapter extends EhomeBaseAdapter {
    private static final int MAX_IPC_NUM = 8;
    private static final String TAG = "EhomeIpcAdapter";
    private static final Logger LOGGER = Logger.getLogger("EhomeIpcAdapter","EHOME");
    @Override
    public CmdData transData(ServerData cityData) {
        IPCParam ipcParam = (IPCParam) cityData;
        CmdIpc cmdIpc = new CmdIpc();
        if (cityData.getCmdType() == 1) {
            // The array has a fixed size and unused slots stay null, so readers must use mCount
            // rather than the array length.
            IPC[] ipcs = new IPC[MAX_IPC_NUM];

            Gson gson = new Gson();
            // Gson returns null for null or empty input; malformed JSON throws
            // JsonSyntaxException, which is not caught here.
            IPC[] ipcResults = gson.fromJson(ipcParam.getJsonString(), new TypeToken<IPC[]>(){}.getType());
            if (ipcResults == null) {
                LOGGER.e("Error, ipcParam jsonString is:" + ipcParam.getJsonString());
                // 3001 is the invalid-request status, which EhomeBaseAdapter maps to server status
                // 7.
                cmdIpc.setCmdStatus(3001);
                return cmdIpc;
            }
            int num = 0;
            for (IPC ipc:ipcResults)
            {
                // skip entries with missing address, port or credentials
                if (ipc == null || TextUtils.isEmpty(ipc.getIpcAddress()) ||
                        ipc.getPort() == 0 || TextUtils.isEmpty(ipc.getUserName()) ||
                        TextUtils.isEmpty(ipc.getPassword())) {
                    continue;
                }
                // The limit is checked after the validity filter, so invalid entries take no slot.
                // With ten entries where the second is invalid, entries 1 and 3 to 9 are kept and
                // the tenth is dropped.
                if (num >= MAX_IPC_NUM) {
                    break;
                }
                ipcs[num] = ipc;
                num++;
            }
            cmdIpc.setmIPCs(ipcs);
            // The count is the number of entries stored, from 0 to 8.
            cmdIpc.setmCount(num);

        }
        return cmdIpc;
    }

    @Override
    public void transData(CmdData commonData, ServerData cityData) {
        if (cityData.getCmdType() == 2) {
            CmdIpc cmdIpc = (CmdIpc) commonData;
            IPCParam ipcParam = (IPCParam)cityData;
            ipcParam.setJsonString(cmdIpc.getJsonString());
            ipcParam.setmCount(cmdIpc.getmCount());
        }}
}
