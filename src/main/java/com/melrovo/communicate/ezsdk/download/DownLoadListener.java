package com.melrovo.communicate.ezsdk.download;

/**
 * DownLoader calls these from an OkHttp worker thread, never from the thread that called download.
 */
public interface DownLoadListener {


    /**
     * progress callback
     * @param currentProgress
     * @param totalProgress
     */
    void onProgress(long currentProgress, long totalProgress) ;

    /**
     * download success callback
     * @param path file save path
     */
    void onSuccess(String path);


    /**
     * download error callback
     * @param errorCode
     * @param errorDesc
     */
    void onError(int errorCode,String errorDesc);
}
