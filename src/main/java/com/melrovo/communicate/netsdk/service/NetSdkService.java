/*
 * Starts a ServerProxy and bridges its ISAPI callbacks to a registered OnProtocolData listener.
 * startSdkThread creates the proxy once and hands it onNetProtocolData. Each callback wraps
 * method, uri and body in an IsapiBean, passes it to the listener and returns the reply string.
 * The callback reads the listener field on every request, so setOnProtocoData works before or
 * after start, and until a listener is set each request gets null.
 */
package com.melrovo.communicate.netsdk.service;

import android.util.Log;

import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.netsdk.sdk.OnNetProtocolData;
import com.melrovo.communicate.netsdk.sdk.ServerProxy;
import com.melrovo.communicate.router.entity.OnProtocolData;
import com.melrovo.communicate.router.netsdk.service.INetSdkService;
import com.melrovo.log.Logger;

import io.github.prototypez.appjoint.core.ServiceProvider;

@ServiceProvider
public class NetSdkService implements INetSdkService {

    private ServerProxy serverProxy;
    private Logger logger = Logger.getLogger("NetSdkService", "NETSDK");
    private OnProtocolData onProtocolData;
    private OnNetProtocolData onNetProtocolData = new OnNetProtocolData() {

        @Override
        public String onIsapi(String method, String uri, String data) {
            if (onProtocolData != null) {
                logger.i("isapi : " + method);
                logger.i("url   : " + uri);
                logger.i("body  : " + data);

                IsapiBean bean = new IsapiBean();
                bean.getHeader().setMsgType("ISAPI");
                // The uri goes into the header action as well as into the bean's own uri field.
                bean.getHeader().setAction(uri);
                bean.setProtocol("NETSDK");
                bean.setMethod(method);
                bean.setUri(uri);
                bean.setData(data);
                RemoteData retdata = onProtocolData.onReceive(bean);
                // A null reply, or one that is not an IsapiBean, yields null, and so does a
                // missing listener.
                if (retdata instanceof IsapiBean) {
                    IsapiBean result = (IsapiBean) retdata;
                    logger.i("return isapi : " + result);
                    return result.getIsapiStr();
                }
            } else {
                logger.e("call back not register");
            }
            return null;
        }
    };

    @Override
    public void startSdkThread() {
        // Once a proxy exists, later calls return here without creating or starting another.
        if (serverProxy != null) {
            return;
        }
        serverProxy = new ServerProxy();
        serverProxy.setNetProtocolData(onNetProtocolData);
        serverProxy.start();
        Log.e("N_SDK", "startSdkThread end!");
    }

    @Override
    public void stopSdkThread() {
    }

    @Override
    public void setOnProtocoData(OnProtocolData onProtocolData) {
        this.onProtocolData = onProtocolData;
    }
}
