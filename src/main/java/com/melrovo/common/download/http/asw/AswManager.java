/*
 * Process-wide entry point that holds one AswObjectTool and a default bucket name, both replaced
 * by setAswObjectTool from an HttpRequest's host, account, password and bucket. putObject and
 * getObject delegate to that tool, so setAswObjectTool must run first. The tool is static and the
 * bucket name lives on the lazily created singleton, so every caller shares both.
 */
package com.melrovo.common.download.http.asw;

import android.text.TextUtils;

import com.melrovo.common.download.http.Interface.HttpRequest;
import com.melrovo.common.download.http.asw.bean.AswProperties;
import com.melrovo.common.download.http.asw.bean.CreateBucketConfiguration;
import com.melrovo.log.Logger;

import java.io.File;

import okhttp3.Response;

public class AswManager {
    private static final Logger LOGGER = Logger.getLogger("AswManager", "HTTP");
    private static AswObjectTool aswObjectTool;

    /**
     * Public and mutable; putObject reads its bucket configuration only when the bucket has to be
     * created.
     */
    public AswProperties aswProperties = new AswProperties();
    private String bucketName;

    private static class Holder {
        private static final AswManager INSTANCE = new AswManager();
    }

    private AswManager() {
    }

    public static AswManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call discards the previous tool and builds a new one, so a later request switches
     * credentials for all callers.
     */
    public void setAswObjectTool(HttpRequest httpRequest) throws Exception {
        if (aswObjectTool != null) {
            aswObjectTool = null;
        }
        this.bucketName = httpRequest.getBucketName();
        aswObjectTool = new AswObjectTool(httpRequest.getHostPort(),
                httpRequest.getAccount(), httpRequest.getPasswd());
    }

    public String putObject(File file) throws Exception {
        String objectName = null;
        if (!file.exists()) {
            return null;
        }
        objectName = file.getName();
        // isBucketExist lists every bucket on the server; creation is tried only when the name is
        // absent, and its -1 or 0 result is ignored.
        if (!aswObjectTool.isBucketExist(bucketName)) {
            LOGGER.i("asw: creatBucket!");
            CreateBucketConfiguration bucketConfiguration = aswProperties.getBucketConfiguration();
            aswObjectTool.creatBucket(bucketName, bucketConfiguration);
        }
        LOGGER.i("asw: start upload!");
        // The return is file.getName() with its extension, not the node path uploadObject builds
        // from the extension-less name.
        aswObjectTool.uploadObject(bucketName, file);
        LOGGER.i("asw: upload finished!");
        return objectName;
    }

    public Response getObject(String node, long start, long end) throws Exception {
        try {
            String bucketName = null;
            String objectName = null;
            if (!TextUtils.isEmpty(node)) {
                // split with limit 2 keeps later slashes in the object name: "photos/2x/a.jpg"
                // gives bucket "photos" and object "2x/a.jpg". Without a slash, the stored default
                // bucket is used.
                if (node.contains("/")) {
                    String[] split = node.split("/", 2);
                    bucketName = split[0];
                    objectName = split[1];
                    LOGGER.d(" bucketName is " + bucketName + ",objectName is " + objectName);
                    return aswObjectTool.downloadObject(bucketName, objectName, start, end);
                } else {
                    objectName = node;
                    return aswObjectTool.downloadObject(this.bucketName, objectName, start, end);
                }
            } else {
                // An empty or null node returns null instead of throwing.
                LOGGER.e("asw: objectName is null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return null;
    }
}
