/*
 * Prepares KMS downloads. preHandle first has HttpUtils obtain a token for the request; on failure
 * it reports code 102 and returns null, so startReuquest stops. It then targets the host plus the
 * KMS download path, with the token and file uuid in the body, and adds a Range header only when
 * the request carries one. The path is read from HttpConfigConst.KMSUriMap, which
 * HttpConfigConst.init can rewrite as a full url.
 */
package com.melrovo.common.download.http;

import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class KmsMaterialDownload extends BaseHttpMaterailDownload {

    /**
     * Type 1, the value MaterialDownloadFactory maps to this class.
     */
    public KmsMaterialDownload() {
        super(1);
    }

    public KmsMaterialDownload(int type) {
        super(type);
    }

    @Override
    protected HttpRequest preHandle(HttpRequest request, HttpCallback httpCallback) {
        HttpUtils httpUtils = HttpUtils.getInstance();

        //验证token
        if (!httpUtils.getToken(request)) {
            if (httpCallback != null) {
                httpCallback.onError(102, "error account or password");
            }
            return null;
        }

        String hostPort = request.getHostPort() + HttpConfigConst.KMSUriMap.get(HttpConfigConst.DOWNLOAD_FIEL);
        Map<String, String> body = new HashMap<>();
        body.put("token", request.getToken());
        body.put("id", request.getUuid());
        Map<String, String> headers = new HashMap<>();
        if (request.getRange() != null) {
            headers.put("Range", request.getRange());
        }
        request.setUrl(hostPort);
        request.setHeaderParams(headers, body);
        return request;
    }

}
