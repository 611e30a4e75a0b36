/*
 * Forwards data arriving from an INetSdkService to the shared message listener under the protocol
 * name NETSDK. It returns the listener's reply as a typed bean. The constructor registers this
 * object as the service's protocol-data callback. Lifecycle and trigger handling stay those of
 * GeneralWrapper, and status notices are ignored.
 */
package com.melrovo.communicate.wapper;

import com.alibaba.fastjson.JSON;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.BasicHeader;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.router.entity.OnProtocolData;
import com.melrovo.communicate.router.netsdk.service.INetSdkService;
import com.melrovo.log.Logger;

import io.github.prototypez.appjoint.AppJoint;

public class NetSdkWrapper extends GeneralWrapper implements OnProtocolData {

    private Logger logger = Logger.getLogger("NetSdkWrapper", "Wrapper");

    private INetSdkService service = null;

    public NetSdkWrapper() {
        service = AppJoint.service(INetSdkService.class);
        service.setOnProtocoData(this);
    }

    public void init() {
    }

    @Override
    public void onEventNotice(ServerStatus status) {

    }

    @Override
    public RemoteData onReceive(RemoteData data) {
        BasicHeader header = data.getHeader();
        String msgType = header.getMsgType();
        String action = header.getAction();

        logger.i("receive :" + data);

        // A null result means no listener is set, and the method then falls through to return
        // null.
        MsgEvent msgEvent = sendMsg(msgType, "NETSDK", data, action);

        if (msgEvent != null) {
            String msgBody = msgEvent.getMsgBody();

            logger.i("receive response :" + msgBody);

            // The reply body is parsed into the bean class that matches the inbound type, and any
            // other type yields null. Unlike onReceive in IsupServiceWrapper, the reply's handle
            // flag is not copied onto the result.
            if ("BINARY".equals(msgType)) {
                return (RemoteData) JSON.parseObject(msgBody, BinaryBean.class);
            } else if ("ISAPI".equals(msgType)) {
                return (RemoteData) JSON.parseObject(msgBody, IsapiBean.class);
            } else {
                logger.e("type is not valid : " + msgType);
            }
        } else {
            logger.e("msg event is null ");
        }

        return null;
    }
}
