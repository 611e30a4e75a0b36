package com.melrovo.common.download.http.asw.bean;

import java.util.Map;

/**
 * The parts of one request that go into its signature: keys, verb, Content-MD5, Content-Type,
 * date, the x-hcs- headers and the resource url.
 */
public class AswAuthorization {
    private String accessKey;
    private String secretKey;
    private String httpVerb;
    private String contentMd5;
    private String contentType;
    private String date;
    private Map<String, String> canonicalizedHCSHeaders;
    private String url;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getHttpVerb() {
        return httpVerb;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDate() {
        return date;
    }

    public Map<String, String> getCanonicalizedHCSHeaders() {
        return canonicalizedHCSHeaders;
    }

    public String getUrl() {
        return url;
    }
}
