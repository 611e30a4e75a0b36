/*
 * Prepares FMS downloads: preHandle points the request at the host plus the FMS download path and
 * puts the file uuid in the body under "id", with no headers and no failure case. The path is read
 * from HttpConfigConst.FMSUriMap, whose entry stays a bare path unless HttpConfigConst.init has
 * rewritten it as a full url.
 */
package com.melrovo.common.download.http;

import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class FmsMaterialDownload extends BaseHttpMaterailDownload {

    /**
     * Type 0, the value MaterialDownloadFactory maps to this class.
     */
    public FmsMaterialDownload() {
        super(0);
    }

    public FmsMaterialDownload(int type) {
        super(type);
    }


    @Override
    protected HttpRequest preHandle(HttpRequest request, HttpCallback httpCallback) {
        request.setUrl(request.getHostPort() + HttpConfigConst.FMSUriMap.get(HttpConfigConst.DOWNLOAD_FIEL));
        Map<String, String> body = new HashMap<>();
        body.put("id", request.getUuid());
        request.setHeaderParams(null, body);
        return request;
    }

}
