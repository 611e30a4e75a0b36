/*
 * Translates platform commands into device actions before normal handling. Binary commands reach
 * handleBinary, which picks a branch by command id: re-login with new server settings, report
 * stored login info, set an error code, start an upgrade, or log out. ISAPI requests reach
 * handleIsapi, which picks a branch by URI, applies the request through Storage, EhomeClient,
 * UpgradeManger or the ISUP service, and builds a ResponseStatus reply through getResponse. Both
 * methods return null when no branch matches, so the caller can tell handled requests from
 * unhandled ones.
 */
package com.melrovo.isup.handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.common.datacheck.CmdDataCheck;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.BooleanTypeToken;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.common.utils.dev.DeviceInfo;
import com.melrovo.common.utils.xml.Parser;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.IsapiConst;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.isup.IPrehandle;
import com.melrovo.isup.controller.ErrorCodeController;
import com.melrovo.isup.download.CmdUpgrade;
import com.melrovo.isup.entity.EventAlarmReport;
import com.melrovo.isup.entity.ResponseStatus;
import com.melrovo.isup.upgrade.UpgradeManger;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;
import com.dalmedor.protocol.ehome.EhomeClient;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.ErrorCodeParam;
import com.dalmedor.protocol.serversdk.bean.RegServerParam;
import com.dalmedor.protocol.serversdk.bean.UpgradeParam;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hikvision.isup5.bean.IsupAlarmParam;

import io.github.prototypez.appjoint.AppJoint;

import org.json.JSONException;

public class Prehandler implements IPrehandle {
    private static final Logger LOGGER = Logger.getLogger("Prehandler", "Handle");
    /**
     * Success code placed in ResponseStatus; IsapiConst turns it into the status code and status
     * text of the reply.
     */
    private static final int NO_ERROR = 1;
    private static final int DEVICE_STATE = 1;

    /**
     * Except for the httpHosts prefix test, URIs are compared exactly, query string included, so a
     * request without "?format=json" matches none of these.
     */
    private static final String ISAPI_URI_STORAGE = "/ISAPI/Publish/TerminalMgr/terminals/storeServer?format=json";
    private static final String ISAPI_URI_UPGRADE = "/ISAPI/Publish/TerminalMgr/terminals/URLUpgrade?format=json";
    private static final String ISAPI_URI_ISUP_KEY_ADD = "/ISAPI/Publish/TerminalMgr/terminals/ISUPKey?format=json";
    public static final String ISAPI_EVENT_ENABLE = "/ISAPI/Publish/TerminalMgr/terminals/eventsEnabled?format=json";
    public static final String ISAPI_PICTURE_STORAGE = "/ISAPI/System/PictureServer?format=json";
    public static final String ISAPI_EVENTSENABLED_CAP = "/ISAPI/Publish/TerminalMgr/terminals/eventsEnabled/capabilities?format=json";


    /**
     * Storage key under which the last accepted EventEnable object is kept.
     */
    public final static String DEPLOY_INFO = "in/structure/event_enable";

    /**
     * Fixed capability reply: one event type, "attendance", whose enabled flag may be true or
     * false; handleIsapi returns it unchanged as the body.
     */
    private static final String ACS_CAPBILITY = "{\n"
            + "    \"EventsEnabledCap\":{\n"
            + "        \"EventList\":{\n"
            + "            \"eventType\":{\n"
            + "                \"@opt\":[\"attendance\"]\n"
            + "            }, \n"
            + "            \"enabled\":{\n"
            + "                \"@opt\":[true,false]\n"
            + "            } \n"
            + "        }\n"
            + "    }\n"
            + "}";

