/*
 * Handler for a parsed ISAPI parameter, returning the parameter that carries the reply.
 */
package com.melrovo.devsetting.protocol.isapi;

import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;

public interface IsapiBeanCallback {
    IsapiParam onServerData(IsapiParam param);
}
