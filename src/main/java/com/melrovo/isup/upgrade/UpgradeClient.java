/*
 * Socket client base whose subclasses supply the downloaded APK name, the update path and a
 * download listener.
 */
package com.melrovo.isup.upgrade;

import com.melrovo.common.download.SocketClient;

public abstract class UpgradeClient extends SocketClient {
    public abstract String getUpdateApkName();

    public abstract void setListener(DownLoadListener listener);

    public abstract String getUpdatePath();
}
