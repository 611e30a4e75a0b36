package com.melrovo.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.melrovo.communicate.aidl.ICommunicateInterface;
import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.communicate.router.entity.OnProtocolData;
import com.melrovo.communicate.router.service.IRouterService;

import io.github.prototypez.appjoint.AppJoint;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** What the tests of the communicate service act with: other apps as binder clients, and the ISUP module's link. */
final class Clients {
    private Clients() {
    }

    /** A binder as another process holds it: calls on it cross as parcels, nothing is shared. */
    static IBinder remote(IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    /** Another app on the terminal: its own callback and cookie, on COMMUNICATE_SERVICE by name. */
    static final class App extends IDataCallback.Stub {
        final ICommunicateInterface service =
                ICommunicateInterface.Stub.asInterface(remote(ServiceManager.getService("COMMUNICATE_SERVICE")));
        final IDataCallback callback = IDataCallback.Stub.asInterface(remote(this));
        /** What reached this app: "type action" each. */
        final List<String> got = new CopyOnWriteArrayList<>();
        volatile Function<MsgEvent, MsgEvent> answer = e -> null;

        App(String cookie, String... filters) throws RemoteException {
            service.addDataCallback(callback, cookie);
            service.sendMsg(new MsgEvent.Builder().setMsgType("ADD_FILTER").setCookie(cookie)
                    .setMsgBody(Arrays.toString(filters)).build());
        }

        @Override
        public MsgEvent onData(MsgEvent event) {
            got.add(event.getMessageHeader().getMsgType() + " " + event.getAction());
            return answer.apply(event);
        }
    }

    /** An answer to an ISAPI request: the request with its ISAPI text, and the client's handle flag. */
    static MsgEvent isapiAnswer(MsgEvent request, String isapiStr, int flag) {
        IsapiBean bean = IsapiBean.parse(request.getMsgBody());
        bean.setIsapiStr(isapiStr);
        MsgEvent answer = new MsgEvent.Builder().setMsgType("ISAPI").setAction(request.getAction())
                .setMsgBody(bean.toJson()).build();
        answer.getMessageHeader().setHandleFlag(flag);
        return answer;
    }

    /** The link the ISUP module hands platform requests to (the EHOME wrapper). */
    static OnProtocolData isupLink() throws Exception {
        return (OnProtocolData) field(AppJoint.service(ISUPService.class), "onProtocolData");
    }

    /** A platform request as the ISUP module makes it: a binary command for /PRIVATE/Binary/..., else ISAPI. */
    static RemoteData request(String uri) {
        RemoteData data;
        if (uri.startsWith("/PRIVATE/Binary/")) {
            BinaryBean bean = new BinaryBean();
            bean.setUri(uri);
            data = bean;
        } else {
            IsapiBean bean = new IsapiBean();
            bean.setUri(uri);
            bean.setMethod("GET");
            data = bean;
        }
        data.getHeader().setAction(uri);
        data.getHeader().setMsgType(data instanceof BinaryBean ? "BINARY" : "ISAPI");
        return data;
    }

    @SuppressWarnings("unchecked")
    static RemoteCallbackList<IDataCallback> callbacks() throws Exception {
        return (RemoteCallbackList<IDataCallback>) field(AppJoint.service(IRouterService.class), "mRemoteCallbackList");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
