/*
 * Declares the router that CommunicateService initialises with its Context. The service forwards
 * client callback registrations and messages to it, and route's int result is returned to the
 * binder caller.
 */
package com.melrovo.communicate.router.service;

import android.content.Context;

import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;

public interface IRouterService {

    void init(Context context);

    int route(MsgEvent event);

    void register(IDataCallback dataCallback, String cookie);

    void unregister(IDataCallback dataCallback, String cookie);

    void addFilter(String title, String filter);

    void showRegister(Context context,String filter);
}
