/*
 * Sends the protocol key to a server through the network SDK and reports the outcome through a
 * SendKeyCallback. connectServerBySdk runs the whole exchange synchronously on the caller's
 * thread. It builds the JSON body with getIsupBeanBytes, initialises the SDK and logs in with the
 * address and credentials from ServerParam. It then posts the body to the ISAPI key endpoint and
 * parses the JSON reply. Each return path makes one callback, and each path after a successful
 * login logs out first.
 */
package com.melrovo.communicate.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.communicate.dialog.bean.ISUPKey;
import com.melrovo.communicate.dialog.bean.IsupKeyBean;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;
import com.google.gson.Gson;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ServerSdkConfig {
    private static final Logger LOGGER = Logger.getLogger(ServerSdkConfig.class.getSimpleName(), "EHOME");
    private static final String TAG = "ServerSdkConfig";

    // 设置 ISUP 协议密钥
    private static final String ISAPI_SET_ISUPKEY = "POST /ISAPI/Publish/TerminalMgr/terminals/ISUPKey?format=json";

    // ISAPI 请求返回值
    private static final String STATUS_STRING_OK = "OK";
    /**
     * A reply counts as success only when all three hold: statusCode is 1, statusString is OK and
     * subStatusCode is ok.
     */
    private static final String SUB_STATUS_CODE_OK = "ok";
    private static final int STATUS_CODE_OK = 1;

    /**
     * 使用SDK登录服务器并发送ISUP密钥
     */
    public void connectServerBySdk(final ServerParam sp, SendKeyCallback sendKeyCallback) {
        // The body is built before login, reading this device's serial and the key from sp.
        byte[] isupKeyBytes = getIsupBeanBytes(sp);
        // 初始化 SDK
        boolean initErrorCode = HCNetSDK.getInstance().NET_DVR_Init();
        // The init result is only logged; the login is attempted either way.
        LOGGER.d("connectServerBySdk: initErrorCode:" + initErrorCode);
        // 登录
        NET_DVR_DEVICEINFO_V30 deviceinfo = new NET_DVR_DEVICEINFO_V30();
        int userID = HCNetSDK.getInstance().NET_DVR_Login_V30(sp.getServerIp(),
                8000, sp.getUserName(), sp.getPassword(), deviceinfo);
        // A negative id means login failed; no session exists, so no logout is done and the SDK's
        // last error is passed to the callback.
        if (userID < 0) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LOGGER.d("connectServerBySdk: login failed! errorCode:" + errorCode);
            sendKeyCallback.onSendFailed(errorCode, sp);
            return;
        }
        LOGGER.d("connectServerBySdk: login success!");
        
        // The SDK takes the request line and the body as byte arrays with explicit lengths.
        NET_DVR_XML_CONFIG_INPUT ipInput = new NET_DVR_XML_CONFIG_INPUT();
        ipInput.lpRequestUrl = ISAPI_SET_ISUPKEY.getBytes();
        ipInput.dwRequestUrlLen = ipInput.lpRequestUrl.length;
        ipInput.lpInBuffer = isupKeyBytes;
        ipInput.dwInBufferSize = isupKeyBytes.length;

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();

        // 发送 ISUP 密钥
        HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userID, ipInput, output);

        // The request call's own result is not checked; the reply is judged by its returned size
        // and content. An empty reply reports code 11.
        if (output.dwReturnedXMLSize <= 0) {
            LOGGER.e("dwReturnedXMLSize <= 0");
            HCNetSDK.getInstance().NET_DVR_Logout_V30(userID);
            sendKeyCallback.onSendFailed(11, sp);
            return;
        }

        // Copies only the returned bytes out of the output buffer, then decodes them as UTF-8 for
        // JSON parsing.
        byte[] xmlBytes = new byte[output.dwReturnedXMLSize];
        System.arraycopy(output.lpOutBuffer, 0, xmlBytes, 0, output.dwReturnedXMLSize);
        String xmlString = new String(xmlBytes, StandardCharsets.UTF_8);

        try {
            JSONObject bodyJson = JSON.parseObject(xmlString);

            if (bodyJson == null) {
                LOGGER.e("Can't find responseObject");
                HCNetSDK.getInstance().NET_DVR_Logout_V30(userID);
                sendKeyCallback.onSendFailed(11, sp);
                return;
            }

            int statusCode = bodyJson.getIntValue("statusCode");
            String statusString = bodyJson.getString("statusString");
            String subStatusCode = bodyJson.getString("subStatusCode");
            // On a rejected reply, the SDK's last error code is passed on instead of a value from
            // the reply.
            if (statusCode != STATUS_CODE_OK
                    || !STATUS_STRING_OK.equals(statusString)
                    || !SUB_STATUS_CODE_OK.equals(subStatusCode)) {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                LOGGER.e("isup key send to server failed.");
                HCNetSDK.getInstance().NET_DVR_Logout_V30(userID);
                sendKeyCallback.onSendFailed(errorCode, sp);
                return;
            }
            LOGGER.d("isup key send to server success.");
        } catch (Exception e) {
            e.printStackTrace();
            HCNetSDK.getInstance().NET_DVR_Logout_V30(userID);
            LOGGER.e("isup key send to server failed.");
            sendKeyCallback.onSendFailed(11, sp);
            return;
        }

        LOGGER.d("connectServerBySdk: dwOutBufferSize:" + output.dwOutBufferSize +
                "\ndwReturnedXMLSize:" + output.dwReturnedXMLSize + "\nxml:\n" + xmlString);

        // A failed logout is only logged; the key was already accepted, so success is still
        // reported.
        if (HCNetSDK.getInstance().NET_DVR_Logout_V30(userID)) {
            LOGGER.d("HCNETSdk logout success.");
        } else {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LOGGER.e("HCNETSdk logout failed, error code is " + errorCode);
        }
       
        // 在SDK发送成功的情况下回调
        sendKeyCallback.onSendSuccess(sp);   
    }

    /**
     * Builds a one-entry key list (id 1, the device serial from SDKApi, the key from sp) and
     * serialises it with Gson. getBytes uses the platform default charset.
     */
    private byte[] getIsupBeanBytes(ServerParam sp) {
        IsupKeyBean isupKeyBean = new IsupKeyBean();
        List<ISUPKey> isupKey = new ArrayList<>();
        ISUPKey isup = new ISUPKey();
        isup.setId(1);
        isup.setDeviceID(SDKApi.getApi().getSerialNumber());
        isup.setKey(sp.getIsupKey());
        isupKey.add(isup);
        isupKeyBean.setISUPKey(isupKey);
        Gson gson = new Gson();
        String json = gson.toJson(isupKeyBean);
        return json.getBytes();
    }
}
