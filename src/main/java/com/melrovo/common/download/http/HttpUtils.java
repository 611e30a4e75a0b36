/*
 * Wraps one shared OkHttpClient to run file downloads, picture downloads with de-duplication, and
 * multi-step uploads to several storage backends, chosen by an integer storage type held in
 * HttpRequest. HttpRequest is the shared state between steps. Each helper sets its URL and
 * parameter map, sends it, and copies fields from the JSON reply (token, bucket, object key,
 * signature, date, host, uri) back into it for the next step to read. Uploads of type 2 run a
 * fixed chain: getToken, getFileUploadInfo, getUpAuth, hcsUploadFile, then hcsUploadFileEnd,
 * stopping at the first failure. Picture downloads register listeners per target file name, so
 * concurrent requests for one URL share one HTTP call. Both saveFile overloads stream a response
 * body to disk while reporting percent progress.
 */
package com.melrovo.common.download.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.common.download.http.Interface.AbstractMaterialDownloader;
import com.melrovo.common.download.http.Interface.GetFileSizeHttpCallback;
import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;
import com.melrovo.common.download.http.Interface.PlatErrorCode;
import com.melrovo.common.download.http.asw.AswManager;
import com.melrovo.common.download.http.entity.FileInfo;
import com.melrovo.common.utils.Base64Util;
import com.melrovo.common.utils.StringUtils;
import com.melrovo.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述 用于提供http请求的接口
 */
public class HttpUtils implements PlatErrorCode {

    private static final Logger LOGGER = Logger.getLogger("HttpUtils", "HTTP");

    /**
     * Copy buffer size for both saveFile overloads: 1024 * 512 = 524288 bytes, allocated fresh on
     * each call.
     */
    private static final int BUFFSIZE = 1024 * 512;

    private static int DEFAULT_MILLISECONDS = 15000;

    /**
     * Created eagerly when the class initializes, so every caller of getInstance shares this one
     * instance, its client and its picture task map.
     */
    private static HttpUtils ourInstance = new HttpUtils();

    public static HttpUtils getInstance() {
        return ourInstance;
    }

    /**
     * 功能描述 下载图片监听
     */
    public interface DownLoadPictureListener {
        /**
         * Failure codes handed to DownLoadPictureListener.onFailure through onDownloadErr.
         * httpAsyncGet also uses HTTP_REQUEST_ERROR and DOWNLOAD_FILE_CANCEL as HttpCallback error
         * codes. onDownloadErr never forwards DOWNLOAD_FILE_CANCEL to listeners.
         */
        int WRITE_FILE_TO_SD_CARD_ERROR = 100001;
        int HTTP_REQUEST_ERROR = 100002;
        int DOWNLOAD_FILE_ERROR = 100003;
        int DOWNLOAD_FILE_CANCEL = 100004;

        void onFailure(int code);

        void onSuccess(String path);
    }

    /**
     * Maps a picture file name to every listener waiting on its download. Only the caller that
     * creates an entry starts the HTTP call; later ones just wait. It is touched only inside code
     * synchronized on this instance, and an entry is removed once its listeners are notified.
     */
    private HashMap<String, List<DownLoadPictureListener>> pictureDownloadTask = new HashMap<>();
    /**
     * One client serves every synchronous and asynchronous call in this class, which is what lets
     * cancelTag find tagged calls through its dispatcher.
     */
    private OkHttpClient okHttpClient;

