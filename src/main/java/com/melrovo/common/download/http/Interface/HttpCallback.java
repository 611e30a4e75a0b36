/*
 * Receives the outcome of a request: an error code and message, a success payload with a type, or
 * progress.
 */
package com.melrovo.common.download.http.Interface;

public interface HttpCallback {

        void onError(int code, String error);

        void onSuccess(Object data,int type);

        void onProgress(int percent,long total);
}
