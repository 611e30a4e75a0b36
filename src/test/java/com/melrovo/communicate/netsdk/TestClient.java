package com.melrovo.communicate.netsdk;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.melrovo.communicate.aidl.ICommunicateInterface;
import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.IsapiBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A client app of the communicate service, as on the device: it finds the service by name, adds its callback under
 * its cookie with its filters, keeps what it is handed ("TYPE body") and answers ISAPI requests with answer(bean).
 */
public final class TestClient extends IDataCallback.Stub {
    public final List<String> got = new CopyOnWriteArrayList<>();
    private final Function<IsapiBean, IsapiBean> answer;

    public TestClient(String cookie, Function<IsapiBean, IsapiBean> answer, String... filters) throws RemoteException {
        this.answer = answer;
        service().addDataCallback(this, cookie);
        service().sendMsg(new MsgEvent.Builder().setMsgType("ADD_FILTER").setCookie(cookie)
                .setMsgBody(java.util.Arrays.toString(filters)).build());
    }

    @Override
    public MsgEvent onData(MsgEvent event) {
        String type = event.getMessageHeader().getMsgType();
        got.add(type + " " + event.getMsgBody());
        IsapiBean reply = "ISAPI".equals(type) ? answer.apply(IsapiBean.parse(event.getMsgBody())) : null;
        return reply == null ? null : new MsgEvent.Builder().setMsgType(type)
                .setProtocol(event.getMessageHeader().getProtocol()).setMsgBody(reply.toJson()).build();
    }

    private static ICommunicateInterface service() {
        return ICommunicateInterface.Stub.asInterface(ServiceManager.getService("COMMUNICATE_SERVICE"));
    }

    /** Sends a message to the service, as a client does. */
    public static int send(String type, String protocol, String body) throws RemoteException {
        return service().sendMsg(new MsgEvent.Builder().setMsgType(type).setProtocol(protocol).setMsgBody(body).build());
    }
}
