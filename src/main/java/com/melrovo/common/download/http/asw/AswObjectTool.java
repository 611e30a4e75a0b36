/*
 * Manages buckets and objects on the storage service through the signed helpers it inherits,
 * against the base address given at construction. An upload first asks the server for a best node,
 * then PUTs the file to that node. Bucket handling lists buckets with a GET on the root and
 * creates one with a PUT carrying an XStream-serialised configuration. Downloads build their own
 * OkHttp client with automatic redirects off, so RedirectInterceptor follows a 302 with the signed
 * headers intact. The isBucketExist field is set only by a successful makeBucket, and afterwards
 * creatBucket returns 0 without a request.
 */
package com.melrovo.common.download.http.asw;

import android.text.TextUtils;

import com.melrovo.common.download.http.HttpUtils;
import com.melrovo.common.download.http.asw.bean.BestNodeInfo;
import com.melrovo.common.download.http.asw.bean.Bucket;
import com.melrovo.common.download.http.asw.bean.CreateBucketConfiguration;
import com.melrovo.common.download.http.asw.bean.ListAllMyBucketsResult;
import com.melrovo.common.utils.xml.Parser;
import com.melrovo.log.Logger;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AswObjectTool extends AbstractAswService {

    private static final Logger LOGGER = Logger.getLogger("AswObjectTool", "HTTP");
    /**
     * Bucket size makeBucket applies when the configuration leaves size null.
     */
    private static final Long DEFAULT_BUCKET_SIZE = 1L;

    private String host;

    /**
     * Per-tool record of a successful creation; isBucketExist(String) neither reads nor sets it.
     */
    private boolean isBucketExist = false;

    public AswObjectTool(String host, String acess, String secret) {
        this.host = host;
        this.acessKey = acess;
        this.secretKey = secret;
    }

    /**
     * Returns makeBucket's -1 or 0, or 0 with no request once any bucket was created through this
     * tool, since the flag does not depend on bucketName.
     */
    public int creatBucket(String bucketName, CreateBucketConfiguration bucketConfiguration) {
        if (!isBucketExist) {
            try {
                return makeBucket(bucketName, bucketConfiguration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 上传内容
     */
    public String uploadObject(String bucketName, File file) throws Exception {
        String fileName = file.getName();
        // Only the last extension is dropped: "a.tar.gz" becomes "a.tar", and ".cfg" becomes an
        // empty name because its dot sits at index 0.
        if (fileName.lastIndexOf(".") >= 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        Map<String, String> metaData = null;
        FileInputStream fis = null;
        String objectUrl = null;
        //获取bestNode
        String bestNode = getBestNode(bucketName, fileName);
        if (bestNode == null) {
            throw new IOException("get bestNode from asw error.");
        }
        // The scheme is prefixed to the best node value; the object key is the extension-less
        // name.
        objectUrl = "http://" + bestNode + "/" + bucketName + "/" + fileName;

        LOGGER.i("bestNode: " + bestNode);
        fis = new FileInputStream(file);
        try {
            // available() is taken as the file size and a single read fills the array; these bytes
            // feed only the signature, while upLoadPut streams the body from the file itself.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            String extra = "";
            String contentText = "application/octet-stream";
            String apiStr = bucketName + "/" + fileName;
            upLoadPut(objectUrl, apiStr, bucketName,
                    contentText, extra, metaData, bytes, file);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        // The returned path keeps the original file name as a query parameter, for example
        // "/b/photo?filename=photo.jpg".
        String node = "/" + bucketName + "/" + fileName + "?filename=" + file.getName();
        return node;
    }

    /**
     * 下载内容
     */
    public Response downloadObject(String bucketName, String objectName, long start, long end) throws Exception {
        // Downloads go to the configured host, not to a best node.
        String getUrl = host + "/" + bucketName + "/" + objectName;

        Headers headers = null;
        Date downloadDate = new Date();
        // The same Date instance feeds the signature and the Date header, so both carry the same
        // second.
        String dateStr = downloadDate.toGMTString();
        HashMap<String, String> stringHashMap = new HashMap<>();

        try {
            String authorization = AuthorizationGeneratorUtils.getAuthorization("GET", downloadDate, bucketName,
                    5, bucketName + "/" + objectName, null, null, null,
                    acessKey, secretKey);
            stringHashMap.put("Authorization", authorization);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An end of 0 or less means no upper bound: start 100 and end 0 give "bytes=100-", while
        // start 0 and end 499 give "bytes=0-499".
        if (end > 0) {
            stringHashMap.put("Range", "bytes=" + start + "-" + end);
        } else {
            stringHashMap.put("Range", "bytes=" + start + "-");
        }
        stringHashMap.put("Date", dateStr);
        try {
            // The header set is rebuilt from a fresh signature over the same arguments; the map
            // contributes only its Range value.
            String authorization = AuthorizationGeneratorUtils.getAuthorization("GET", downloadDate, bucketName,
                    5, bucketName + "/" + objectName, null, null, null,
                    acessKey, secretKey);
            headers = new Headers.Builder().add("Authorization",authorization).add("Date",dateStr)
                    .add("Range", stringHashMap.get("Range")).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request=new Request.Builder().url(getUrl).headers(headers).get().build();


        // A new client per download turns off followRedirects so redirects go through
        // RedirectInterceptor instead of OkHttp's own handling.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).addInterceptor(new RedirectInterceptor()).build();
        Call call = client.newCall(request);
        try {
            // The response is returned open, so the caller must read or close it; an IOException
            // yields null.
            Response response = call.execute();
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.e("error: " + e.getMessage());
        }

        return null;
    }

    /**
     * Follows a single 302 by resending the same headers, Authorization and Range included, to the
     * Location URL. A second redirect is returned unchanged, and other 3xx codes are not followed.
     */
    static class RedirectInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            if (response.code() == 302) {
                String location = response.headers().get("Location");
                LOGGER.d("intercept: "+request.headers().toString());
                Request redirectedRequest = request.newBuilder().url(location).headers(request.headers()).build();
                // The first response is closed before proceeding again so its connection is
                // released.
                response.close();
                response = chain.proceed(redirectedRequest);
            }
            return response;

        }
    }


    /**
     * 获取最优节点
     */
    public String getBestNode(String bucketName, String objectName) throws Exception {
        String objectUrl = null;
        // The signed api string includes the ?bestnode query and must match the path appended to
        // the host.
        String api = bucketName + "/" + objectName + "?bestnode";
        String url = getHost() + "/" + api;
        String responseBody = bestNodeGet(url, api, "",
                bucketName);
        LOGGER.i("getBestNode" + responseBody);
        try {
            BestNodeInfo bestNodeInfo = new BestNodeInfo();
            // A null body from bestNodeGet or a parse error lands in the catch and yields null,
            // which uploadObject turns into an IOException.
            Parser.parse(bestNodeInfo, responseBody);
            objectUrl = bestNodeInfo.getLocation();
        } catch (Exception e) {
            objectUrl = null;
            LOGGER.e("get bestNode from asw error.");
        }
        return objectUrl;
    }

    /**
     * @return -1 error; 0 sucess
     */
    public int makeBucket(String bucketName, CreateBucketConfiguration configuration) throws Exception {

        // Returns -1 for an empty name, a non-2xx reply or any exception, and 0 only after the
        // server accepts the PUT.
        if (TextUtils.isEmpty(bucketName)) {
            LOGGER.e("make bucekt error... asw bucketName is null or empty...");
            return -1;
        }

        try {
            if (configuration == null) {
                configuration = new CreateBucketConfiguration();
            }
            if (configuration.getSize() == null) {
                configuration.setSize(DEFAULT_BUCKET_SIZE);
            }

            String api = "/" + bucketName;
            String url = getHost() + api;
            String dateStr = null;
            String requestStr = null;
            XStream xStream = new XStream();
            xStream.processAnnotations(CreateBucketConfiguration.class);
            // processAnnotations applies the XStream annotations declared on
            // CreateBucketConfiguration before it is serialised.
            requestStr = xStream.toXML(configuration);
            LOGGER.i("requestStr:=" + requestStr);
            byte[] fileContent = requestStr.getBytes();
            Request.Builder builder = new Request.Builder();

            dateStr = AuthorizationGeneratorUtils.gmtTime();
            try {
                String authorization = AuthorizationGeneratorUtils.getAuthorization("PUT", new Date(), bucketName,
                        1L, "LOCAL-1", "", 0, bucketName, -1,
                        acessKey, secretKey);
                builder.addHeader("Authorization",authorization);
            } catch (Exception e) {
                e.printStackTrace();
            }

            builder.addHeader("Date",dateStr);
            builder.addHeader("Accept-Language", "zh-cn");
            builder.addHeader("Content-Type", "");

            Request request=builder.url(url).put(RequestBody.create(MediaType.parse(""), fileContent)).build();
            Call call= HttpUtils.getInstance().getOkHttpClient().newCall(request);
            Response response = call.execute();
            LOGGER.d("makeBucket:  " + response.code());
            // The status is captured before the response is closed, and only a 2xx reply marks the
            // bucket as existing.
            boolean success = response.isSuccessful();
            response.close();
            if (!success) {
                return -1;
            }
            isBucketExist = true;
        } catch (Exception e) {

            LOGGER.e("make bucket error..." + e);
            return -1;
        }
        return 0;
    }

    public boolean isBucketExist(String bucketName) throws Exception {

        // An empty name throws instead of returning false.
        if (TextUtils.isEmpty(bucketName)) {
            throw new IllegalArgumentException("asw bucketName is null or empty...");
        }
        boolean isChecked = false;
        String api = "/";
        String url = getHost() + api;
        // A GET on the root lists all buckets, and a missing or zero totalNum returns false
        // without scanning.
        String responseBody = makeGet(url, api, "");
        ListAllMyBucketsResult listAllMyBucketsResult = new ListAllMyBucketsResult();
        Parser.parse(listAllMyBucketsResult, responseBody);
        Integer totalNum = listAllMyBucketsResult.getTotalNum();
        if (totalNum != null && totalNum > 0) {
            List<Bucket> buckets = listAllMyBucketsResult.getBuckets();
            LOGGER.i(" buckets: " + buckets.toString());
            if (buckets != null) {
                for (Bucket bucket : buckets) {
                    // Names are compared exactly, case included.
                    if (bucketName.equals(bucket.getName())) {
                        LOGGER.i("bucketName: " + bucketName);
                        isChecked = true;
                        break;
                    }
                }

            }
        }

        return isChecked;
    }


    public String getHost() {
        return host;
    }
}
