/*
 * Supplies the shared plumbing for protocol wrappers: a stored IMsgEventListener, a cached
 * ServerStatus, and sendMsg, which stamps a RemoteData header and wraps the data in a MsgEvent.
 * Its lifecycle methods do nothing and return 0, so subclasses override only what their protocol
 * needs. setMsgEventListener must be called before sendMsg can reach any listener.
 */
package com.melrovo.communicate.wapper;

import android.content.Context;

import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.log.Logger;

public class GeneralWrapper extends IMsgHandler {

    private Logger LOGGER = Logger.getLogger("GeneralWrapper", "SERVICE");

    @Override
    public int init(Context context, String initInfo) {
        return 0;
    }

    protected ServerStatus serverStatus;

    protected IMsgEventListener msgEventListener;

    @Override
    public int register(String regInfo) {
        return 0;
    }

    @Override
    public int unregister() {
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public void trigger(String eventType, String eventMap) {
        // 表示当前有事件触发
        if ("STATUS".equals(eventType)) { // 触发服务状态上报
            if (serverStatus != null) {
                LOGGER.i("send server status :" + protocol() + " status:" + serverStatus.getStatus());
                // Uses the protocol stored in the status rather than protocol(), so the message
                // carries whatever protocol the status was recorded with.
                sendMsg(eventType, serverStatus.getProtocol(), serverStatus, "ACTION_STATUS");
            } else {
                LOGGER.i("had no server status :" + this);
            }
        } else {
            LOGGER.i("unhandled trigger event");
        }
    }

    @Override
    public void setMsgEventListener(IMsgEventListener listener) {
        msgEventListener = listener;
    }

    /**
     * Returns the listener's reply. When no listener is set it returns null, sends nothing and
     * leaves data unchanged. Once a listener is set, data must be non-null because its header is
     * written before the event is built.
     */
    protected MsgEvent sendMsg(String type, String protocol, RemoteData data, String action) {
        MsgEvent event;
        if (msgEventListener != null) {
            data.getHeader().setMsgType(type);
            data.getHeader().setProtocol(protocol);
            event = new MsgEvent.Builder().setMsgType(type).setProtocol(protocol)
                    .setMsgBody(data.msgBody()).setAction(action).build();
        } else {
            LOGGER.e("listener is null or bean is null");
            return null;
        }
        return msgEventListener.onMsg(event);
    }


    @Override
    public void release() {

    }
}
