/*
 * Callback that takes an outgoing MsgEvent and returns the reply event.
 */
package com.melrovo.communicate.wapper;

import com.melrovo.communicate.aidl.MsgEvent;

public interface IMsgEventListener {
    MsgEvent onMsg(MsgEvent msgEvent);
}
