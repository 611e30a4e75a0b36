package com.melrovo.communicate.aidl;

import com.melrovo.communicate.aidl.MsgEvent;

// Implemented by each client; the router hands it the platform requests and status events that
// match the client's filters. A non-null return is the client's reply.
interface IDataCallback {
    MsgEvent onData(in MsgEvent event);
}
