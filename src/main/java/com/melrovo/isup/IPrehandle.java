/*
 * Declares a hook that takes a binary server message or an ISAPI bean and returns a value of the
 * same type.
 */
package com.melrovo.isup;

import com.melrovo.communicate.bean.IsapiBean;
import com.dalmedor.protocol.serversdk.ServerData;

public interface IPrehandle {
    ServerData handleBinary(ServerData serverData);

    IsapiBean  handleIsapi(IsapiBean isapiBean);
}
