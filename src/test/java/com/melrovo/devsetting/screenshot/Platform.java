package com.melrovo.devsetting.screenshot;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.hikvision.isup4.ShadowIsupClientV4;
import com.hikvision.isup5.DataCallback;
import com.melrovo.common.store.Storage;
import com.melrovo.start.AppHost;
import com.melrovo.storage.bean.ServerParam;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The platform side of the ISUP 4.0 link, on this machine. */
final class Platform {
    final AppHost host;
    final DataCallback link;

    private Platform(AppHost host, DataCallback link) {
        this.host = host;
        this.link = link;
    }

    /** Starts the app; the platform's address is set and the network comes up, so the app logs in. */
    static Platform online() throws Exception {
        AppHost host = AppHost.start();
        ServerParam param = new ServerParam();
        param.setServerIp("127.0.0.1");
        param.setPort(7660);
        param.setUserName("admin");
        param.setPassword("pw");
        param.setProtocolVersion("v4.0");
        Storage.setServerParam(param);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 100 && ShadowIsupClientV4.getDataCallback() == null; i++) {
            host.run(Duration.ofMillis(50));
        }
        return new Platform(host, ShadowIsupClientV4.getDataCallback());
    }

    String command(int type, int cmd, String body) {
        byte[] reply = link.onData(type, cmd, null, body.getBytes(StandardCharsets.UTF_8));
        return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
    }

    /** An ISAPI request passed through in the ISUP 4.0 XML envelope; the reply envelope. */
    String isapi(String requestLine, String body) {
        return command(DataCallback.TYPE_TRANS_XML, 0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PPVSPMessage>"
                + "<Version>4.0</Version><Sequence>1</Sequence><CommandType>REQUEST</CommandType>"
                + "<Command>TRANSCONFIG</Command><Params><ConfigCmd>" + requestLine + "</ConfigCmd><ConfigXML>"
                + body + "</ConfigXML></Params></PPVSPMessage>");
    }
}
