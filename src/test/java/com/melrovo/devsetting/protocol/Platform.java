package com.melrovo.devsetting.protocol;

import com.hikvision.isup4.ShadowIsupClientV4;
import com.hikvision.isup5.DataCallback;
import com.melrovo.start.AppHost;

import java.nio.charset.StandardCharsets;

/** The platform's side of an ISUP 4.0 link: the app is started and logged in, commands go to its data callback. */
final class Platform {
    final AppHost host;

    private Platform(AppHost host) {
        this.host = host;
    }

    /** Starts the app and logs it in to a platform on loopback, with the calls its ISUP module makes once a server is set. */
    static Platform login() throws Exception {
        AppHost host = AppHost.start();
        host.loginIsupV4();
        return new Platform(host);
    }

    /** A binary command (TYPE_SET or TYPE_GET) with its fields as JSON; the reply's JSON or null. */
    String binary(int type, int cmd, String json) {
        return text(ShadowIsupClientV4.getDataCallback().onData(type, cmd, null, json.getBytes(StandardCharsets.UTF_8)));
    }

    /** An ISAPI request, e.g. "PUT /ISAPI/...?format=json"; the reply body or null. */
    String isapi(String request, String body) {
        return text(ShadowIsupClientV4.getDataCallback().onData(DataCallback.TYPE_TRANS_ISAPI, 0, request,
                body == null ? null : body.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(byte[] reply) {
        return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
    }
}
