/*
 * Holds one raw ISAPI text message with its type and sequence number. handleStr splits the text
 * into method, URI and body, and these stay null until it is called.
 */
package com.melrovo.devsetting.protocol.isapi;

import com.melrovo.log.Logger;

public class IsapiReceiveBean {
    private static final Logger LOGGER = Logger.getLogger("DevSetService", "EZVIZ");

    private int type;
    private int seq;
    private String method;
    private String uri;
    private String isapiStr;
    private String data;

    public IsapiReceiveBean(int type, int seq, String strData) {
        this.type = type;
        this.seq = seq;
        this.isapiStr = strData;
    }

    @Override
    public String toString() {
        return "IsapiReceiveBean[type = " + type + "," +
                "seq = " + seq + "," +
                "method = " + method + "," +
                "uri = " + uri + "," +
                "data = " + data + "," +
                "]";
    }

    /**
     * For example "PUT /ISAPI/Publish/x\n{...}" gives method "PUT " with its trailing space, uri
     * "/Publish/x" without the /ISAPI prefix, and data "{...}"; any lines after the second are
     * dropped.
     */
    public void handleStr() {
        //处理isapiStr，获取method uri data内容

        String[] lines = isapiStr.split("\n");
        // split drops trailing empty strings, so only a text made entirely of newlines gives zero
        // lines.
        if (lines.length == 0) {
            LOGGER.i("handleStr failed!");
        } else {
            String[] method = lines[0].split("/ISAPI");
            // Without "/ISAPI" on the first line, method and uri keep their earlier values; if it
            // appears more than once, uri holds only the text up to the second occurrence.
            if (method.length > 1) {
                this.method = method[0];
                this.uri = method[1];
                LOGGER.i("s2 split method = " + this.method + ",uri = " + this.uri);
            } else {
                LOGGER.i("s2 split failed");
            }
            if (lines.length > 1) {
                this.data = lines[1];
            }
        }
        LOGGER.d("handleStr result = " + toString());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getIsapiStr() {
        return isapiStr;
    }

    public void setIsapiStr(String isapiStr) {
        this.isapiStr = isapiStr;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
