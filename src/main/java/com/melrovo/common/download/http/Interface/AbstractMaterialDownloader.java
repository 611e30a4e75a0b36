/*
 * Base class for downloaders. Subclasses build an HttpRequest, query a file's size, start a
 * request that reports back through an HttpCallback, and cancel. The shared logger and
 * downloadType are inherited by every subclass.
 */
package com.melrovo.common.download.http.Interface;

import com.melrovo.common.download.http.entity.StorageInfo;
import com.melrovo.log.Logger;

public abstract class AbstractMaterialDownloader {

    protected final Logger LOGGER = Logger.getLogger("HttpMaterailDownload","HTTP");

    protected int downloadType;

    public AbstractMaterialDownloader(int downloadType){
        this.downloadType = downloadType;
    }

    public abstract HttpRequest generateRequest();

    public abstract long getFileSize(HttpRequest request);

    public abstract void startReuquest(HttpRequest request,final HttpCallback callback);

    public abstract void cancel();

    /**
     * With StorageInfo, this builds a storage-form request from its host, account, password, type
     * and bucket.
     */
    public HttpRequest generateRequest(StorageInfo info,String uuid) {
        HttpRequest request ;
        if (info != null) {
            request = new HttpRequest(uuid, info.getHost(), info.getAccountName(), info.getAccountPasswd(), info.getStorageType());
            request.setBucketName(info.getBucketName());
        } else {
            // Without StorageInfo, uuid becomes the url of a URL-form request tagged "download".
            // That request has no params or headers, and its storage type stays STORAGE_DEFAULT.
            request = new HttpRequest(uuid, "download", null, null);
        }

        return  request;

    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }
}
