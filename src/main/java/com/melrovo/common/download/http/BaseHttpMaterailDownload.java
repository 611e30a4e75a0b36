/*
 * Downloads a file over HTTP with OkHttp and leaves request preparation to the preHandle hook,
 * which subclasses override to set the url, headers and body or to return null to stop.
 * startReuquest prepares the request and builds a call through getOkhttpCall, which also stores
 * the call on the request so cancel can reach it. It then runs the call asynchronously and reports
 * either the Response or error code 105 to the callback. getFileSize runs the same preparation
 * synchronously and reads the length from the response. setOkHttpClient must be called before
 * either, or no call can be built.
 */
package com.melrovo.common.download.http;

import com.melrovo.common.download.http.Interface.AbstractMaterialDownloader;
import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseHttpMaterailDownload extends AbstractMaterialDownloader {

    private OkHttpClient okHttpClient;
    protected HttpRequest httpRequest;

    public BaseHttpMaterailDownload(int downloadType) {
        super(downloadType);
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Cancels the call stored on the most recent request; before any request it does nothing.
     */
    @Override
    public void cancel() {
        if (httpRequest != null) {
            httpRequest.cancel();
        }
    }

    @Override
    public void startReuquest(HttpRequest request, final HttpCallback httpCallback) {
        httpRequest = preHandle(request, httpCallback);
        // A null from preHandle means the subclass has already reported the failure, so nothing
        // more is sent to the callback here.
        if (httpRequest == null)
            return;
        Call call = getOkhttpCall(httpRequest);
        if (call == null) {
            if (httpCallback != null) {
                httpCallback.onError(105, "error download get fid data");
            }
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOGGER.d("httpDownloadFile onFailure,call = " + call.toString());
                if (httpCallback != null) {
                    httpCallback.onError(105, "error download get fid data");
                }
                if (e != null) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (httpCallback != null) {
                    // The open Response is passed on, so reading and closing its body is left to
                    // the callback.
                    httpCallback.onSuccess(response, getDownloadType());
                }
            }
        });
    }


    @Override
    public long getFileSize(HttpRequest request) {
        long fileSize = 0L;
        HttpRequest httpRequest = preHandle(request, null);
        if (httpRequest == null)
            return fileSize;
        Response response = null;
        try {
            Call call = getOkhttpCall(httpRequest);
            response = call.execute();
            fileSize = response.body().contentLength();
            if (fileSize == 0) {
                LOGGER.e("body" + response.body().string());
            }

            httpRequest.getCall().cancel();
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("get file size erro:  " + e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return fileSize;
    }

    /**
     * Returns null if building the request or the call throws, for instance when no client has
     * been set. startReuquest treats null as a failed request; in getFileSize the resulting
     * exception is caught and 0 is returned.
     */
    private Call getOkhttpCall(HttpRequest httpRequest) {
        try {
            Request downloadFileRequest = httpRequest.generateDownloadFileRequest();
            Call call = okHttpClient.newCall(downloadFileRequest);
            httpRequest.setCall(call);
            return call;
        } catch (Exception e) {
            LOGGER.e("create downloadFileRequest failed");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public HttpRequest generateRequest() {
        return null;
    }

    /**
     * Default hook: passes the request on unchanged.
     */
    protected HttpRequest preHandle(HttpRequest request, HttpCallback httpCallback) {
        return request;
    }

}
