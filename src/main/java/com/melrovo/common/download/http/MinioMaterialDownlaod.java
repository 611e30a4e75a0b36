/*
 * Downloads an object from MinIO storage through MinioManager, using the request's uuid as the
 * object name. getFileSize and startReuquest both configure the manager from the request first.
 * startReuquest then fetches either the whole object or the part after a byte offset taken from
 * the request's range. It hands the resulting OkHttp Response to the callback.
 */
package com.melrovo.common.download.http;

import com.melrovo.common.download.http.Interface.AbstractMaterialDownloader;
import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;
import com.melrovo.common.download.http.Interface.PlatErrorCode;

import io.minio.ObjectStat;

import okhttp3.Response;

public class MinioMaterialDownlaod extends AbstractMaterialDownloader {


    public MinioMaterialDownlaod(){
        super(HttpRequest.STORAGE_MINIO);
    }

    public MinioMaterialDownlaod(int type){
        super(type);
    }

    @Override
    public HttpRequest generateRequest() {
        // Returns null. The inherited generateRequest(StorageInfo, String) builds a populated
        // request.
        return null;
    }

    @Override
    public long getFileSize(HttpRequest request) {
        // Returns -1 when the manager cannot be configured or no object stat comes back; otherwise
        // it returns the object's length.
        MinioManager manager = MinioManager.getInstance();
        try {
            manager.setMinioClient(request);
        } catch (Exception e) {
            return -1L;
        }
        ObjectStat objectStat = manager.getObjectStat(request.getUuid());
        return objectStat != null?objectStat.length():-1;
    }

    @Override
    public void startReuquest(HttpRequest request,final HttpCallback callback) {

        try {
            MinioManager manager = MinioManager.getInstance();
            try {
                // A failure to configure the client is reported as an account error, and nothing
                // is fetched.
                manager.setMinioClient(request);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback!=null){
                    callback.onError(PlatErrorCode.DOWNLOAD_ACCOUNT_ERROR,PlatErrorCode.ERROR_DOWNLOAD_ACCOUNT);
                }
                return;
            }


            // A range of "bytes=1024-" becomes "1024" after the two replaces, giving oldSize 1024.
            // A missing or unparsable range leaves oldSize at 0, and the whole object is fetched.
            long oldSize = 0;
            try {
                LOGGER.d("range: "+request.getRange());
                if (request.getRange() != null) {
                    oldSize = Long.parseLong(request.getRange().replace("bytes=","").replace("-",""));
                } else {
                    oldSize = 0;
                }
            } catch (Exception e) {
            }

            Response response ;

            if(oldSize >0){
                LOGGER.i("oldSize: "+oldSize+" fileSize: "+request.getFileSize());
                // The ranged call also passes request.getFileSize(), which is 0 unless setFileSize
                // was called.
                response = manager.getObject(request.getUuid(),oldSize,request.getFileSize());
            }else{
                LOGGER.i("uuid:  "+request.getUuid());
                response = manager.getObject(request.getUuid());
            }

            if(callback != null){
                // The Response itself is the success payload, with downloadType as the type.
                callback.onSuccess(response,downloadType);
            }

        } catch (Exception e) {
            if (callback!=null){
                // A failure whose message contains "time" gets the time-mismatch message, but
                // still under DOWNLOAD_OTHER_ERROR.
                if(e.getMessage()!=null && e.getMessage().contains("time")){
                    callback.onError(PlatErrorCode.DOWNLOAD_OTHER_ERROR, PlatErrorCode.ERROR_DOWNLOAD_TIME);
                }else{
                    callback.onError(PlatErrorCode.DOWNLOAD_OTHER_ERROR, PlatErrorCode.ERROR_DOWNLOAD_OTHER);
                }
            }
            LOGGER.e("minio request err:" + e.getMessage());
        }

    }

    @Override
    public void cancel() {

    }
}
