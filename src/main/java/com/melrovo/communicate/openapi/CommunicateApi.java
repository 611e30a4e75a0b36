package com.melrovo.communicate.openapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.alibaba.fastjson.JSON;
import com.melrovo.communicate.aidl.ICommunicateInterface;
import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.BasicHeader;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.IsupInitInfo;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.log.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Client of CommunicateService, one per process. init() finds the service by name and adds this
 * client's callback under its package name (the cookie its filters are kept under); when the
 * service is created again it says so by broadcast and the client registers again, filters
 * included. Without init() the calls still reach the service, but no callback or filter is
 * registered.
 */
public class CommunicateApi implements ICommunicateApi {

    private static final Logger LOGGER = Logger.getLogger("CommunicateApi", "API");
    private static final String SERVICE_NAME = "COMMUNICATE_SERVICE";
    private static final String ACTION_CREATE = "com.melrovo.communicate.create";
    /**
     * The protocols stopClient takes, by number.
     */
    private static final String[] CLIENTS = {"GENERAL", "EHOME", "EZSDK", "NETSDK"};

    private static volatile CommunicateApi instance;

    private Context context;
    private String cookie;
    private volatile ICommunicateInterface service;
    private volatile OnEventListener listener;
    private final List<String> filters = new ArrayList<>();

    private final BroadcastReceiver createReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            LOGGER.i("communicate service created, register again");
            service = null;
            connect();
        }
    };

    private final IDataCallback.Stub callback = new IDataCallback.Stub() {
        @Override
        public MsgEvent onData(MsgEvent event) {
            OnEventListener l = listener;
            if (event == null || l == null) {
                return null;
            }
            BasicHeader header = event.getMessageHeader();
            String type = header.getMsgType();
            LOGGER.i("on data : " + type + " " + event.getAction());
            RemoteData data;
            if ("STATUS".equals(type)) {
                l.onStatus(withHeader(JSON.parseObject(event.getMsgBody(), ServerStatus.class), header));
                return null;
            } else if ("ISAPI".equals(type)) {
                data = IsapiBean.parse(event.getMsgBody());
            } else if ("BINARY".equals(type)) {
                data = JSON.parseObject(event.getMsgBody(), BinaryBean.class);
            } else {
                LOGGER.e("msg type not handled : " + type);
                return null;
            }
            if (data == null) {
                return null;
            }
            RemoteData ret = l.onServerData(withHeader(data, header));
            if (ret == null) {
                return null;
            }
            return new MsgEvent.Builder().setMsgType(type).setProtocol(header.getProtocol())
                    .setAction(header.getAction()).setCookie(cookie).setMsgBody(ret.msgBody()).build();
        }
    };

    private CommunicateApi() {
    }

    public static CommunicateApi get() {
        if (instance == null) {
            synchronized (CommunicateApi.class) {
                if (instance == null) {
                    instance = new CommunicateApi();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
            cookie = context.getPackageName();
            context.registerReceiver(createReceiver, new IntentFilter(ACTION_CREATE));
        }
        connect();
    }

    /**
     * Registering again also makes the service send its protocols' last status, which now reaches
     * this listener.
     */
    @Override
    public void setOnEventChangeListener(OnEventListener l) {
        listener = l;
        if (context != null) {
            connect();
        }
    }

    @Override
    public int addFilters(String[] actions) {
        synchronized (filters) {
            filters.addAll(Arrays.asList(actions));
        }
        return send("ADD_FILTER", null, Arrays.toString(actions));
    }

    @Override
    public int initClient(IsupInitInfo info) {
        return send("INIT", "EHOME", info.getVersion());
    }

    @Override
    public int register(IsupRegInfo info) {
        return send("REGISTER", "EHOME", new Gson().toJson(info));
    }

    /**
     * Sends an upload or a late answer: a BinaryBean as BINARY_ALARM, anything else as ISAPI, to
     * the protocol the data names.
     */
    @Override
    public int sendData(RemoteData data) {
        return send(data instanceof BinaryBean ? "BINARY_ALARM" : "ISAPI", data.getProtocol(), data.msgBody());
    }

    /**
     * Logs the protocol numbered client (1 EHOME, 2 EZSDK, 3 NETSDK) out of its platform.
     */
    @Override
    public int stopClient(int client) {
        if (client < 0 || client >= CLIENTS.length) {
            LOGGER.e("unknown client : " + client);
            return -1;
        }
        return send("UNREGISTER", CLIENTS[client], null);
    }

    @Override
    public synchronized void quit() {
        ICommunicateInterface s = service;
        if (s != null) {
            try {
                s.removeDataCallback(callback, cookie);
            } catch (RemoteException e) {
                LOGGER.e("remove callback failed : " + e.getMessage());
            }
        }
        if (context != null) {
            context.unregisterReceiver(createReceiver);
        }
        service = null;
        context = null;
        listener = null;
    }

    /**
     * Looks the service up, adds the callback and sends the filters again.
     */
    private synchronized void connect() {
        ICommunicateInterface s = service();
        if (s == null || cookie == null) {
            return;
        }
        try {
            s.addDataCallback(callback, cookie);
            String[] all;
            synchronized (filters) {
                all = filters.toArray(new String[0]);
            }
            if (all.length > 0) {
                send("ADD_FILTER", null, Arrays.toString(all));
            }
            LOGGER.i("connected : " + cookie);
        } catch (RemoteException e) {
            LOGGER.e("add callback failed : " + e.getMessage());
            service = null;
        }
    }

    private ICommunicateInterface service() {
        if (service == null) {
            IBinder binder = ServiceManager.getService(SERVICE_NAME);
            if (binder == null) {
                LOGGER.e("communicate service not found");
                return null;
            }
            service = ICommunicateInterface.Stub.asInterface(binder);
        }
        return service;
    }

    private int send(String type, String protocol, String body) {
        ICommunicateInterface s = service();
        if (s == null) {
            return -1;
        }
        try {
            return s.sendMsg(new MsgEvent.Builder().setMsgType(type).setProtocol(protocol)
                    .setCookie(cookie).setMsgBody(body).build());
        } catch (RemoteException e) {
            LOGGER.e("send " + type + " failed : " + e.getMessage());
            service = null;
            return -1;
        }
    }

    /**
     * Gives the data a copy of the event's header, so that it knows its type and protocol.
     */
    private static <T extends RemoteData> T withHeader(T data, BasicHeader header) {
        BasicHeader copy = new BasicHeader();
        copy.setMsgType(header.getMsgType());
        copy.setProtocol(header.getProtocol());
        copy.setAction(header.getAction());
        copy.setCookie(header.getCookie());
        copy.setHandleFlag(header.getHandleFlag());
        data.setHeader(copy);
        return data;
    }
}
