/*
 * Downloads a file over HTTP with one shared OkHttp client and saves it in a fixed directory under
 * a random name, reporting progress, success or failure through a DownLoadListener. download
 * builds a GET request and enqueues it, so it returns at once and every listener call comes later
 * from OkHttp's callback thread. A 200 response is streamed to disk in 4 KB chunks with one
 * progress call per chunk. Any other status, a transport failure or a read/write error ends in
 * onError instead.
 */
package com.melrovo.communicate.ezsdk.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoader {
    private static final String TAG = DownLoader.class.getName();
    /**
     * One client is shared by every download made through the singleton, so connections and
     * threads are pooled across calls.
     */
    OkHttpClient builder = new OkHttpClient();
    /**
     * onError receives one of these codes, or, for a non-200 reply, the raw HTTP status, so
     * callers tell the cases apart by value.
     */
    public final static int ErrorCode_urlError = 10502;
    private final static int ErrorCode_callFail = 10500;
    private final static int ErrorCode_downFail = 10501;
    /**
     * Every download lands in this directory, which is created on first use if it is missing.
     */
    private static final String DEFAULT_DOWNLOAD_PATH = "/data/update/";
    private static final DownLoader instance = new DownLoader();

    public static DownLoader getInstance() {
        return instance;
    }

    private DownLoader() {

    }

    /**
     * start download ota
     * @param url ota download url
     */
    public void download(String url, DownLoadListener listener) {
        Log.i(TAG, "---------start download upgrade file---------");
        Log.i(TAG, "download  url：" + url);

        Request request = new Request.Builder()
                .url(url)
                .build();


        Call call = builder.newCall(request);


        // enqueue is asynchronous, so the listener methods below run on an OkHttp worker thread,
        // not on the thread that called download.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
                // Covers failures before any response arrives, such as connection errors or
                // timeouts, reported as 10500 with the exception message.
                listener.onError(ErrorCode_callFail, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = call.request().url().url().toString();
                int resultCode = response.code();
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // goes to the else branch.
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    try {
                        is = response.body().byteStream();

                        // OkHttp returns -1 here when the server sends no length, so total passed
                        // to onProgress can be -1.
                        long total = response.body().contentLength();


                        // A random UUID with its four dashes removed gives a 32-character name, so
                        // two downloads into the same directory get different files.
                        String filename=UUID.randomUUID().toString().replaceAll("-","") ;
                        File file = new File(DEFAULT_DOWNLOAD_PATH);
                        if (!file.exists()) {
                            // If the directory still cannot be made, the FileOutputStream below
                            // throws and the catch reports 10501.
                            file.mkdirs();
                        }

                        File downFile = new File(file, filename);

                        fos = new FileOutputStream(downFile);

                        long sum = 0;
                        // Each read returns up to 4096 bytes, and sum is the running total; a
                        // 10000-byte body reports 4096, 8192, then 10000.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            listener.onProgress(sum, total);

                        }

                        // Buffered bytes are flushed before success is reported, so the listener
                        // sees a complete file.
                        fos.flush();

                        Log.i(TAG, "------------download upgrade file success ------");
                        Log.i(TAG, "onResponse  path:" + DEFAULT_DOWNLOAD_PATH + filename);
                        // The reported path is the directory plus the generated name, for example
                        // "/data/update/" followed by the 32 characters.
                        listener.onSuccess(DEFAULT_DOWNLOAD_PATH + filename);
                    } catch (Exception e) {
                        Log.e(TAG, "------------download upgrade file error ------");
                        Log.e(TAG, "onResponse error " + e.getMessage());
                        Log.e(TAG, "onResponse error " + e.toString());
                        // Any exception while reading the body or writing the file is reported as
                        // 10501.
                        listener.onError(ErrorCode_downFail, e.getMessage());
                    } finally {
                        // Both streams are closed whether or not the copy succeeded; an
                        // IOException from close propagates out of onResponse.
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    }

                } else {
                    // The body is not read on this path, so the response is closed here to release
                    // the connection before the status, such as 404, is passed as the error code.
                    response.close();
                    listener.onError(resultCode, "Response_error");
                    Log.e(TAG, "onResponse: resultCode=" + resultCode);
                }

            }
        });


    }
}
