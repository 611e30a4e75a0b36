/*
 * Listener told of each received IsapiBean and of ServerStatus events; unlike OnProtocolData, its
 * onReceive returns nothing.
 */
package com.melrovo.communicate.router.ezsdk.entity;

import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.ServerStatus;

public interface OnReceiveIsapiListener {

    void onReceive(IsapiBean bean);

    void onEventNotice(ServerStatus status);
}
