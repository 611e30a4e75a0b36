/*
 * Declares a service that is initialised, started with a path and stopped. ISAPI listeners can be
 * added or removed, a result is sent per session, and its online state can be checked.
 */
package com.melrovo.communicate.router.ezsdk.service;

import com.melrovo.communicate.router.ezsdk.entity.OnReceiveIsapiListener;

public interface IEzSdkService {

    boolean init();

    void start(String path);

    void addIsapiListener(OnReceiveIsapiListener listener);

    void removeIsapiListener(OnReceiveIsapiListener listener);

    int sendRetIsapi(int lSessionID, int ret, String servInfo);

    void stop();

    boolean isOnline();
}
