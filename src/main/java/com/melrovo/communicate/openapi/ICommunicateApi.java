package com.melrovo.communicate.openapi;

import android.content.Context;

import com.melrovo.communicate.bean.IsupInitInfo;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.bean.RemoteData;

/**
 * Client side of the communicate service.
 */
public interface ICommunicateApi {

    void init(Context context);

    void setOnEventChangeListener(OnEventListener listener);

    int addFilters(String[] filters);

    int initClient(IsupInitInfo info);

    int register(IsupRegInfo info);

    int sendData(RemoteData data);

    int stopClient(int client);

    void quit();
}