    /**
     * The builder is used with its default settings; no timeout or interceptor is set here.
     */
    private HttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        okHttpClient = builder.build();
    }

    /**
     * Calls made by others through this client share its dispatcher, so cancelTag also sees them.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Returns -1 on every path except the size query, which returns
     * materialDownloader.getFileSize(httpRequest). The transfer itself runs through startReuquest,
     * and its outcome arrives only through httpCallback. The stale-file check runs before the size
     * query, so even a size query can delete a partial file.
     */
    public long httpDownloadFile(final AbstractMaterialDownloader materialDownloader,
                                 final HttpRequest httpRequest,
                                 final String filePath,
                                 final String fileName,
                                 final HttpCallback httpCallback,
                                 boolean isGetFileSize) {
        if (httpRequest == null) {
            LOGGER.i("httpDownloadFile httpRequest == null ");
            return -1;
        }
        int storageType = httpRequest.getStorageType();

        LOGGER.d("file:" + filePath + File.separator + fileName);
        File file = new File(filePath, fileName);
        // For storage types without resume support, a leftover file is deleted and the range
        // cleared, so the next request fetches from the start. For types 2 and 3 the file is kept
        // and saveFile appends to it.
        if (file.exists() && !isSupportBreakResume(storageType)) {
            file.delete();
            httpRequest.setRange("");
        }
        if (isGetFileSize) {
            return materialDownloader.getFileSize(httpRequest);
        }
        materialDownloader.startReuquest(httpRequest, new HttpCallback() {
            // Every downloader error reaches the caller as code 105; the downloader's own code is
            // dropped and its description kept.
            @Override
            public void onError(int code, String des) {
                if (httpCallback != null) {
                    httpCallback.onError(105, des);
                }
            }

            // Expects the downloader to hand over an OkHttp Response. The response is closed in
            // the finally block whether saving succeeds or fails, and it is also closed on the
            // branch with no caller callback.
            @Override
            public void onSuccess(Object object, int code) {
                if (httpCallback != null) {
                    if (!(object instanceof Response)) {
                        LOGGER.e("response type not match!");
                        httpCallback.onError(112, "error download unknown");
                        return;
                    }
                    Response response = (Response) object;
                    try {
                        // The bytes already on disk are derived from the range by stripping
                        // "bytes=" and "-". "bytes=1024-" becomes "1024", so oldSize is 1024. When
                        // the range was cleared to "" above, parseLong throws, the catch logs it,
                        // and oldSize stays 0.
                        String range = httpRequest.getRange();
                        long oldSize = 0;
                        if (range != null) {
                            try {
                                oldSize = Long.parseLong(range.replace("bytes=", "").replace("-", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LOGGER.e("oldSize error :" + e.getMessage());
                            }
                        }
                        LOGGER.i("oldSize" + oldSize);
                        // saveFile sends progress straight to httpCallback, which is why this
                        // wrapper's own onProgress is left empty.
                        File saveFile = saveFile(httpRequest, response, filePath, fileName, httpCallback, oldSize);
                        if (saveFile != null) {
                            // Success is reported with the saved file's absolute path as the
                            // object and 1 as the code.
                            httpCallback.onSuccess(saveFile.getAbsolutePath(), 1);
                        } else {
                            httpCallback.onError(106, "error download file save error");
                        }
                    } catch (Exception e) {
                        // An exception here is logged and reported to the caller's callback as a
                        // save error.
                        LOGGER.e("download error: " + e.getMessage());
                        httpCallback.onError(106, "error download file save error");
                    } finally {
                        if (response != null) {
                            response.close();
                        }
                    }
                } else {
                    LOGGER.e("http call back is null");
                    if (object instanceof Response) {
                        ((Response) object).close();
                    }
                }
            }

            @Override
            public void onProgress(int progress, long totalSize) {
            }

        });
        return -1;
    }

    /**
     * 获取token
     *
     * @param httpRequest
     * @return
     */
    public boolean getToken(HttpRequest httpRequest) {
        // Builds the token URL from the host port and the per-type URI map, then sends account and
        // password with a synchronous GET. On a reply whose "ret" is the string "0", it stores
        // "msg" as the token on httpRequest for later steps. It returns false for any other reply,
        // for a parse error, or for a null response from httpGet, whose body() call then throws
        // inside the try.
        String uri = null;
        int storageType = httpRequest.getStorageType();
        // 1: KMS, 2: HCS
        if (storageType == 1) {
            // Storage types other than 1 and 2 leave uri null.
            uri = httpRequest.getHostPort()
                    + HttpConfigConst.KMSUriMap.get("getToken");
        } else if (storageType == 2) {
            uri = httpRequest.getHostPort()
                    + HttpConfigConst.HCSUriMap.get("getToken");
        }
        final String url = uri;
        Map<String, String> params = new HashMap<>();
        params.put("username", httpRequest.getAccount());
        params.put("password", httpRequest.getPasswd());
        httpRequest.setUrl(url);
        // The map goes in the second argument; hcsUploadFile passes real headers such as
        // Authorization in the first argument instead.
        httpRequest.setHeaderParams(null, params);

        Response response = HttpUtils.getInstance().httpGet(httpRequest);
        LOGGER.i("response = " + response);
        try {
            String resStr = response.body().string();
            JSONObject jsonObject = JSON.parseObject(resStr);
            if ("0".equals(jsonObject.getString("ret"))) {
                String token = jsonObject.getString("msg");
                httpRequest.setToken(token);
                return true;
            } else {
                LOGGER.i("token is failed!");
                return false;
            }
        } catch (Exception e) {
            LOGGER.i("getToken exception!");
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally covers the true, false and exception returns alike.
            if (null != response) {
                response.close();
            }
        }
    }

    public boolean getFidInfo(HttpRequest httpRequest) {
        // Needs a token already stored by getToken. The fid is appended to the info URI, followed
        // by "?". On ret "0", bucketName, objectKey and fSize are copied from the nested "data"
        // object into httpRequest. A missing "data" object or a non-numeric fSize throws inside
        // the try and yields false.
        LOGGER.i("getFidInfo enter");

        String uri = httpRequest.getHostPort()
                + HttpConfigConst.HCSUriMap.get("getfidInfo")
                + httpRequest.getFid() + "?";
        final String url = uri;
        Map<String, String> params = new HashMap<>();

        params.put("token", httpRequest.getToken());
        httpRequest.setHeaderParams(null, params);

        httpRequest.setUrl(url);
        Response response = HttpUtils.getInstance().httpGet(httpRequest);
        LOGGER.i("response = " + response);
        try {
            String resStr = response.body().string();
            LOGGER.i("resStr = " + resStr);
            JSONObject jsonObject = JSON.parseObject(resStr);
            if ("0".equals(jsonObject.getString("ret"))) {
                httpRequest.setBucketName(jsonObject.getJSONObject("data").getString("bucketName"));
                httpRequest.setObjectKey(jsonObject.getJSONObject("data").getString("objectKey"));
                httpRequest.setFileSize(Long.valueOf(jsonObject.getJSONObject("data").getString("fSize")));
                return true;
            } else {
                LOGGER.i("token is failed!");
                return false;
            }
        } catch (Exception e) {
            LOGGER.i("getToken exception!");
            e.printStackTrace();
            return false;
        } finally {
            if (null != response) {
                response.close();
            }
        }
    }

    public boolean getAuth(HttpRequest httpRequest) {
        // Asks the server to sign a GET of "/bucketName/objectKey", so bucketName, objectKey and
        // token must already be set, as getFidInfo and getToken do. For example, bucket "b" and
        // key "k" give the uri parameter "/b/k". On ret "0" it stores authorization, date, host
        // and uri on httpRequest.
        LOGGER.i("getAuth enter");
        String uri = httpRequest.getHostPort()
                + HttpConfigConst.HCSUriMap.get("getfidauth");
        final String url = uri;
        Map<String, String> params = new HashMap<>();
        //method,uri,params
        params.put("httpVerb", "GET");
        params.put("uri", "/" + httpRequest.getBucketName() + "/" + httpRequest.getObjectKey());
        params.put("bucketName", httpRequest.getBucketName());
        params.put("objectKey", httpRequest.getObjectKey());
        params.put("fId", httpRequest.getFid());
        params.put("action", "download");
        params.put("token", httpRequest.getToken());

        httpRequest.setUrl(url);
        httpRequest.setHeaderParams(null, params);

        Response response = HttpUtils.getInstance().httpGet(httpRequest);
        LOGGER.i("response = " + response);
        try {
            String resStr = response.body().string();
            LOGGER.i("resStr = " + resStr);
            JSONObject jsonObject = JSON.parseObject(resStr);
            if ("0".equals(jsonObject.getString("ret"))) {
                httpRequest.setAuthorization(jsonObject.getString("authorization"));
                httpRequest.setDate(jsonObject.getString("date"));
                httpRequest.setHost(jsonObject.getString("host"));
                httpRequest.setUri(jsonObject.getString("uri"));
                return true;
            } else {
                LOGGER.i("token is failed!");
                return false;
            }
        } catch (Exception e) {
            LOGGER.i("getToken exception!");
            e.printStackTrace();
            return false;
        } finally {
            if (null != response) {
                response.close();
            }
        }
    }

    /**
     * put任务
     *
     * @param filePath 文件本地地址
     * @param listener 回调
     * @return 第一次请求
     */
    private synchronized boolean putDownloadTask(String filePath, DownLoadPictureListener listener) {
        // Returns true when the caller should start the HTTP request. A null listener also returns
        // true but registers nothing, so the completion handlers later find no entry for it. A
        // listener for a name already present is appended and false is returned, so only the first
        // caller downloads.
        LOGGER.i("put DownloadTask :" + filePath);
        if (listener == null) {
            LOGGER.e("listener is null");
            return true;
        }
        if (!pictureDownloadTask.containsKey(filePath)) {
            List<DownLoadPictureListener> temp = new ArrayList<>();
            temp.add(listener);
            pictureDownloadTask.put(filePath, temp);
            return true;
        } else {
            pictureDownloadTask.get(filePath).add(listener);
            return false;
        }
    }

    /**
     * Runs under the same monitor as putDownloadTask and downloadPicture, so no listener can join
     * between notification and removal. For DOWNLOAD_FILE_CANCEL the listeners are dropped without
     * being called. An exception from one listener is logged, and the loop moves on to the rest.
     */
    public void onDownloadErr(String filePath, int error) {
        synchronized (HttpUtils.this) {
            LOGGER.i("onDownloadErr :" + filePath);
            if (pictureDownloadTask.containsKey(filePath)) {
                List<DownLoadPictureListener> callbackList = pictureDownloadTask.get(filePath);
                for (int i = 0; i < callbackList.size(); i++) {
                    try {
                        if (error == DownLoadPictureListener.DOWNLOAD_FILE_CANCEL) {
                            LOGGER.i("cancel task do nothing!!");
                        } else {
                            callbackList.get(i).onFailure(error);
                        }
                    } catch (Exception e) {
                        LOGGER.e("err :" + e.getMessage());
                    }
                }
                // Removing the entry lets the next downloadPicture call for this name start a
                // fresh request.
                callbackList.clear();
                pictureDownloadTask.remove(filePath);
            }
        }
    }

    /**
     * Same locking and removal as onDownloadErr, passing one localPath to every waiting listener.
     * Listeners run on the calling thread while this instance's lock is held.
     */
    public void onDownloadSuccess(String filePath, String localPath) {
        synchronized (HttpUtils.this) {
            LOGGER.i("onDownloadSuccess :" + filePath);
            if (pictureDownloadTask.containsKey(filePath)) {
                List<DownLoadPictureListener> callbackList = pictureDownloadTask.get(filePath);
                for (int i = 0; i < callbackList.size(); i++) {
                    try {
                        callbackList.get(i).onSuccess(localPath);
                    } catch (Exception e) {
                        LOGGER.e("err :" + e.getMessage());
                    }
                }
                callbackList.clear();
                pictureDownloadTask.remove(filePath);
            }
        }
    }

    /**
     * 下载图片，提供任务去重机制，不会重复反复请求一个url，请求同一个资源的所有请求最后的onSuccess(String filepath)，filePath都相同
     *
     * @param urlPath    下载路径
     * @param filePath   保存文件路径
     * @param requestTag 请求标记，可用于取消请求
     * @param listener   回调监听
     */
    public synchronized void downloadPicture(final String urlPath,
                                             final String filePath,
                                             Object requestTag,
                                             final DownLoadPictureListener listener) {
        // mkdir creates only the last directory level. If it fails, the listener gets
        // WRITE_FILE_TO_SD_CARD_ERROR before any task is registered.
        File file = new File(filePath);
        if (!file.exists()) {
            if (!file.mkdir()) {
                listener.onFailure(DownLoadPictureListener.WRITE_FILE_TO_SD_CARD_ERROR);
                LOGGER.e("mkdir failed");
                return;
            }
        }
        // The name is "Source_" plus StringUtils.stringToMD5 of the URL, so one URL always maps to
        // one file. file2.getName() gives back that same name, and it becomes the task key rather
        // than the full path.
        final String fileName = "Source_" + StringUtils.stringToMD5(urlPath);
        File file2 = new File(filePath, fileName);
        final String fileFullName = file2.getName();

        // Registration comes before the existence check, so a caller arriving while a download
        // runs joins the waiting list instead of starting a second request.
        boolean requestHttp = putDownloadTask(fileFullName, listener);
        if (!requestHttp) {
            LOGGER.e("already has a task just wait");
            return;
        }
        // A file already on disk is treated as complete and returned without a request; its
        // contents are not checked.
        if (file2.exists()) {
            onDownloadSuccess(fileFullName, file2.getAbsolutePath());
            LOGGER.i("picture has exist,cancel download");
            return;
        }
        // requestTag travels with the OkHttp call, so cancelTag(requestTag) can stop it. The
        // resulting cancel code reaches onDownloadErr, which drops the listeners without calling
        // them.
        httpAsyncGet(urlPath, requestTag, new HttpCallback() {
            @Override
            public void onError(int err, String des) {
                LOGGER.e("download pic failed");
                onDownloadErr(fileFullName, err);
            }

            @Override
            public void onSuccess(Object object, int id) {
                // saveFile gets no HttpRequest and no callback here, so it checks no cancel flag
                // and reports no progress. It closes the body itself in its finally block.
                Response response = (Response) object;
                if (response.code() == 200) {
                    File fileTemp = saveFile(null, response, filePath, fileName, null, 0);
                    LOGGER.i("download pic succeed");
                    if (fileTemp == null) {
                        // A failed save deletes the possibly partial file, so the existence check
                        // above will not later take it as finished.
                        new File(filePath, fileName).delete();
                        onDownloadErr(fileFullName, DownLoadPictureListener.DOWNLOAD_FILE_ERROR);
                    } else {
                        onDownloadSuccess(fileFullName, fileTemp.getAbsolutePath());
                    }
                } else {
                    LOGGER.e("download pic failed");
                    // Non-200 responses are closed here because saveFile, which would otherwise
                    // close them, is not called on this branch.
                    response.close();
                    onDownloadErr(fileFullName, DownLoadPictureListener.DOWNLOAD_FILE_ERROR);
                }
            }

            @Override
            public void onProgress(int s, long l) {

            }
        });
    }

    /**
     * Matches tags with equals across both queued and running calls of the shared dispatcher. A
     * canceled call ends in its Callback's onFailure with isCanceled true, which httpAsyncGet maps
     * to DOWNLOAD_FILE_CANCEL. A null tag makes this a no-op.
     */
    public void cancelTag(Object tag) {
        if (okHttpClient == null || tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 功能描述 异步get请求，请求带tag，可通过cancelTag取消
     * 入参 [url, tag, httpCallback]
     * 返回值 void
     */
    public void httpAsyncGet(final String url, Object tag, final HttpCallback httpCallback) {
        // HttpRequest is built from the URL alone; generateGetRequest(tag) attaches the tag that
        // cancelTag compares against.
        HttpRequest httpRequest = new HttpRequest(url, null, null, null);
        Request request = httpRequest.generateGetRequest(tag);
        if (request == null) {
            LOGGER.e("invalid url");
            if (httpCallback != null) {
                httpCallback.onError(0, "error download not valid url ");
            }
            return;
        }
        LOGGER.i("httpAnsyGet rul = " + request.url().toString());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // call.isCanceled tells a cancellation apart from a network failure, giving
                // DOWNLOAD_FILE_CANCEL or HTTP_REQUEST_ERROR.
                if (call.isCanceled()) {
                    LOGGER.i("cancel http request");
                    if (httpCallback != null) {
                        httpCallback.onError(DownLoadPictureListener.DOWNLOAD_FILE_CANCEL, "error download canceled ");
                    }
                } else {
                    if (httpCallback != null) {
                        httpCallback.onError(DownLoadPictureListener.HTTP_REQUEST_ERROR, "error download request data error ");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LOGGER.i("httpAnsyGet onResponse response = " + response);
                if (httpCallback != null) {
                    // The response is handed over unread and unclosed, whatever its status code,
                    // so the callback must read and close it.
                    httpCallback.onSuccess(response, 0);
                }
            }
        });
    }

    /**
     * http get请求
     */
    public Response httpGet(HttpRequest httpRequest) {
        // Runs on the calling thread. Returns null when the request cannot be built or execute
        // throws IOException. A returned response must be closed by the caller, as the token and
        // auth helpers do in their finally blocks.
        Call call = null;
        Response response = null;
        Request request = null;
        request = httpRequest.generateGetRequest();

        if (request != null) {
            if (request.url() != null) {
                LOGGER.i("httpGet rul = " + request.url().toString());
            }
            call = okHttpClient.newCall(request);
            try {
                response = call.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LOGGER.e("request is null ");
        }
        return response;
    }

    /**
     * 上传文件
     */
    public void httpUploadFile(HttpRequest httpRequest, final String filepath, final HttpCallback httpCallback) {
        // Types 2, 3 and 4 finish inside their own branches and report through httpCallback on the
        // calling thread. Type 1 and the default branch only build a request, then fall through to
        // the shared asynchronous send at the end. Type 2 makes several blocking HTTP calls before
        // returning.
        LOGGER.i("httpRequest.getStorageType()" + httpRequest.getStorageType());
        Request request = null;
        // 存储类型 1: KMS, 2: HCS, 3: MinIO, 4: ASW, 其他: FMS
        if (httpRequest.getStorageType() == 1) {
            // Type 1 fetches a token first and sends it as the "token" entry of the map passed to
            // setHeaderParams with the upload URL.
            if (!getToken(httpRequest)) {
                if (httpCallback != null) {
                    httpCallback.onError(101, "error download get token ");
                }
                return;
            }
            final String uri = httpRequest.getHostPort() + HttpConfigConst.KMSUriMap.get("uploadFile");
            Map<String, String> headers = new HashMap<>();
            headers.put("token", httpRequest.getToken());
            httpRequest.setUrl(uri);
            httpRequest.setHeaderParams(null, headers);

            request = httpRequest.generateUploadFileRequest(filepath);
        } else if (httpRequest.getStorageType() == 2) {
            if (!getToken(httpRequest)) {
                LOGGER.i("httpUploadFile getToken failed");
                if (httpCallback != null) {
                    httpCallback.onError(101, "error download get token ");
                }
                return;
            }

            // Each step reads what the previous one stored in httpRequest: first the token, then
            // size, MD5, bucket and key, then the signed authorization, host, uri and date. Any
            // failure is reported as code 101 and ends the chain.
            if (!getFileUploadInfo(httpRequest, filepath)) {
                LOGGER.i("httpUploadFile getFileUploadInfo failed");
                if (httpCallback != null) {
                    httpCallback.onError(101, "error download get file info");
                }
                return;
            }
            if (!getUpAuth(httpRequest)) {
                LOGGER.i("httpUploadFile getUpAuth failed");
                if (httpCallback != null) {
                    httpCallback.onError(101, "error download get authorize failed");
                }
                return;
            }
            if (!hcsUploadFile(httpRequest, filepath)) {
                LOGGER.i("httpUploadFile hcsUploadFile failed");
                if (httpCallback != null) {
                    httpCallback.onError(101, "error upload file ");
                }
                return;
            }
            // hcsUploadFileEnd reports success or failure to httpCallback itself, so this branch
            // just returns.
            hcsUploadFileEnd(httpRequest, httpCallback, filepath);
            return;
        } else if (httpRequest.getStorageType() == 3) {
            // A client setup failure is reported as code 102 and an upload failure as code 0. The
            // URL returned by putObject becomes the FileInfo url.
            File minioFile = new File(filepath);
            MinioManager minioManager = MinioManager.getInstance();
            try {
                minioManager.setMinioClient(httpRequest);
            } catch (Exception e1) {
                if (httpCallback != null) {
                    httpCallback.onError(102, "error account or password");
                }
                return;
            }
            try {
                String url = minioManager.putObject(minioFile);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setUrl(url);
                if (httpCallback != null) {
                    httpCallback.onSuccess(fileInfo, httpRequest.getStorageType());
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (httpCallback != null) {
                    httpCallback.onError(0, "error upload file ");
                }
            }
            return;
        } else if (httpRequest.getStorageType() == 4) {
            File aswFile = new File(filepath);
            AswManager aswManager = AswManager.getInstance();
            try {
                aswManager.setAswObjectTool(httpRequest);
                LOGGER.e("bucketName: " + httpRequest.getBucketName() + ", path: " + filepath);
            } catch (Exception e1) {
                if (httpCallback != null) {
                    httpCallback.onError(102, "error account or password");
                }
                return;
            }
            try {
                String url = aswManager.putObject(aswFile);
                LOGGER.i("fileName:" + url);
                // The returned name is cut at its last dot: "dir/photo.jpg" becomes "dir/photo". A
                // name with no dot makes lastIndexOf return -1, substring throws, and the catch
                // reports code 0.
                String fileName = url.substring(0, url.lastIndexOf("."));
                FileInfo fileInfo = new FileInfo();
                fileInfo.setUrl(fileName);
                if (httpCallback != null) {
                    httpCallback.onSuccess(fileInfo, httpRequest.getStorageType());
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (httpCallback != null) {
                    httpCallback.onError(0, "error upload file ");
                }
            }
            return;
        } else {
            // Any other storage type uploads straight to the host port plus the upload URI, with
            // no token step.
            final String uri = httpRequest.getHostPort() + HttpConfigConst.FMSUriMap.get("uploadFile");
            httpRequest.setUrl(uri);
            request = httpRequest.generateUploadFileRequest(filepath);
        }

        // The storage type is captured and passed back as the onSuccess code, so the caller can
        // tell which backend produced the FileInfo.
        final int backId = httpRequest.getStorageType();
        // If no request was built, nothing is sent and httpCallback is not called on this path.
        if (request != null) {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (httpCallback != null) {
                        httpCallback.onError(0, "error download request data error ");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LOGGER.i("httpUploadFile onResponse = " + response.toString());
                    if (response.body() != null) {
                        // string() reads the whole body and closes it, which also releases the
                        // response.
                        String resStr = response.body().string();
                        LOGGER.d("upload response：" + resStr);
                        if (resStr != null && !resStr.isEmpty()) {
                            try {
                                // Success needs ret equal to the string "0"; the whole body is
                                // then mapped to FileInfo by fastjson. With ret "0" but a null
                                // httpCallback, control falls through to the final block, which
                                // also finds no callback.
                                if ("0".equals(JSON.parseObject(resStr).getString("ret"))) {
                                    FileInfo fileInfo = JSON.parseObject(resStr, FileInfo.class);
                                    if (httpCallback != null) {
                                        httpCallback.onSuccess(fileInfo, backId);
                                        return;
                                    }
                                } else {
                                    LOGGER.i("fileinfo prase error!");
                                }
                            } catch (Exception e) {
                                LOGGER.e("err: " + e.getMessage());
                                if (httpCallback != null) {
                                    httpCallback.onError(0, "error download json parse failed");
                                }
                                return;
                            }
                        }
                    }
                    // Reached on every path that did not return earlier, including an
                    // empty body or a non-zero ret.
                    if (httpCallback != null) {
                        httpCallback.onError(0, "error upload file ");
                    }
                }
            });
        }
    }

    //获取文件上传信息
    public boolean getFileUploadInfo(HttpRequest httpRequest, String fileName) {
        // The second parameter holds a full path. It is replaced by the base name once the size
        // and MD5 are taken from the file. File.length gives 0 for a missing file, so size 0 is
        // sent then. bucketName, objectKey and fType are read from the top level of the reply, not
        // from a nested "data" object as getFidInfo does.
        LOGGER.i("getFileUploadInfo enter");

        File f = new File(fileName);
        httpRequest.setFileSize(f.length());
        fileName = f.getName();
        httpRequest.setFmd5(Base64Util.MD5(f));

        final String url = httpRequest.getHostPort()
                + HttpConfigConst.HCSUriMap.get("getfileuploadable");
        Map<String, String> params = new HashMap<>();
        params.put("fSize", String.valueOf(httpRequest.getFileSize()));
        // hcsUploadFileEnd encodes the name through Base64Util.platBase64 in the same way, so both
        // calls send the same form.
        params.put("fName", Base64Util.platBase64(fileName));
        params.put("fMd5", httpRequest.getFmd5());
        params.put("category", httpRequest.getCategory());
        params.put("token", httpRequest.getToken());

        httpRequest.setUrl(url);
        httpRequest.setHeaderParams(null, params);
        Response response = HttpUtils.getInstance().httpGet(httpRequest);
        LOGGER.i("response = " + response);
        LOGGER.i("file = " + response);
        try {
            String resStr = response.body().string();
            LOGGER.i("resStr = " + resStr);
            JSONObject jsonObject = JSON.parseObject(resStr);
            if ("0".equals(jsonObject.getString("ret"))) {
                httpRequest.setBucketName(jsonObject.getString("bucketName"));
                httpRequest.setObjectKey(jsonObject.getString("objectKey"));
                httpRequest.setfType(jsonObject.getString("fType"));
                return true;
            } else {
                LOGGER.i("token is failed!");
                return false;
            }
        } catch (Exception e) {
            LOGGER.i("getToken exception!");
            e.printStackTrace();
            return false;
        } finally {
            if (null != response) {
                response.close();
            }
        }
    }

    public boolean getUpAuth(HttpRequest httpRequest) {
        // Uses the same signing URI as getAuth, but for a PUT with action "upload" and the file
        // MD5 added. It needs bucketName, objectKey, fMd5 and token from earlier steps. It stores
        // authorization, host, uri and date for hcsUploadFile.
        LOGGER.i("getAuth enter");
        String uri = httpRequest.getHostPort()
                + HttpConfigConst.HCSUriMap.get("getfidauth");
        final String url = uri;
        Map<String, String> params = new HashMap<>();
        //method,uri,params
        params.put("httpVerb", "PUT");
        params.put("uri", "/" + httpRequest.getBucketName() + "/" + httpRequest.getObjectKey());
        params.put("bucketName", httpRequest.getBucketName());
        params.put("objectKey", httpRequest.getObjectKey());
        params.put("action", "upload");
        params.put("fMd5", httpRequest.getFmd5());
        params.put("token", httpRequest.getToken());

        httpRequest.setUrl(url);
        httpRequest.setHeaderParams(null, params);
        Response response = HttpUtils.getInstance().httpGet(httpRequest);
        try {
            String resStr = response.body().string();
            LOGGER.i("resStr = " + resStr);
            JSONObject jsonObject = JSON.parseObject(resStr);
            if ("0".equals(jsonObject.getString("ret"))) {
                httpRequest.setAuthorization(jsonObject.getString("authorization"));
                httpRequest.setHost(jsonObject.getString("host"));
                httpRequest.setUri(jsonObject.getString("uri"));
                httpRequest.setDate(jsonObject.getString("date"));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LOGGER.i("getToken exception!");
            e.printStackTrace();
            return false;
        } finally {
            if (null != response) {
                response.close();
            }
        }
    }


    private boolean hcsUploadFile(HttpRequest httpRequest, String filepath) {
        // Sends the file to the host plus uri returned by getUpAuth, with Authorization, Date and
        // Content-MD5 built from the signed values. These go in the header argument, not the
        // parameter map. The body is read and discarded. Any status below 400 counts as success. A
        // null request or an IOException gives false.
        LOGGER.i("hcsUploadFile enter");
        final String url = httpRequest.getHost() + httpRequest.getUri();
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", httpRequest.getAuthorization());
        headerParams.put("Date", httpRequest.getDate());
        headerParams.put("Content-MD5", httpRequest.getFmd5());

        httpRequest.setUrl(url);
        httpRequest.setHeaderParams(headerParams, null);

        Call call = null;
        Response response = null;
        Request request = null;
        request = httpRequest.hcsUploadFileRequest(filepath);
        try {
            if (request != null) {
                call = okHttpClient.newCall(request);
                response = call.execute();
                response.body().string();
                LOGGER.i("hcsUploadFile response = " + response);
                int code = response.code();
                if (code < 400) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } finally {
            if (null != response) {
                response.close();
            }
        }
        return false;
    }

    private void hcsUploadFileEnd(HttpRequest httpRequest, final HttpCallback httpCallback, String fileName) {
        // Makes two synchronous calls: the upload-end call returns an fId, then the save-instance
        // call registers that fId. httpCallback gets success only when both replies have ret 0 and
        // a callback exists; every other path, including an IOException, falls through to
        // onError(101). Only IOException is caught, so other exceptions leave the method after the
        // finally block closes both responses.
        LOGGER.i("hcsUploadFileEnd enter");

        // A missing file gives an empty name. It is then sent encoded in fName and plain in the
        // instance parameters.
        File f = new File(fileName);
        if (f.exists()) {
            fileName = f.getName();
        } else {
            fileName = "";
        }

        final String url = httpRequest.getHostPort()
                + HttpConfigConst.HCSUriMap.get("getfileuploadend");
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("token", httpRequest.getToken());
        headerParams.put("category", httpRequest.getCategory());
        headerParams.put("fMd5", httpRequest.getFmd5());
        headerParams.put("bucketName", httpRequest.getBucketName());
        headerParams.put("objectKey", httpRequest.getObjectKey());
        headerParams.put("fName", Base64Util.platBase64(fileName));
        headerParams.put("fType", httpRequest.getfType());
        headerParams.put("fSize", String.valueOf(httpRequest.getFileSize()));
        headerParams.put("handled", "1");
        headerParams.put("uploadSpeed", "13522");

        httpRequest.setUrl(url);
        httpRequest.setHeaderParams(null, headerParams);

        Call call = null;
        Response response = null;
        Response saveResponse = null;
        Request request = null;
        request = httpRequest.hcsUploadFileRequestEnd();

        if (request != null) {
            call = okHttpClient.newCall(request);
            try {
                response = call.execute();
                String resStr = response.body().string();
                LOGGER.i("resStr = " + resStr);
                JSONObject jsonObject = JSON.parseObject(resStr);
                String fId = null;
                // The first reply's ret is compared as the string "0"; the second reply's ret is
                // read as an int.
                if ("0".equals(jsonObject.getString("ret"))) {
                    fId = jsonObject.getString("fId");
                    //调存储实例接口
                    final String url2 = httpRequest.getHostPort()
                            + HttpConfigConst.HCSUriMap.get("saveInstance");
                    Map<String, String> params2 = new HashMap<>();

                    // sparam is a single JSON object, and fparam is a JSON array holding one
                    // object with fId, fSize as a string, fName and fType. Both are sent as
                    // strings in the parameter map, alongside a form-urlencoded Content-Type
                    // header.
                    JSONObject sparamJson = new JSONObject();
                    sparamJson.put("libCode", "NetDisk");
                    sparamJson.put("classifierId", "File");
                    sparamJson.put("parentId", "personalFile");
                    sparamJson.put("instanceName", fileName);
                    sparamJson.put("instanceId", fId);

                    String sparam = sparamJson.toJSONString();

                    JSONArray fparamJsonArr = new JSONArray();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("fId", fId);
                    paramJson.put("fSize", String.valueOf(httpRequest.getFileSize()));
                    paramJson.put("fName", fileName);
                    paramJson.put("fType", httpRequest.getfType());
                    fparamJsonArr.add(paramJson);
                    String fparam = fparamJsonArr.toJSONString();


                    LOGGER.i("befor fparam = " + fparam);
                    LOGGER.i("befor sparam = " + sparam);
                    LOGGER.i("after fparam = " + fparam);
                    LOGGER.i("after sparam = " + sparam);

                    params2.put("sparam", sparam);
                    params2.put("fparam", fparam);
                    params2.put("token", httpRequest.getToken());
                    LOGGER.i("param keys: " + params2.keySet());

                    httpRequest.setUrl(url2);
                    Map<String, String> headers = new HashMap<>();

                    headers.put("Accept", "*/*");
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    httpRequest.setHeaderParams(headers, params2);

                    Request request2;
                    request2 = httpRequest.hcsUploadFileRequestEnd2();
                    if (request2 != null) {
                        //直接同步返回
                        saveResponse = okHttpClient.newCall(request2).execute();
                        resStr = saveResponse.body().string();
                        LOGGER.i("responseSaveInstance" + saveResponse);
                        LOGGER.i("resStrSaveInstance = " + resStr);
                        JSONObject jsonObject2 = JSON.parseObject(resStr);
                        if (jsonObject2 != null) {
                            int ret = jsonObject2.getIntValue("ret");
                            if (ret == 0) {
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setUrl(fId);
                                if (httpCallback != null) {
                                    httpCallback.onSuccess(fileInfo, httpRequest.getStorageType());
                                    return;
                                }
                            }
                        }
                    }
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                if (null != response) {
                    response.close();
                }
                if (null != saveResponse) {
                    saveResponse.close();
                }
            }
        }
        if (httpCallback != null) {
            httpCallback.onError(101, "error upload file ");
        }
    }

    /**
     * 功能描述 异步get请求
     * 入参 [httpRequest, httpCallback]
     * 返回值 void
     */
    public void httpAnsyGet(HttpRequest httpRequest, final HttpCallback httpCallback) {
        // Sends an HttpRequest that already holds its URL and parameters. Every failure, including
        // a cancel, is reported as code 0. The response goes to the callback unclosed.
        Request request = httpRequest.generateGetRequest();
        if (request == null) {
            LOGGER.e("invalid url");
            if (httpCallback != null) {
                httpCallback.onError(0, "error download not valid url ");
            }
            return;
        }
        // Unlike httpAsyncGet, the request carries no tag.
        LOGGER.i("httpAnsyGet rul = " + request.url().toString());

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (httpCallback != null) {
                    httpCallback.onError(0, "error download request data error ");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LOGGER.i("httpAnsyGet onResponse response = " + response);
                if (httpCallback != null) {
                    httpCallback.onSuccess(response, 0);
                }
            }
        });
    }


    /**
     * http post请求
     */
    public Response httpPost(HttpRequest httpRequest) {
        // Synchronous like httpGet, and returns null when execute throws IOException; the caller
        // must close a returned response. It calls request.url() without a null check, so it
        // relies on generatePostRequest returning a request.
        Call call = null;
        Response response = null;
        Request request = null;
        request = httpRequest.generatePostRequest();

        LOGGER.i("httpPost rul = " + request.url().toString());
        call = okHttpClient.newCall(request);
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * http 异步post请求
     */
    public void httpAnsyPost(HttpRequest httpRequest, final HttpCallback httpCallback) {
        // Asynchronous form of httpPost. Failures give code 0, and the callback receives the
        // response to read and close.
        Request request = httpRequest.generatePostRequest();

        LOGGER.i("httpAnsyPost rul = " + request.url().toString());

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (httpCallback != null) {
                    httpCallback.onError(0, "error download request data error ");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the response line is logged, so the callback can still read the body.
                LOGGER.i("httpAnsyPost onResponse response = " + response);
                if (httpCallback != null) {
                    httpCallback.onSuccess(response, 0);
                }
            }
        });
    }

    /**
     * 功能描述
     * 入参 [materialDownloader, httpRequest, filePath, fileName, httpCallback]
     * 返回值 void
     */
    public void httpDownloadFile(AbstractMaterialDownloader materialDownloader,
                                 HttpRequest httpRequest,
                                 String filePath,
                                 String fileName,
                                 HttpCallback httpCallback) {
        // Calls the six-argument form with isGetFileSize false, so it always starts the transfer;
        // the -1 return is discarded.
        httpDownloadFile(materialDownloader, httpRequest, filePath, fileName, httpCallback, false);
    }

    /**
     * 功能描述 存储文件
     * 入参 [response, filePath, fileName, httpCallback]
     * 返回值 java.io.File
     */
    public File saveFile(Response response, String filePath, String fileName, HttpCallback httpCallback)
            throws IOException {
        // Overwrites any existing file from the start. It needs a non-null httpCallback whenever
        // the body length is non-zero, since progress is then reported unconditionally. Progress
        // is sum * 100 / total against a fixed 100: 262144 of 1048576 bytes gives 25. An
        // IOException returns null. The finally block closes the body and both streams in every
        // case.
        byte[] buffer = new byte[BUFFSIZE];
        long sum;
        int length;
        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;

        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            File dir = new File(filePath);
            if (!dir.exists()) {
                boolean returnResult = dir.mkdirs();
                LOGGER.i("returnResult = " + returnResult);
            }
            file = new File(dir, fileName);
            if (!file.exists()) {
                boolean fileResult = file.createNewFile();
                LOGGER.i("createNewFile result = " + fileResult);
            }
            fos = new FileOutputStream(file);
            sum = 0;
            while ((length = is.read(buffer)) != -1) {
                sum += length;
                fos.write(buffer, 0, length);
                if (total != 0) {
                    int prg = (int) (sum * 100 / total);
                    httpCallback.onProgress(prg, 100);
                }
            }
            fos.flush();
        } catch (IOException e) {
            LOGGER.i("httt save file exception!");
            return null;
        } finally {
            try {
                response.body().close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return file;
    }

    /**
     * 功能描述 存储文件，支持断点续传追加写入
     * 入参 [httpRequest, response, filePath, fileName, httpCallback, offset]
     * 返回值 java.io.File
     */
    public File saveFile(final HttpRequest httpRequest, Response response, String filePath, String fileName,
                         HttpCallback httpCallback, long offset) {
        // Appends to fileName under filePath, creating the directories and the file when missing.
        // Returns null on a failed create, on an IOException, or on a cancel seen through
        // httpRequest.isHasCancel between buffer reads. On a cancel, the bytes already written
        // stay in the file. httpRequest and httpCallback may both be null.
        byte[] buffer = new byte[BUFFSIZE];
        long length;
        File file = null;
        InputStream is = null;
        FileOutputStream fos = null;
        int len = 0;

        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            // When the request asks for the file size, httpCallback must be a
            // GetFileSizeHttpCallback. Otherwise the cast throws ClassCastException, which is not
            // an IOException and leaves the method. The size reported is the body length before
            // the offset is added, so a resumed transfer reports only the remaining part.
            if (httpRequest != null &&
                    httpRequest.isNeedGetFileSize() &&
                    httpCallback != null) {
                ((GetFileSizeHttpCallback) httpCallback).onGetFileSize(total);
            }
            // Progress counts the bytes already on disk: an offset of 400 and a body of 600 give a
            // total of 1000. After the first 100 new bytes, length is 500 and progress is 50.
            if (offset > 0) {
                total = total + offset;
                length = offset;
            } else {
                length = 0;
            }
            File dir = new File(filePath);
            if (!dir.exists()) {
                boolean returnResult = dir.mkdirs();
                LOGGER.i("returnResult = " + returnResult);
            }

            file = new File(dir, fileName);

            if (!file.exists()) {
                boolean fileResult = file.createNewFile();
                LOGGER.i("createNewFile result = " + fileResult);
                if (!fileResult) {
                    return null;
                }
            }
            // Append mode lets a resumed body follow the bytes already saved. When
            // httpDownloadFile deleted the stale file, the new file starts empty, so appending
            // begins at zero.
            fos = new FileOutputStream(file, true);
            while ((len = is.read(buffer)) != -1) {
                if (httpRequest != null && httpRequest.isHasCancel()) {
                    LOGGER.i("stop save file");
                    return null;
                }
                length += len;
                fos.write(buffer, 0, len);
                if (total != 0 && httpCallback != null) {
                    int prg = (int) (length * 100 / total);
                    httpCallback.onProgress(prg, 100);
                }
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.i("http save file exception!");
            file = null;
        } finally {
            try {
                response.body().close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return file;
    }

    /**
     * Types 2 and 3 keep partial files between attempts. For every other type, httpDownloadFile
     * deletes an existing file and clears the range.
     */
    private boolean isSupportBreakResume(int storageType) {
        // 2: HCS, 3: MinIO
        if (storageType == 2
                || storageType == 3) {
            return true;
        } else {
            return false;
        }
    }
}
