/*
 * Adapts the singleton AswManager to the AbstractMaterialDownloader contract. Each request
 * reconfigures the manager with the request's account, then fetches the object named by its uuid
 * and hands the raw OkHttp response to the callback.
 */
package com.melrovo.common.download.http.asw;

import com.melrovo.common.download.http.Interface.AbstractMaterialDownloader;
import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;

import okhttp3.Response;

public class AswMaterialDownlaod extends AbstractMaterialDownloader {

    public AswMaterialDownlaod() {
        this(4);
    }

    public AswMaterialDownlaod(int downloadType) {
        super(downloadType);
    }

    /**
     * A configuration failure reports code 102 and stops, and any later exception reports 112. The
     * response given to onSuccess may be null when the uuid is empty or the call hit an
     * IOException; the callback owns closing it.
     */
    @Override
    public void startReuquest(HttpRequest request, HttpCallback httpCallback) {
        try {
            AswManager aswManager = AswManager.getInstance();
            try {
                aswManager.setAswObjectTool(request);
            } catch (Exception e) {
                e.printStackTrace();
                if (httpCallback != null) {
                    httpCallback.onError(102, "error account or password");
                }
                return;
            }
            LOGGER.i("asw uuid:  " + request.getUuid());
            //先获取要下载的文件
            Response object = aswManager.getObject(request.getUuid(), 0, 0);
            if (httpCallback != null) {
                httpCallback.onSuccess(object, downloadType);
            }
        } catch (Exception e) {
            if (httpCallback != null) {
                // Only the message text separates the two 112 cases, and a null message falls into
                // the unknown branch.
                if (e.getMessage() != null && e.getMessage().contains("time")) {
                    httpCallback.onError(112,
                            "error download time not match");
                } else {
                    httpCallback.onError(112,
                            "error download unknown");
                }
            }
            LOGGER.e("asw request err:" + e.getMessage());
        }

    }

    /**
     * Reconfigures the shared manager as a side effect but reports -1 on every path, success or
     * failure.
     */
    @Override
    public long getFileSize(HttpRequest request) {
        AswManager aswManager = AswManager.getInstance();
        try {
            aswManager.setAswObjectTool(request);
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    @Override
    public void cancel() {

    }

    @Override
    public HttpRequest generateRequest() {
        return null;
    }
}
