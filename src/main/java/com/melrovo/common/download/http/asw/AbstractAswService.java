/*
 * Builds signed HTTP requests for an object storage service and runs them synchronously on the
 * shared OkHttp client from HttpUtils. Each helper takes a GMT date string for the Date header. It
 * asks AuthorizationGeneratorUtils for an Authorization value built from the HTTP method, the
 * acessKey and secretKey set by the subclass, and request-specific arguments. It then adds fixed
 * language and charset headers before executing. makeGet and bestNodeGet return the response body
 * as text, or null after an IOException, while upLoadPut streams a file body and only logs the
 * status.
 */
package com.melrovo.common.download.http.asw;

import com.melrovo.common.download.http.HttpUtils;
import com.melrovo.common.download.http.Interface.HttpRequest;
import com.melrovo.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AbstractAswService {
    private static final Logger LOGGER = Logger.getLogger("AswObjectTool", "HTTP");
    /**
     * Both keys are assigned by the subclass constructor and read by every signing call below, so
     * they must be set before any request method runs.
     */
    protected String acessKey;
    protected String secretKey;

    protected String makeGet(String host, String api, String type) {
        String returnVal = null;
        String dateStr = AuthorizationGeneratorUtils.gmtTime();

        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        try {
            // A signing failure is only printed, and the request then goes out with Date and the
            // other headers but without Authorization.
            String authorization = AuthorizationGeneratorUtils.getAuthorization("GET", new Date(), null, 0L, null, null, 4, null, 0, acessKey, secretKey);
            stringHashMap.put("Authorization", authorization);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringHashMap.put("Date", dateStr);
        stringHashMap.put("Accept-Language", "zh-cn");
        stringHashMap.put("Accept-Charset", "UTF-8");
        stringHashMap.put("Content-Type", type);
        // HttpRequest receives only the host and the header map here, so host must already be the
        // full URL including its path.
        Request request = new HttpRequest(host, null, null, stringHashMap).generateGetRequest();

        Call call = HttpUtils.getInstance().getOkHttpClient().newCall(request);
        try {
            Response response = call.execute();
            // string() reads the whole body into memory and closes it; the status code is not
            // inspected, so an error reply's body comes back the same way as a success.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            returnVal = null;
            LOGGER.e("error: " + e.getMessage());
        }

        return returnVal;
    }

    //获取资源所在最优节点地址
    protected String bestNodeGet(String host, String api, String type, String bucketName) {
        // Differs from makeGet by signing with the bucket name and api path and by sending
        // Connection: close, so the connection is not kept for reuse; the status code is logged
        // before the body is returned.
        String returnVal = null;
        String dateStr = AuthorizationGeneratorUtils.gmtTime();
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        try {
            String authorization = AuthorizationGeneratorUtils.getAuthorization("GET", new Date(), bucketName, 20, api, null, null, null,
                    acessKey, secretKey);
            stringHashMap.put("Authorization", authorization);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringHashMap.put("Date", dateStr);
        stringHashMap.put("Accept-Language", "zh-cn");
        stringHashMap.put("Accept-Charset", "UTF-8");
        stringHashMap.put("Content-Type", type);
        stringHashMap.put("Connection", "close");
        Request request = new HttpRequest(host, null, null, stringHashMap).generateGetRequest();
         Call call = HttpUtils.getInstance().getOkHttpClient().newCall(request);

        try {
            Response response = call.execute();
            String body = response.body().string();
            LOGGER.i("makeGet: " + response.code());
            return body;
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.i("error: " + e.getMessage());
        }

        return returnVal;
    }

    protected String upLoadPut(String host, String api, String bucketName,
                               String type, String filename, Map<String, String> metaDateMap, byte[] fileContent, File file) {
        String dateStr = AuthorizationGeneratorUtils.gmtTime();
        // The body is streamed from file with an image/jpeg media type whatever type is passed;
        // fileContent is used only for the signature.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"), file);
        Headers headers = null;
        try {
            headers = new Headers.Builder()
                    .add("Authorization", AuthorizationGeneratorUtils.getAuthorization("PUT", new Date(), bucketName, 3,
                            api, metaDateMap, fileContent, null,
                            acessKey, secretKey))
                    .add("Date", dateStr)
                    .add("Accept-Language", "zh-cn")
                    .add("Content-Type", type)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(host).headers(headers).put(body).build();
        Call call = HttpUtils.getInstance().getOkHttpClient().newCall(request);
        try {
            Response response = call.execute();
            LOGGER.i("makePut: " + response.code());
            // Closing releases the connection because the body is never read; the method returns
            // null on every path, so callers learn the outcome only from the log.
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.i("makePut: " + e.getMessage());
        }
        return null;
    }
}
