/*
 * Holds the data for one HTTP or storage request and turns it into an OkHttp Request. One
 * constructor fills the URL form (url, tag, params, headers). The other fills the storage form
 * (uuid, host and port, account, password, storage type). Each generate method pushes headers and
 * params into the single shared Request.Builder, sets the method and body, and builds. Because
 * builder and url are changed in place, state left by one generate call carries into the next call
 * on the same object.
 */
package com.melrovo.common.download.http.Interface;

import com.melrovo.log.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {
    /**
     * Storage type codes. STORAGE_DEFAULT is what a request made with the URL constructor keeps,
     * since that constructor never sets storageType.
     */
    public static final int STORAGE_DEFAULT = -1;
    public static final int STORAGE_FMS = 0;
    public static final int STORAGE_KMS = 1;
    public static final int STORAGE_CLOUD = 2;
    public static final int STORAGE_MINIO = 3;
    public static final int STORAGE_ASW = 4;

    /**
     * A marker annotation with no members. SOURCE retention means the compiler drops it, so it has
     * no effect at run time.
     */
    @Documented
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpType {
    }

    private static final Logger LOGGER = Logger.getLogger("HttpRequest", "HTTP");
    /**
     * One builder per object, reused by every generate method, so a url and headers set on it
     * persist between calls.
     */
    protected Request.Builder builder = new Request.Builder();
    protected Object tag;
    protected String url;
    /**
     * Both maps are stored by reference, not copied. clearParam therefore empties the caller's
     * maps too, and later changes by the caller show up here.
     */
    protected Map<String, String> headers;
    protected Map<String, String> params;
    private int storageType = STORAGE_DEFAULT;
    private String hostPort;
    private String uuid;
    private String account;
    private String passwd;
    private String token;
    private Call mCall;
    private String bucketName;
    private String objectKey;
    private String uri;
    private String authorization;
    private String host;
    private String date;
    private String range;
    private String category = "NetDisk_0";
    private boolean hasCancel = false;
    private String fType;
    private long fileSize;
    private String fmd5;
    private String uploadFile;
    private boolean isPDF = false;
    private boolean needGetFileSize = false;

    public boolean isNeedGetFileSize() {
        return needGetFileSize;
    }

    public void setNeedGetFileSize(boolean needGetFileSize) {
        this.needGetFileSize = needGetFileSize;
    }

    public boolean isPDF() {
        return isPDF;
    }

    public void setPDF(boolean PDF) {
        isPDF = PDF;
    }

    public Call getCall() {
        return mCall;
    }

    public void setCall(Call mCall) {
        this.mCall = mCall;
    }

    /**
     * Cancels the stored Call if there is one, and marks the request cancelled either way. A
     * cancel made before setCall is still visible through isHasCancel, and the flag is never
     * reset.
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
        hasCancel = true;
    }

    public boolean isHasCancel() {
        return hasCancel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAccount() {
        return account;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFmd5() {
        return fmd5;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    /**
     * Storage form: url, params and headers stay null until setUrl or setHeaderParams fills them.
     */
    public HttpRequest(String uuid, String hostPort, String account, String passwd, int type) {
        this.uuid = uuid;
        this.hostPort = hostPort;
        this.account = account;
        this.passwd = passwd;
        this.storageType = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHeaderParams(Map<String, String> headers, Map<String, String> params) {
        this.headers = headers;
        this.params = params;
    }

    public int getStorageType() {
        return storageType;
    }

    public String getHostPort() {
        return hostPort;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns the last slash-separated segment of uuid, so "a/b/c.pdf" gives "c.pdf". split drops
     * trailing empty parts, so "a/b/" gives "b". A uuid with no slash is returned unchanged, and
     * null stays null.
     */
    public String getFid() {
        String fid = uuid;
        if (uuid != null) {
            String[] s = uuid.split("/");
            if (s != null && s.length > 0) {
                fid = s[s.length - 1];
            }
        }
        return fid;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /**
     * 追加http请求headers
     */
    protected void appendHeaders() {
        // Replaces all headers on builder with the map's entries, discarding any headers set there
        // before. With no headers the method returns before touching builder, so earlier headers
        // stay in place.
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) return;
        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        builder.headers(headerBuilder.build());
    }

    /**
     * 追加请求参数信息
     */
    private void appendParams() {
        if (params == null || params.isEmpty()) return;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        if (url != null && !url.endsWith("?") && !url.endsWith("&")) {
            stringBuilder.append(url.contains("?") ? "&" : "?");
        }
        for (String key : params.keySet()) {
            stringBuilder.append(key + "=" + params.get(key));
            stringBuilder.append("&");
        }
        url = stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    public Request generateGetRequest() {
        appendHeaders();
        appendParams();
        // OkHttp rejects a malformed url with an exception. The catch turns that into a null
        // return, so callers must check for null.
        try {
            builder.url(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return builder.build();
    }

    public Request generateGetRequest(Object tag) {
        appendHeaders();
        appendParams();
        try {
            builder.url(url);
            builder.tag(tag);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return builder.build();
    }

    /**
     * Sends params as multipart form fields rather than in the query string. There is no catch
     * here, so a malformed url throws instead of returning null.
     */
    public Request generatePostRequest() {
        appendHeaders();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (this.params != null && this.params.size() > 0) {
            for (String key : this.params.keySet()) {
                requestBody.addFormDataPart(key, this.params.get(key));
            }
        }
        RequestBody body = requestBody.build();
        builder.url(url);
        builder.post(body);
        return builder.build();
    }

    /**
     * Neither appendHeaders nor appendParams is called, so params travel only as form parts.
     * params is iterated without a null check, so it must be set before calling.
     */
    public Request generateUploadMultipart(String path) {
        builder.url(url);

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder("----WebKitFormBoundaryuQDXkDQd9U63qlzk").setType(MultipartBody.FORM);

        // With a null path, only the params parts are sent. A path that does not exist returns
        // null. Otherwise the file goes as an image/jpg part named "pic".
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                LOGGER.d("postMultiPartForm file not exist!");
                return null;
            }

            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            bodyBuilder.addFormDataPart("pic", file.getName(), fileBody);
        }

        for (String key : params.keySet()) {
            String value = params.get(key);
            bodyBuilder.addFormDataPart(key, value);
            LOGGER.i("postMultiPartForm add part key = " + key + " value = " + value);
        }

        RequestBody requestBody = bodyBuilder.build();
        return builder.post(requestBody).build();
        
    }

    /**
     * Uploads the file as the raw PUT body with no media type. Headers are applied but params are
     * not.
     */
    public Request hcsUploadFileRequest(String path) {
        appendHeaders();
        builder.url(url);
        File file = new File(path);
        // Headers and url are already on builder before this check, so a null return still leaves
        // them set.
        if (!file.exists()) {
            LOGGER.d("uploadFile file not exist!");
            return null;
        }

        RequestBody fileBody = RequestBody.create(null, file);
        builder.put(fileBody);
        return builder.build();
    }

    /**
     * Sends an empty POST body, with params carried in the query string instead.
     */
    public Request hcsUploadFileRequestEnd() {
        appendHeaders();
        appendParams();
        builder.url(url);

        RequestBody body = RequestBody.create(null, "");
        builder.post(body);
        return builder.build();
    }

    /**
     * Sends params as an application/x-www-form-urlencoded body joined with "&", without encoding
     * values, so {a=1, b=2} gives "a=1&b=2". params is not added to the url.
     */
    public Request hcsUploadFileRequestEnd2() {
        MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

        appendHeaders();
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : params.keySet()) {
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(params.get(key));
            stringBuilder.append("&");
        }
        String temp = stringBuilder.toString();
        // Needs at least one param: with an empty map there is no trailing "&" to strip, and
        // substring(0, -1) throws.
        temp = temp.substring(0, temp.length() - 1);
        LOGGER.i("hscUploadEnd2 :" + temp);


        RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, temp);
        builder.url(url);
        builder.post(body);
        return builder.build();
    }

    /**
     * params go into the query string. The only form part is the file, wrapped in FileRequestBody,
     * under field "file" with the fixed name "screenshot.jpg".
     */
    public Request generateUploadFileRequest(String path) {
        appendHeaders();
        appendParams();
        LOGGER.i("generateUploadFileRequest url = " + url);
        try {
            builder.url(url);
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("build url error!");
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            LOGGER.d("uploadFile file not exist!");
            return null;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        FileRequestBody wrappedBody = new FileRequestBody(fileBody, null);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "screenshot.jpg", wrappedBody)
                .build();

        try {
            // contentLength is read only for this log line. An IOException here is printed and the
            // request is still built.
            LOGGER.i("generateUploadFileRequest requestBody = " + requestBody.contentLength());
        } catch (IOException e) {
            e.printStackTrace();
        }

        builder.post(requestBody);
        return builder.build();
    }

    /**
     * The catch covers build() as well as url(), so a failure in either is logged with the url and
     * returns null.
     */
    public Request generateDownloadFileRequest() {
        appendHeaders();
        appendParams();
        try {
            builder.url(url);
            return builder.build();
        } catch (Exception e) {
            LOGGER.e("url build failed: " + url);
            return null;
        }
    }

    /**
     * Empties both maps in place. It does not undo params already written into url or headers
     * already set on builder.
     */
    public void clearParam() {
        if (params != null) params.clear();
        if (headers != null) headers.clear();
    }
}
