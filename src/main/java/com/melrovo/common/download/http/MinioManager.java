/*
 * Wraps one MinIO client for uploads, resumable downloads and object lookups in a single bucket.
 * The single instance is created on the first getInstance call. setMinioClient must run before any
 * other method, because it builds the static client and sets the bucket that all of them use.
 * getObject with a file path resumes from the length already on disk and reports progress in whole
 * percents; the other getObject returns a raw OkHttp response for a byte range.
 */
package com.melrovo.common.download.http;

import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;
import com.melrovo.common.download.http.Interface.PlatErrorCode;
import com.melrovo.log.Logger;

import io.minio.MinioClient;
import io.minio.ObjectStat;
import io.minio.errors.ErrorResponseException;
import io.minio.messages.ErrorResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class MinioManager {
    private static MinioClient minioClient = null;
    private String bucketName;
    private InputStream stream;
    private static final Logger LOGGER = Logger.getLogger("MinioManager", "HTTP");

    private static class Holder {
        private static final MinioManager INSTANCE = new MinioManager();
    }

    public static MinioManager getInstance() {
        return Holder.INSTANCE;
    }

    private MinioManager() {

    }


    /**
     * Each call replaces the shared client and bucket, so every caller's later operations go to
     * the new host. Exceptions from building the client propagate to the caller.
     */
    public void setMinioClient(HttpRequest httpRequest) throws Exception {
        if (minioClient != null) {
            minioClient = null;
        }
        this.bucketName = httpRequest.getBucketName();
        LOGGER.e("bucketName: " + bucketName + ", Host: " + httpRequest.getHostPort());
        minioClient = new MinioClient(httpRequest.getHostPort(), httpRequest.getAccount(), httpRequest.getPasswd());
    }


    /**
     * Returns null without contacting the server when the file is missing. Otherwise it creates
     * the bucket if needed and stores the file under its own name, which is returned as the object
     * name.
     */
    public String putObject(File file) throws Exception {

        if (!file.exists()) {
            return null;
        }

        String objectName = file.getName();

        boolean isExist = minioClient.bucketExists(bucketName);
        if (!isExist) {
            minioClient.makeBucket(bucketName);
        }
        LOGGER.d("Minio: start upload!");
        minioClient.putObject(bucketName, objectName, file.getPath());
        LOGGER.d("Minio: upload finished!");
        return objectName;
    }

    /**
     * The callback must not be null, since progress and errors are reported on it without a check.
     * Failures are reported as DOWNLOAD_OTHER_ERROR rather than thrown.
     */
    public void getObject(String objectName, String filePath, HttpCallback httpCallback) {
        OutputStream out = null;
        try {
            long objectSize = minioClient.statObject(bucketName, objectName).length();

            File fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(filePath, objectName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // The length already on disk is the resume offset. A file as long as the object counts
            // as done; this also covers an empty object and keeps the percent calculation below
            // from dividing by zero.
            long startCount = file.length();

            if (startCount == objectSize) {
                LOGGER.d("Minio: download already finish! ");
                httpCallback.onProgress(100, objectSize);
                return;
            }

            LOGGER.d("Minio: start download! ");
            stream = minioClient.getObject(bucketName, objectName, startCount, objectSize);

            byte[] buf = new byte[16384];
            int bytesRead;
            // 断点续传，追加到已下载的部分之后
            out = new FileOutputStream(file, true);
            // Starts at 0, not at the resumed percentage. Example: a 1,000,000 byte object with
            // 400,000 bytes on disk reports 41 after the first 16,384 byte chunk, and after that
            // only when the whole percent changes.
            int currentProgress = 0;

            while ((bytesRead = stream.read(buf, 0, buf.length)) >= 0) {
                out.write(buf, 0, bytesRead);
                startCount += bytesRead;
                int newProgress = (int) ((startCount * 100) / objectSize);
                if (currentProgress != newProgress) {
                    currentProgress = newProgress;
                    httpCallback.onProgress(currentProgress, startCount);
                }
            }
            stream.close();
            LOGGER.d("Minio: download finish! ");
        } catch (Exception e) {
            LOGGER.d("Minio: error! ");
            e.printStackTrace();
            httpCallback.onError(PlatErrorCode.DOWNLOAD_OTHER_ERROR, PlatErrorCode.ERROR_DOWNLOAD_OTHER);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LOGGER.e("outputStream close: error! ");
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    LOGGER.e("inputStream close: error! ");
                }
            }
        }
    }

    /**
     * Reads the whole object from its first byte.
     */
    public Response getObject(String objectName) throws Exception {
        return getObject(objectName, 0L, null);
    }

    /**
     * Range example: offset 100 with length 50 sends "bytes=100-149", and a null length leaves the
     * end open, so the read runs to the end of the object. On success the caller owns the response
     * and must close it.
     */
    public Response getObject(String objectName, long offset, Long length) throws Exception {
        // The served client gives only a stream, so the raw response comes from a GET on a
        // presigned url with the Range the client would send; the server's error throws, as there.
        Request request = new Request.Builder().url(minioClient.presignedGetObject(bucketName, objectName))
                .header("Range", "bytes=" + offset + "-" + (length == null ? "" : offset + length - 1)).build();
        Response response = HttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            ErrorResponse error = new ErrorResponse(response.body().charStream());
            response.close();
            throw new ErrorResponseException(error, response);
        }
        return response;
    }

    /**
     * Returns null when the lookup fails for any reason, such as a missing object or no client.
     */
    public ObjectStat getObjectStat(String objectName) {
        ObjectStat objectStat = null;

        try {
            objectStat = minioClient.statObject(bucketName, objectName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return objectStat;
    }


}
