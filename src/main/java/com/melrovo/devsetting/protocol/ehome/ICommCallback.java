/*
 * Single callback contract: takes a server request and returns the CmdData response.
 */
package com.melrovo.devsetting.protocol.ehome;

import com.melrovo.devsetting.protocol.CmdData;

public interface ICommCallback {
    CmdData onServerData(CmdData requestData);
}
