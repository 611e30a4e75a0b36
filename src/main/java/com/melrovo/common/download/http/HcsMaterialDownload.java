/*
 * Prepares HCS downloads by running three HttpUtils steps on the request in order (token, file
 * info and authorization) before it sets the url and headers. Each failed step reports its own
 * code to the callback (102, 103 or 104) and returns null, which makes startReuquest stop without
 * sending anything. getFileSize runs only the first two steps and returns the size the request
 * then holds, or 0 if a step fails.
 */
package com.melrovo.common.download.http;

import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class HcsMaterialDownload extends BaseHttpMaterailDownload {

    /**
     * Type 2, the value MaterialDownloadFactory maps to this class.
     */
    public HcsMaterialDownload() {
        super(2);
    }

    public HcsMaterialDownload(int type) {
        super(type);
    }

    @Override
    public HttpRequest generateRequest() {
        return super.generateRequest();
    }

    @Override
    protected HttpRequest preHandle(HttpRequest request, HttpCallback httpCallback) {
        HttpUtils httpUtils = HttpUtils.getInstance();
        if (!httpUtils.getToken(request)) {
            if (httpCallback != null) {
                httpCallback.onError(102, "error account or password");
            }
            LOGGER.e("Could Token is error");
            return null;
        }

        if (!httpUtils.getFidInfo(request)) {
            if (httpCallback != null) {
                httpCallback.onError(103, "error download get file info");
            }
            return null;
        }

        if (!httpUtils.getAuth(request)) {
            if (httpCallback != null) {
                httpCallback.onError(104, "error download get authorize failed");
            }
            return null;
        }

        // The url is the host and uri held on the request after the steps above, not a path from
        // HttpConfigConst. The request carries headers only, and Range is added only when one is
        // set, for a partial download.
        String hostPort = request.getHost() + request.getUri();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", request.getAuthorization());
        headers.put("Date", request.getDate());
        if (request.getRange() != null) {
            headers.put("Range", request.getRange());
        }
        request.setUrl(hostPort);
        request.setHeaderParams(headers, null);
        return request;
    }

    @Override
    public long getFileSize(HttpRequest httpRequest) {
        long fileSize = 0L;
        HttpUtils httpUtils = HttpUtils.getInstance();
        if (!httpUtils.getToken(httpRequest)) {
            return fileSize;
        }

        if (!httpUtils.getFidInfo(httpRequest)) {
            return fileSize;
        }
        return httpRequest.getFileSize();
    }
}
