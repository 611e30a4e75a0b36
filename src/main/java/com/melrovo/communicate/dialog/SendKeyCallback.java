/*
 * Receives the outcome of sending a protocol key to the server.
 */
package com.melrovo.communicate.dialog;

import com.melrovo.storage.bean.ServerParam;

public interface SendKeyCallback {
    void onSendSuccess(ServerParam sp);

    void onSendFailed(int errorCode, ServerParam sp);
}
