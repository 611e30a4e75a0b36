/*
 * Connects an IEzSdkService obtained from AppJoint to the message listener held by GeneralWrapper,
 * under the protocol name EZSDK. The constructor registers an anonymous OnReceiveIsapiListener.
 * Incoming ISAPI beans are forwarded as ISAPI messages, and status notices are cached and
 * forwarded as STATUS messages. Lifecycle calls map directly onto the service's init, start and
 * stop.
 */
package com.melrovo.communicate.wapper;

import android.content.Context;

import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.IsapiRetJsonObj;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.router.ezsdk.entity.OnReceiveIsapiListener;
import com.melrovo.communicate.router.ezsdk.service.IEzSdkService;
import com.melrovo.log.Logger;

import io.github.prototypez.appjoint.AppJoint;

public class EzServiceWrapper extends GeneralWrapper {

    private Logger LOGGER = Logger.getLogger("EzServiceWrapper", "SERVICE");

    private IEzSdkService service = null;

    /**
     * Built during field initialization, before the constructor body runs, so it already exists
     * when the constructor registers it with the service.
     */
    private OnReceiveIsapiListener isapiListener = new OnReceiveIsapiListener() {
        @Override
        public void onReceive(IsapiBean bean) {
            if (bean != null) {
               // The bean's URI is sent as the action. sendMsg returns null when no listener is
               // set, and that skips the reply check.
               MsgEvent msgEvent = sendMsg("ISAPI", "EZSDK", bean, bean.getUri());
               if (msgEvent != null
                       && msgEvent.getMessageHeader().getHandleFlag() == 1) {
                     // 不支持的operation 需要主动返回
                    LOGGER.i("operation no support :" + bean.getUri());
                     // The incoming bean is reused, so the reply keeps its type and seq and only
                     // the payload is replaced. The new payload is an error object built from the
                     // same URI and then sent back through sendIsapi.
                     bean.setIsapiStr(IsapiRetJsonObj.getErrorJsonObj(bean.getUri(),
                             1073741825).toJSONString());
                    sendIsapi(bean.toJson());
               }

            } else {
                LOGGER.e("bean is null!!!");
            }
        }

        @Override
        public void onEventNotice(ServerStatus status) {
            if (status != null) {
                LOGGER.i("OnEventNotice : " + status.getStatus() + "desc:" + status.getDescription());
                // Cached so that a later trigger("STATUS", ...) in GeneralWrapper can resend the
                // last known status.
                serverStatus = status;
                sendMsg("STATUS", "EZSDK", serverStatus, "ACTION_STATUS");
            }
        }
    };

    public EzServiceWrapper() {
        service = AppJoint.service(IEzSdkService.class);
        service.addIsapiListener(isapiListener);
    }

    @Override
    public int init(Context context, String initInfo) {
        LOGGER.i("init EzSDK");
        service.init();
        return 0;
    }

    @Override
    public void release() {
        serverStatus = null;
        service.stop();
    }

    @Override
    public int register(String regInfo) {
        if (regInfo != null) {
            LOGGER.i("start EzSDK :" + regInfo);
            service.start(regInfo);
        } else {
            LOGGER.e("reg info is null");
        }
        return 0;
    }

    @Override
    public int unregister() {
        service.stop();
        return 0;
    }

    @Override
    public int stop() {
        service.stop();
        return 0;
    }

    @Override
    public int sendIsapi(String jsonStr) {
        // Stays -1 when the JSON cannot be parsed. Otherwise the return code from sendRetIsapi is
        // passed through unchanged.
        int result = -1;
        IsapiBean bean = IsapiBean.parse(jsonStr);
        if (bean != null) {
            result = service.sendRetIsapi(bean.getType(), bean.getSeq(), bean.getIsapiStr());
            LOGGER.i("send result :" + result);
        } else {
            LOGGER.e("Error bean parse failed");
        }
        return result;
    }

    @Override
    public String protocol() {
        return "EZSDK";
    }
}
