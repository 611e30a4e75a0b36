package com.melrovo.communicate.aidl;

import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;

// The binder CommunicateService publishes as COMMUNICATE_SERVICE. moduleName is the client's
// cookie: filters added under it decide which events reach the callback.
interface ICommunicateInterface {
    void addDataCallback(IDataCallback mCallback, String moduleName);
    void removeDataCallback(IDataCallback mCallback, String moduleName);
    int sendMsg(in MsgEvent event);
}
