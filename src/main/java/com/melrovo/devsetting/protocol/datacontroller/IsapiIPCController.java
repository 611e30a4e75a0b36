/*
 * Keeps the IPC camera list in storage through BaseStorageApi. A set command with opt type 2
 * parses a JSON array of IPC entries and clears each entry's stDiff. It then counts type 3 and
 * type 4 entries and rejects the list with status 3001 if the limits are exceeded. Otherwise it
 * stores the array and the command's count. Delete zeroes the stored count but keeps the array.
 * Get copies the count and the serialized array back into the command, and post does nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdIpc;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;
import com.melrovo.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * ISAPI_IPC数据指令处理控制类
 *
 */
public class IsapiIPCController extends BaseTransController<CmdIpc> {
    private static final Logger LOGGER = Logger.getLogger("IsapiIPCController", "EHOME");

    @Override
    public void handleDeleteData(CmdIpc cmd) {
        IPCParam ipcParam = BaseStorageApi.getApi().getIPCParam();
        if (ipcParam == null) {
            ipcParam = new IPCParam();
        }
        // Only the count is reset; the stored IPC array stays in place.
        ipcParam.setCount(0);
        BaseStorageApi.getApi().setIPCParam(ipcParam);
    }

    @Override
    public void handlePostData(CmdIpc cmd) {

    }

    @Override
    public void handleSetData(CmdData data) {
        CmdIpc cmdIpc = (CmdIpc)data;
        // Any other opt type leaves both storage and the command status untouched.
        if (cmdIpc.getOptType() == 2) {
            IPCParam ipcParam = BaseStorageApi.getApi().getIPCParam();
            if (ipcParam == null) {
                ipcParam = new IPCParam();
            }

            String ipcJson = cmdIpc.getJsonString();
            Gson gson = new Gson();
            IPC[] ipcs = gson.fromJson(ipcJson, new TypeToken<IPC[]>() {
            }.getType());
            // The parsed objects are changed in place, so the stored entries carry stDiff 0.
            setDiff(ipcs);

            int buildInSize = getBuildInIPCSize(ipcs);
            int smartSize = getSmartIPCSize(ipcs);
            int allSmartSize = getAllSmartIPCSize(ipcs);

            // The checks run in order and the first failure wins. For example, one type-3 and four
            // type-4 entries pass the first two checks (1 and 4), but the combined count of 5
            // fails the third.
            if (buildInSize > 1) {
                LOGGER.e("buildInSize out of size:" + buildInSize);
                cmdIpc.setCmdStatus(3001);
                return;
            } else if (smartSize > 4) {
                LOGGER.e("smartSize out of size:" + smartSize);
                cmdIpc.setCmdStatus(3001);
                return;
            } else if (allSmartSize > 4) {
                LOGGER.e("allSmartSize out of size:" + allSmartSize);
                cmdIpc.setCmdStatus(3001);
                return;
            }

            ipcParam.setIPCs(ipcs);
            // The count comes from the command, not from the array length, so the two may differ.
            ipcParam.setCount(cmdIpc.getmCount());
            BaseStorageApi.getApi().setIPCParam(ipcParam);
        }
    }

    private void setDiff(IPC[] ipcs) {
        if(ipcs == null) {
            return;
        }

        for (IPC ipc : ipcs) {
            if (ipc == null) {
                continue;
            }

            ipc.setStDiff(0);
        }
    }

    /**
     * Counts entries of type 3 or 4; a null array or null entries count as zero.
     */
    private int getAllSmartIPCSize(IPC[] ipcs) {
        if (ipcs == null) {
            return 0;
        }

        int count = 0;
        for (IPC ipc : ipcs) {
            if (ipc == null) {
                continue;
            }

            // 类型3和类型4均计入
            if(3 == ipc.getType() || 4 == ipc.getType()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts only type-4 entries, skipping null ones.
     */
    private int getSmartIPCSize(IPC[] ipcs) {
        if (ipcs == null) {
            return 0;
        }

        int count = 0;
        for (IPC ipc : ipcs) {
            if (ipc == null) {
                continue;
            }

            if(4 == ipc.getType()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts only type-3 entries, skipping null ones.
     */
    private int getBuildInIPCSize(IPC[] ipcs) {
        if (ipcs == null) {
            return 0;
        }

        int count = 0;
        for (IPC ipc : ipcs) {
            if (ipc == null) {
                continue;
            }

            if(3 == ipc.getType()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void handleGetData(CmdData data) {
        CmdIpc cmdIpc = (CmdIpc)data;
        IPCParam ipcParam = BaseStorageApi.getApi().getIPCParam();
        // If nothing is stored, the command is returned without a count or JSON.
        if (ipcParam != null) {
            LOGGER.i(ipcParam.toString());
            IPC[] ipcs = ipcParam.getIPCs();
            cmdIpc.setmCount(ipcParam.getCount());
            Gson gson = new Gson();
            cmdIpc.setJsonString(gson.toJson(ipcs));
        }
    }

    @Override
    public Class<CmdIpc> bean() {
        return CmdIpc.class;
    }
}