    /**
     * Returns the same ServerData when its command id is handled and null otherwise; a ServerData
     * whose subclass does not fit the cast for its id throws ClassCastException, which is logged,
     * and the method returns null.
     */
    @Override
    public ServerData handleBinary(final ServerData sendToDevice) {
        try {
            // 91: new server registration parameters, re-login with them
            if (sendToDevice.getCmdId() == 91) {
                LOGGER.i("set:" + sendToDevice.toString());
                // Command 91 must carry a RegServerParam whose JSON string maps onto ServerParam
                // fields.
                RegServerParam serverParam = (RegServerParam) sendToDevice;
                Gson gson = new Gson();
                //解析到系统定义的ServerParam
                final ServerParam serverParam1 = gson.fromJson(serverParam.getJsonString(), ServerParam.class);
                // The protocol version is forced and the device name comes from the stored
                // parameters, so the platform cannot change either through this command.
                serverParam1.setProtocolVersion("v4.0");
                serverParam1.setDeviceName(Storage.getServerParam().getDeviceName());
                // The login runs on its own thread after a 500 ms sleep, so this method returns
                // the reply before the re-login starts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //设置离线
                        serverParam1.setWasOnLine(false);

                        // The offline flag is set before the registration info is built, so the
                        // new login starts from the offline state.
                        IsupRegInfo regInfo = RegInfoHelp.getRegInfo(serverParam1);
                        AppJoint.service(ISUPService.class).loginClient(regInfo);
                    }
                }).start();
                return sendToDevice;

            } else if (sendToDevice.getCmdId() == 25) {
                // 25: report the stored login info unless the device was already online
                ServerParam serverParam = Storage.getServerParam();
                // Command 25 fills the outgoing RegServerParam in place and returns it.
                RegServerParam param = (RegServerParam) sendToDevice;
                boolean wasOnline = serverParam.wasOnLine();
                LOGGER.i("wasOnline:" + wasOnline + ", server: " + serverParam.toString());

                // If the stored state says the device was already online, user, password and
                // device name are sent as null; otherwise the stored values are sent.
                if (wasOnline) {
                    LOGGER.d("handleGetData: null");
                    param.setServiceUser(null);
                    param.setServicePw(null);
                    param.setDevName(null);
                } else {
                    LOGGER.d("handleGetData: " + serverParam.getUserName());
                    param.setServiceUser(serverParam.getUserName());
                    param.setServicePw(serverParam.getPassword());
                    param.setDevName(serverParam.getDeviceName());
                }
                return (ServerData) param;
            } else if (sendToDevice.getCmdId() == 13) {
                // Command 13 passes the error code to ErrorCodeController and echoes the command
                // back.
                ErrorCodeParam errorCodeParam = (ErrorCodeParam) sendToDevice;
                ErrorCodeController.handleSetData(errorCodeParam);
                LOGGER.d("handleGetData: " + errorCodeParam.getErrorCode());
                return sendToDevice;
            } else if (sendToDevice.getCmdId() == 87 || sendToDevice.getCmdId() == 92) {
                // Commands 87 and 92 both start an upgrade from the server address, port and
                // version they carry.
                UpgradeManger manager = new UpgradeManger();
                CmdUpgrade upgrade = new CmdUpgrade();
                UpgradeParam upgradeParam = (UpgradeParam) sendToDevice;
                upgrade.setServerIP(upgradeParam.getServerIP());
                upgrade.setServerPort(upgradeParam.getServerPort());
                upgrade.setVersion(upgradeParam.getVersion());
                manager.upgrade(upgrade);
                return sendToDevice;
            } else if (sendToDevice.getCmdId() == 32) {
                // 32: platform logout
                ServerParam serverParam = Storage.getServerParam();
                // void name and password info
                serverParam.setUserName("");
                // Name and password are blanked and saved before logout, so a later command 25
                // reports empty credentials unless the device was online.
                serverParam.setPassword("");
                Storage.setServerParam(serverParam);
                // Logout runs on a separate thread after 300 ms, so the reply is returned first.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        AppJoint.service(ISUPService.class).logoutClient();
                    }
                }.start();
                return sendToDevice;
            }
        } catch (Exception e) {
            LOGGER.e("exception  :" + e.getMessage());
        }

        return null;
    }


    /**
     * Each branch either fills responseStatus, which is finished after the chain, or returns a
     * finished IsapiBean itself; any exception becomes an error reply, and an unmatched URI gives
     * null.
     */
    @Override
    public IsapiBean handleIsapi(IsapiBean isapi) {
        String url = isapi.getUri();

        try {
            LOGGER.i("preHandle :" + isapi.getUri());
            ResponseStatus responseStatus = null;
            // Only the alarm-host URI is matched by prefix and requires PUT; every other branch
            // ignores the HTTP method.
            if (url.startsWith("/ISAPI/Event/notification/httpHosts") && "PUT".equals(isapi.getMethod())) {
                ServerParam serverParam = Storage.getServerParam();
                EventAlarmReport eventAlarmReport = new EventAlarmReport();
                // The request XML or JSON is parsed into EventAlarmReport, which supplies the
                // alarm server IP and port; the device identity comes from the SDK serial number
                // and the stored server parameters.
                Parser.parse(eventAlarmReport, isapi.getData());
                IsupAlarmParam alarmParam = new IsupAlarmParam();
                alarmParam.setDeviceSubSerial(SDKApi.getApi().getSerialNumber())
                        .setDeviceId(SDKApi.getApi().getSerialNumber())
                        .setDeviceName(serverParam.getDeviceName())
                        .setDeviceSerial(SDKApi.getApi().getSerialNumber())
                        .setDeviceState(1)
                        .setDeviceType(DeviceInfo.getType())
                        .setIsupKey(serverParam.getIsupKey())
                        .setServerIp(eventAlarmReport.getAlarmIpAddress())
                        .setServerPort(eventAlarmReport.getAlarmPortNo());
                LOGGER.i("set alarm message " + alarmParam.getServerIp() + " port:" + alarmParam.getServerPort());
                // Creates the alarm connection straight away; the reply reports success as long as
                // nothing threw.
                EhomeClient.getInstance().createAlarmClient(alarmParam);
                responseStatus = new ResponseStatus();
                responseStatus.setErrorCode(NO_ERROR);
            } else if (url.equals(ISAPI_URI_ISUP_KEY_ADD)) {
                // Only the "key" of the first element of the "ISUPKey" array is used; a missing or
                // empty array throws, which gives the error reply.
                JSONObject jsonObject = JSON.parseObject(isapi.getData());
                JSONArray keyArray = jsonObject.getJSONArray("ISUPKey");
                String isupKey = null;
                if (keyArray != null && keyArray.size() > 0) {
                    LOGGER.d("isupKey jsonObject is :" + keyArray.toJSONString());
                    JSONObject object = keyArray.getJSONObject(0);
                    isupKey = object.getString("key");
                } else {
                    LOGGER.e("Can't find isupKey:" + isapi.getData());
                    throw new JSONException("isup key data error");
                }
                // The new key is put on the ServerParam from Storage, and a fresh login is started
                // with it.
                ServerParam serverParam = Storage.getServerParam();
                serverParam.setIsupKey(isupKey);

                IsupRegInfo info = RegInfoHelp.getRegInfo(serverParam);
                AppJoint.service(ISUPService.class).loginClient(info);
                responseStatus = new ResponseStatus();
                responseStatus.setErrorCode(NO_ERROR);
            } else if (ISAPI_URI_STORAGE.equals(url)) {
                // A body without a "StorageInfo" object causes a NullPointerException, which is
                // turned into the error reply.
                JSONObject jsonObject = JSON.parseObject(isapi.getData());
                JSONObject storageJson = jsonObject.getJSONObject("StorageInfo");
                StorageInfo stInfo = new StorageInfo();
                // The type string becomes an int code; an unknown or missing string gives
                // STORAGE_DEFAULT.
                stInfo.setStrStorageType(storageJson.getString("storageType"));

                stInfo.setHost(storageJson.getString("host"));
                stInfo.setAccountName(storageJson.getString("accountName"));
                stInfo.setAccountPasswd(storageJson.getString("accountPasswd"));
                stInfo.setBucketName(storageJson.getString("bucket"));

                // Saved under a different key from the picture server settings written by
                // handlePicStore.
                Storage.setObject("player/structure/plat_storage", stInfo);

                responseStatus = new ResponseStatus();
                responseStatus.setErrorCode(NO_ERROR);
            } else if (ISAPI_EVENT_ENABLE.equals(url)) {
                // The BooleanTypeToken adapters are registered for both boolean and Boolean, so
                // both field kinds are parsed by the same rules.
                Gson g = new GsonBuilder()
                        .registerTypeAdapter(boolean.class, new BooleanTypeToken())
                        .registerTypeAdapter(Boolean.class, new BooleanTypeToken()).create();
                EventEnable eventEnable = g.fromJson(isapi.getData(), EventEnable.class);

                // A failed CmdDataCheck throws, so invalid event settings are never stored and the
                // platform gets the error reply.
                boolean isCheck = CmdDataCheck.check(eventEnable, null);
                if (!isCheck) {
                    throw new JSONException("event data error");
                }

                if (eventEnable != null) {
                    Storage.setObject(DEPLOY_INFO, eventEnable);
                } else {
                    LOGGER.e("json parse failed!!!");
                }

                LOGGER.i("handle deploy event:" + isapi.getData());
                responseStatus = new ResponseStatus();
                responseStatus.setErrorCode(NO_ERROR);
            }else if(ISAPI_URI_UPGRADE.equals(url)){
                // Builds a CmdUpgrade from the "URLUpgrade.upgradePackageURL" object and hands it
                // to UpgradeManger.
                CmdUpgrade cmdUpgrade = new CmdUpgrade();
                LOGGER.d("upgrade Info is :" + isapi.getData());
                JSONObject jsonObject = JSON.parseObject(isapi.getData());

                JSONObject upgradeObj = jsonObject.getJSONObject("URLUpgrade");
                JSONObject urlObj = upgradeObj.getJSONObject("upgradePackageURL");
                String srcType = urlObj.getString("srcType");
                // Only "store" reads the store fields; any other srcType, missing included, is
                // treated as OSS and needs "OSSInfo.url".
                if ("store".equals(srcType)) {
                    LOGGER.d("upgrade srcType is store");
                    cmdUpgrade.setUpgradeUrl(urlObj.getString("storeUrl"));
                    cmdUpgrade.setServerIP(urlObj.getString("serverIP"));
                    // getIntValue yields 0 for a missing field, so absent port, terminal ID or
                    // sequence become 0.
                    cmdUpgrade.setServerPort(urlObj.getIntValue("serverPort"));
                    cmdUpgrade.setTerminalID(urlObj.getIntValue("terminalID"));
                    cmdUpgrade.setXmlUniqueSeq(urlObj.getIntValue("xmlUniqueSeq"));
                } else {
                    LOGGER.d("upgrade srcType is oss");
                    cmdUpgrade.getOssInfo().setOssUrl(urlObj.getJSONObject("OSSInfo").getString("url"));
                }

                // The raw srcType string is passed on as well, so UpgradeManger sees the exact
                // value sent.
                cmdUpgrade.setSrcType(urlObj.getString("srcType"));
                cmdUpgrade.setStorageInfo(Storage.getStorageInfo());
                // With OSS, or a store request without serverIP, the stored login server IP is
                // used; if no server params are stored, the IP stays empty.
                if (TextUtils.isEmpty(cmdUpgrade.getServerIP())) {
                    if (Storage.getServerParam() != null) {
                        cmdUpgrade.setServerIP(Storage.getServerParam().getServerIp());
                    }
                }

                UpgradeManger manager = new UpgradeManger();
                manager.upgrade(cmdUpgrade);

                responseStatus = new ResponseStatus();
                responseStatus.setErrorCode(NO_ERROR);

            } else if (ISAPI_PICTURE_STORAGE.equals(url)) {
                // The picture server and capability branches build their replies themselves and
                // skip the status handling below.
                return handlePicStore(isapi);
            } else if (ISAPI_EVENTSENABLED_CAP.equals(url)) {
                isapi.setIsapiStr(ACS_CAPBILITY);
                return isapi;
            }
            // Only set by branches that reached the end without an exception.
            if (responseStatus != null) {
                responseStatus.setStatusCode(IsapiConst.getStatusCode(responseStatus.getErrorCode()));
                responseStatus.setStatusString(IsapiConst.getStatusMsg(responseStatus.getErrorCode()));
                if (responseStatus.getErrorCode() == NO_ERROR) {
                    responseStatus.setErrorMsg("ok");
                    responseStatus.setSubStatusCode("ok");
                }
                // getResponse then recomputes the status fields from the error code and rebuilds
                // the reply string from them.
                isapi.setIsapiStr(responseStatus.createResponseStatus(isapi.getFormat()));
                return getResponse(isapi, responseStatus);
            }
        } catch (Exception e) {
            LOGGER.e("e: " + e.getMessage());

            ResponseStatus status = new ResponseStatus();
            // The error code in the reply depends only on whether the request format is "json".
            if ("json".equals(isapi.getFormat())) {
                status.setErrorCode(1342177282);
            } else {
                status.setErrorCode(1342177281);
            }
            return getResponse(isapi, status);
        }
        // Reached only when no URI branch matched, which tells the caller the request was not
        // handled.
        return null;
    }

    /**
     * Fills status code, sub-status code and status string from the error code through IsapiConst,
     * then writes the serialized status, in the request's format, into the bean as its reply.
     */
    private IsapiBean getResponse(IsapiBean bean, ResponseStatus status) {
        int errorCode = status.getErrorCode();
        status.setStatusCode(IsapiConst.getStatusCode(errorCode));
        status.setSubStatusCode(IsapiConst.getErrMsg(errorCode));
        status.setStatusString(IsapiConst.getStatusMsg(errorCode));
        bean.setIsapiStr(status.createResponseStatus(bean.getFormat()));
        return bean;
    }

    /**
     * Only a PUT carrying a "PictureServerInformation" object that passes CmdDataCheck is stored
     * and answered with NO_ERROR; any other method gets the initial error code below.
     */
    private IsapiBean handlePicStore(IsapiBean isapi) throws Exception {
        final String method = isapi.getMethod();
        ResponseStatus responseStatus = new ResponseStatus();
        responseStatus.setErrorCode(1073741825);

        if ("PUT".equals(method)) {
            // Uses org.json here, so malformed JSON or a missing object throws, and handleIsapi
            // turns that into its error reply.
            org.json.JSONObject json = new org.json.JSONObject(isapi.getData());
            org.json.JSONObject pictureServer = json.getJSONObject("PictureServerInformation");
            if (pictureServer != null) {
                // The nested object is re-serialized and bound to PictureServerInformation with
                // fastjson.
                PictureServerInformation information = JSON.parseObject(pictureServer.toString(), PictureServerInformation.class);
                boolean isCheck = CmdDataCheck.check(information, null);
                if (!isCheck) {
                    LOGGER.e("pic storage data check failed ");
                    throw new JSONException("picture server check failed");
                }

                LOGGER.d("get server Information: " + information);
                if (information != null) {
                    // Saved under "common/structure/pic_storage", separate from the platform
                    // storage settings.
                    Storage.setObject("common/structure/pic_storage", information);
                }

                responseStatus.setErrorCode(NO_ERROR);
                return getResponse(isapi, responseStatus);
            }
        }

        return getResponse(isapi, responseStatus);
    }
}
