package com.melrovo.isup.upgrade;

import com.hikvision.isup4.ShadowIsupClientV4;
import com.hikvision.isup5.DataCallback;
import com.melrovo.start.AppHost;

import java.nio.charset.StandardCharsets;

/** The platform's side of an ISUP 4.0 link to the started app, logged in from loopback. */
final class Platform {
    final AppHost host;

    private Platform(AppHost host) {
        this.host = host;
    }

    static Platform login() throws Exception {
        AppHost host = AppHost.start();
        host.loginIsupV4();
        return new Platform(host);
    }

    /** A binary command set by the platform, its fields as JSON. */
    void binary(int cmd, String json) {
        ShadowIsupClientV4.getDataCallback().onData(DataCallback.TYPE_SET, cmd, null, json.getBytes(StandardCharsets.UTF_8));
    }

    /** An ISAPI request, e.g. "PUT /ISAPI/...?format=json"; the reply body. */
    String isapi(String request, String body) {
        byte[] reply = ShadowIsupClientV4.getDataCallback().onData(DataCallback.TYPE_TRANS_ISAPI, 0, request,
                body.getBytes(StandardCharsets.UTF_8));
        return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
    }
}
