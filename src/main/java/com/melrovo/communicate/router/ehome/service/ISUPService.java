/*
 * Declares the contract for a protocol client. An implementation is set up from a config path and
 * started against a server IP and base port. It logs in and out, delivers incoming data through an
 * OnProtocolData callback and uploads data. It also reports its SDK version and its online and
 * registration state.
 */
package com.melrovo.communicate.router.ehome.service;

import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.router.entity.OnProtocolData;

public interface ISUPService {

    boolean init(String configPath);

    boolean startClient(int clientID, int lBasePort, String serverIP);

    boolean loginClient(IsupRegInfo info);

    boolean logoutClient();

    void setDataCallback(OnProtocolData lpProtoCallBack);

    int uploadInformation(BinaryBean bean);

    int uploadInformation(byte[] lpInBuffer,int dwInSize,boolean type);

    void destory();

    String getSdkVersion();

    boolean isOnline();

    boolean isRegister();
}
