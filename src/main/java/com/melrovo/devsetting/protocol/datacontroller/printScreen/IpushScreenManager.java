package com.melrovo.devsetting.protocol.datacontroller.printScreen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.common.download.http.HttpUtils;
import com.melrovo.common.download.http.Interface.HttpCallback;
import com.melrovo.common.download.http.Interface.HttpRequest;
import com.melrovo.common.download.http.entity.FileInfo;
import com.melrovo.common.utils.Base64Util;
import com.melrovo.log.Logger;

/**
 * Static upload state shared with _8520ScreenShotController. One upload runs at a time, because
 * all calls share these fields.
 */
public class IpushScreenManager {

    /**
     * Holds the server's upload settings on entry. After a successful upload it is replaced by the
     * encoded result link.
     */
    public static String screenShotPath;
    private static final Logger LOGGER = Logger.getLogger(IpushScreenManager.class.getSimpleName(), "EHOME");

    /**
     * Starts at 0. The controller sets 1 when a shot starts, an upload success sets 2, and a
     * capture or upload failure sets 3.
     */
    public static int SCREEN_SHOT_STATUS = 0;

    public static String SCREEN_SHOT_FILENAME = "screenshot_platform.jpg";
    /**
     * The file that gets uploaded. The controller overwrites this with the captured file's path
     * before calling uploadPlatShot.
     */
    public static String SCREEN_SHOT_PATH = "/var/dmb/" + SCREEN_SHOT_FILENAME;

    public static void uploadPlatShot(final PrintScreenManger.onScreenShotResult listener){
        // screenShotPath may carry upload credentials, so it is not logged
        LOGGER.i("uploadShot");

        HttpRequest httpRequest;
        // In the JSON form, host, name, passwd and bucket under "data" are Base64 decoded, while
        // type and category are used as they are. A missing "data" or a parse error falls to the
        // URL form below.
        try {
            JSONObject jsonSearch = JSON.parseObject(screenShotPath);
            int type = jsonSearch.getJSONObject("data").getIntValue("type");                    // Upload type
            String host = Base64Util.getFromBase64(jsonSearch.getJSONObject("data").getString("host"));        // Upload service address
            String name = Base64Util.getFromBase64(jsonSearch.getJSONObject("data").getString("name"));       // accesskey
            String passwd = Base64Util.getFromBase64(jsonSearch.getJSONObject("data").getString("passwd"));   // secretkey
            String bucket = Base64Util.getFromBase64(jsonSearch.getJSONObject("data").getString("bucket"));   // bucket
            String category = jsonSearch.getJSONObject("data").getString("category");                // category

            httpRequest = new HttpRequest(null, host, name, passwd, type);
            httpRequest.setBucketName(bucket);
            if (category != null && !category.isEmpty()) {
                httpRequest.setCategory(category);
            }

            LOGGER.i("uploadShot type = " + type);
        } catch (Exception e) {
            // Not a JSON structure: the whole path is a Base64 encoded upload URL
            String baseUrl = Base64Util.getFromBase64(screenShotPath);
            httpRequest = new HttpRequest(baseUrl, "uploadShot", null, null);
        }

        // The listener is called once, from either onError or onSuccess. On error it receives the
        // unchanged settings string.
        HttpUtils.getInstance().httpUploadFile(httpRequest, SCREEN_SHOT_PATH, new HttpCallback() {
            @Override
            public void onError(int errorType, String strDescription) {
                LOGGER.i("uploadShot httpUploadFile error, errorType:" + errorType);
                SCREEN_SHOT_STATUS = 3;
                listener.onResult(false, screenShotPath);
            }

            @Override
            public void onProgress(int progress, long speed) {
                LOGGER.i("httpUploadFile onProgress progress = " + progress);
            }

            @Override
            public void onSuccess(Object response, int type) {
                LOGGER.i("httpUploadFile success response = " + response.toString());
                FileInfo fileInfo = (FileInfo) response;

                // This type is the callback's own argument. For a type other than -1 the link is
                // wrapped as {cmd 1000, resultCode 0, msg}; for -1 the bare Base64 link is used.
                // For example, URL "a" gives msg "YQ==".
                if (type != -1) {
                    JSONObject json = new JSONObject();
                    json.put("cmd", 1000);
                    json.put("resultCode", 0);
                    json.put("msg", Base64Util.getBase64(fileInfo.getUrl()));
                    screenShotPath = json.toJSONString();
                } else {
                    screenShotPath = Base64Util.getBase64(fileInfo.getUrl());
                }

                SCREEN_SHOT_STATUS = 2;
                listener.onResult(true, screenShotPath);
            }
        });
    }
}
