package com.melrovo.communicate.bean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * An ISAPI request or answer. isapiStr holds the ISAPI text: the raw request ("METHOD URI\nBODY")
 * until handleStr() splits it, then the answer a client puts in. type 0 is an upload from the
 * device, anything else an answer to a platform request; the EZ cloud also gives type and seq with
 * each request and expects them back with the answer.
 */
public class IsapiBean extends RemoteData {
    private int type = 1;
    private int seq;
    private String isapiStr;
    private String uri;
    private String method;
    private String data;
    private String format;
    private Map<String, String> params;

    public IsapiBean() {
    }

    public IsapiBean(String protocol, int type, int seq, String raw) {
        setProtocol(protocol);
        this.type = type;
        this.seq = seq;
        this.isapiStr = raw;
    }

    public static IsapiBean createUpload(String protocol) {
        IsapiBean bean = new IsapiBean();
        bean.setProtocol(protocol);
        bean.type = 0;
        return bean;
    }

    /**
     * Returns null when the text is not an IsapiBean in JSON.
     */
    public static IsapiBean parse(String json) {
        try {
            return JSON.parseObject(json, IsapiBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Splits the raw request in isapiStr: the first line gives method and uri (the query stays in
     * the uri, its values go to params and format), the rest is the body.
     */
    public void handleStr() {
        int lineEnd = isapiStr.indexOf('\n');
        String line = (lineEnd < 0 ? isapiStr : isapiStr.substring(0, lineEnd)).trim();
        data = lineEnd < 0 ? null : isapiStr.substring(lineEnd + 1);
        int space = line.indexOf(' ');
        method = space < 0 ? line : line.substring(0, space);
        uri = space < 0 ? "" : line.substring(space + 1).trim();
        int query = uri.indexOf('?');
        if (query >= 0) {
            params = new HashMap<>();
            for (String pair : uri.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            format = params.get("format");
        }
    }

    public String toJson() {
        return msgBody();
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "IsapiBean{protocol=" + getProtocol() + ", type=" + type + ", seq=" + seq + ", method=" + method
                + ", uri=" + uri + ", format=" + format + "}";
    }
}
