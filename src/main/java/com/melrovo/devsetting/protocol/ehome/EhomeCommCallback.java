/*
 * Receives a server request, returns it early when it is null or fails the status and validation
 * check, and otherwise hands it to a controller obtained from ManagerControllerFactory. Command
 * ids 1 and 2 take the XML path, which uses getTransXmlController and handleXmlData. Every other
 * id takes the binary path, which uses getController and handleData. When no controller is found,
 * the request itself comes back with status 3000. When the check fails, it comes back with status
 * 3001.
 */
package com.melrovo.devsetting.protocol.ehome;

import com.melrovo.common.datacheck.CmdDataCheck;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.protocol.datacontroller.BaseTransController;
import com.melrovo.devsetting.protocol.datacontroller.ManagerControllerFactory;
import com.melrovo.log.Logger;

public class EhomeCommCallback implements ICommCallback{
    private final static Logger LOGGER = Logger.getLogger("EhomeCommCallback","ADAPTER");
    @Override
    public CmdData onServerData(CmdData requestData) {
        //属性为空，直接返回
        if (null == requestData) return requestData;
        //请求参数异常，直接返回
        if (requestData.getCmdStatus() == 3001 || requestData.getOptType() == 2
                && !CmdDataCheck.check(requestData,null)) {
            // A request its adapter refused stays refused; only requests with opt type 2 are
            // validated, any other opt type skips the check.
            LOGGER.e("data is error");
            // 3001 is the invalid-request code, which EhomeBaseAdapter maps to server status 7.
            requestData.setCmdStatus(3001);
            return requestData;
        }
        LOGGER.e("data :" + requestData.getCmdId()+",OptType:"+requestData.getOptType());
        // Only ids 1 and 2 select XML handling; an id such as 5 falls to the default binary path.
        switch (requestData.getCmdId())
        {
            case 1:
            case 2:
                return processXMLCmd(requestData);
            default:
            {
                return processBinaryCmd(requestData);
            }
        }
    }

    private CmdData processBinaryCmd(CmdData requestData) {
        //查找对应的Controller
        BaseController controller = ManagerControllerFactory.getInstance().getController(requestData);
        if (controller == null) {
            LOGGER.e("find unsupported Cmd :" + requestData.getCmdId());
            // 3000 marks an unsupported command; EhomeBaseAdapter maps it to server status 2.
            requestData.setCmdStatus(3000);
            return requestData;
        }
        LOGGER.d("handle  :" + requestData.getOptType());
        //将请求交由Controller处理
        CmdData respondData = controller.handleData(requestData);
        return respondData;
    }
    /**
     * 处理XML类型的命令
     */
    private CmdData processXMLCmd(CmdData requestData) {
        //查找对应的Controller
        BaseTransController controller = ManagerControllerFactory.getInstance().getTransXmlController(requestData);
        // Same fallback as the binary path: an unknown XML command is answered with status 3000 on
        // the request object.
        if (controller == null) {
            LOGGER.e("find unsupported Cmd :" + requestData.getCmdId());
            requestData.setCmdStatus(3000);
            return requestData;
        }
        LOGGER.d("handle  :" + requestData.getOptType());
        //将请求交由Controller处理
        CmdData respondData = controller.handleXmlData(requestData);
        return respondData;
    }
}
