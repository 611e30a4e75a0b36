/*
 * Handles a parsed ISAPI request from start to finish and sends the reply. onServerData runs
 * transIsapiData, which finds an adapter for the parameter, converts it to a CmdData and validates
 * it. It then sets the operation type from the request method, hands the command to a controller
 * and lets the adapter write the outcome back. The reply JSON goes into the received bean, which
 * is then sent through CommunicateApi.
 */
package com.melrovo.devsetting.protocol.isapi;

import com.melrovo.common.datacheck.CmdDataCheck;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.adapter.CmdAdapter;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.protocol.datacontroller.ManagerControllerFactory;
import com.melrovo.devsetting.protocol.isapi.adapter.IsapiAdapter;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.log.Logger;

public class IsapiBeanCallbackImpl implements IsapiBeanCallback {

    private static final Logger LOGGER = Logger.getLogger("DevSetService", "EZVIZ");

    @Override
    public IsapiParam onServerData(IsapiParam isapiParam) {
        IsapiParam retParam = transIsapiData(isapiParam);
        IsapiBean sendIsapi = isapiParam.getReceiveBean();
        // The received bean itself is reused as the reply, with its payload replaced by the result
        // JSON.
        sendIsapi.setIsapiStr(retParam.getRetJson());
        LOGGER.i("onServerData: sendIsapi: "+sendIsapi.getIsapiStr());
        CommunicateApi.get().sendData(sendIsapi);
        return retParam;
    }

    private IsapiParam transIsapiData(IsapiParam isapiParam) {
        CmdAdapter beanAdapter = IsapiAdapter.get(isapiParam);

        // Without an adapter the parameter is returned unchanged, so its existing reply JSON is
        // what gets sent.
        if (beanAdapter == null) {
            LOGGER.e("beanAdapter is null");
        } else {
            CmdData cmdData = beanAdapter.transCmdData(isapiParam);
            IsapiBean sendIsapi = new IsapiBean();
            if (cmdData != null) {
                // A failed check sets error code 0x60000001 on the parameter and returns before
                // any controller runs.
                if (!CmdDataCheck.check(cmdData, null)) {
                    //param error
                    isapiParam.setErrCode(0x60000001);
                    LOGGER.e("data is error,ret:" + isapiParam.getRetJson());
                    sendIsapi.setIsapiStr(isapiParam.getRetJson());
                    return isapiParam;
                }
                cmdData.setSourceData(isapiParam.getReceiveBean());
                int opt = convertOptType(isapiParam.getReceiveBean().getMethod());
                LOGGER.i("optType:" + opt + ",method:" + isapiParam.getReceiveBean().getMethod());
                cmdData.setOptType(opt);
                processCmd(cmdData);
                // Runs after processCmd, so the adapter sees the status set by the controller, or
                // 3000 when no controller was found.
                beanAdapter.transServerData(cmdData, isapiParam);
                sendIsapi.setIsapiStr(isapiParam.getRetJson());
            } else {
                //transCmdData callback failed
                LOGGER.d("onServerData: ERROR not Data!!!");
            }
        }
        return isapiParam;
    }

    private int convertOptType(String method) {
        // Spaces are removed first, so "PUT " becomes "PUT" and gives 2; unknown methods give 1.
        String m = method.replaceAll(" ", "");
        switch (m) {
            case "GET":
                return 1;
            case "PUT":
                return 2;
            case "POST":
                return 3;
            case "DELETE":
                return 4;
            default:
                return 1;
        }
    }


    private CmdData processCmd(CmdData cmdData) {
        BaseController cmdHandler = ManagerControllerFactory.getInstance().getController(cmdData);
        // transIsapiData ignores this return value and keeps using the same cmdData object.
        if (null == cmdHandler) {
            LOGGER.e("find unsupported Cmd :" + cmdData.getCmdId());
            cmdData.setCmdStatus(3000);
            return cmdData;
        }
        LOGGER.d("handle  :" + cmdData.getOptType());
        return cmdHandler.handleData(cmdData);
    }

}
