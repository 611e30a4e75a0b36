/*
 * Answers the terminal-registration request in both directions. handleIsapi sends GET to
 * handleGet, which reads the stored ServerParam and reports its state. It sends PUT to handleSet,
 * which parses a TerminalRegister XML body into a fresh ServerParam, turns it into registration
 * info and routes it as a REGISTER event. Both paths end in createResponse, which builds the reply
 * text by string concatenation. Any other method gets an empty string, and so does a PUT whose
 * handling throws.
 */
package com.melrovo.communicate.netsdk.sdk.handle;

import android.text.TextUtils;

import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.common.utils.xml.Parser;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.netsdk.sdk.bean.TerminalRegister;
import com.melrovo.communicate.router.service.IRouterService;
import com.melrovo.storage.DataAccess;
import com.melrovo.storage.bean.ServerParam;
import com.google.gson.Gson;

import io.github.prototypez.appjoint.AppJoint;

public class CmsHandle extends DataHandle {
    public static final int EHOME_PASSERWORD_ERROR = 1;
    /**
     * Protocol version strings chosen in handleSet: v4.0 when the request carries no key, v5.0
     * when it does.
     */
    public static final String EHOME_4_VERSION = "v4.0";
    public static final String EHOME_5_VERSION = "v5.0";
    private String terminalPasswd;
    /**
     * Storage key under which setServerParam writes a ServerParam through DataAccess.
     */
    private String SERVER_URI = "service/structure/server_param";

    @Override
    public String handleIsapi(String method, String uri, String data) {
        logger.i("method :" + method);
        if ("GET".equals(method)) {
            return handleGet(method, uri);
        } else if ("PUT".equals(method)) {
            return handleSet(method, uri, data);
        }
        return "";
    }

    private ServerParam getServerParam() {
        return Storage.getServerParam();
    }

    private void setServerParam(ServerParam param) {
        DataAccess.Companion.getInstance().putObject(SERVER_URI, param);
    }

    /**
     * The stored error code decides the reported status: zero reports success with the stored
     * server IP, and any other value reports failure.
     */
    private String handleGet(String method, String uri) {
        ServerParam serverParam = getServerParam();
        logger.i("error :" + serverParam.getErrCode() + " msg: " + serverParam.getErrMsg());
        return createResponse(method, uri, serverParam, serverParam.getErrCode());
    }

    private String handleSet(String method, String uri, String data) {
        TerminalRegister register = new TerminalRegister();
        ServerParam sp = new ServerParam();
        try {
            // Any exception from parsing through routing is caught below and turns the reply into
            // an empty string.
            Parser.parse(register.getXmlHandler(), data);
            logger.i("parse result : " + register);

            // Only the exact ipVersion "v4" gives address type 0; "v6", an empty string or any
            // other value gives 1.
            sp.setAddressType("v4".equals(register.getIpAddress().getIpVersion()) ? 0 : 1);
            String key = register.getKey();
            // An absent or empty key selects v4.0 with an empty isupKey, while key "abc" selects
            // v5.0 with isupKey "abc".
            if (TextUtils.isEmpty(key)) {
                sp.setProtocolVersion(EHOME_4_VERSION);
                sp.setIsupKey("");
            } else {
                sp.setProtocolVersion(EHOME_5_VERSION);
                sp.setIsupKey(key);
            }
            sp.setDeviceName(register.getTerminalName());
            sp.setIsupKey(register.getKey());
            sp.setServerIp(register.getIpAddress().getIpAddress());
            sp.setPort(register.getPortNo());
            sp.setUserName(register.getUserName());
            sp.setPassword(register.getPassWord());
            // RegInfoHelp converts the filled ServerParam into the IsupRegInfo that is serialized
            // to JSON as the event body.
            IsupRegInfo regInfo = RegInfoHelp.getRegInfo(sp);
            Gson gson = new Gson();
            logger.i("reg info :" + gson.toJson(regInfo));
            MsgEvent event = new MsgEvent.Builder()
                    .setMsgType("REGISTER")
                    .setProtocol("EHOME")
                    .setMsgBody(gson.toJson(regInfo))
                    .build();
            // Routing happens before the reply is built, so an exception thrown by route also
            // lands in the catch and yields an empty reply.
            AppJoint.service(IRouterService.class).route(event);
        } catch (Exception e) {
            logger.e("CMS error :" + e.getMessage());
            return "";
        }
        // For PUT, createResponse ignores both sp and the error code and only echoes uri.
        return createResponse(method, uri, sp, 0);
    }

    /**
     * GET replies carry the register status; any other method gets a fixed OK ResponseStatus
     * echoing uri.
     */
    private String createResponse(String method, String uri, ServerParam param, int error) {
        StringBuilder sb = new StringBuilder();
        if ("GET".equals(method)) {
            String status = "false";
            String ip = "";
            // Error 0 gives registerStatus true with the stored IP. Error 1 gives false, an empty
            // ipAddress and a failedReason. A negative error gives false with no failedReason.
            if (error == 0) {
                status = "true";
                ip = param.getServerIp();
            }
            sb.append("<TerminalRegister version=\"2.0\">\n");
            sb.append("<IpAddress>\n");
            sb.append("<ipVersion>v4</ipVersion>\n");
            sb.append("<ipAddress>" + ip + "</ipAddress>\n");
            sb.append("</IpAddress>\n");
            sb.append("<portNo></portNo>\n");
            sb.append("<userName></userName>\n");
            sb.append("<passWord></passWord>\n");
            sb.append("<registerStatus>" + status + "</registerStatus>\n");
            sb.append("<terminalName></terminalName>\n");
            sb.append("<terminalPwd></terminalPwd>\n");
            if (error > 0) {
                sb.append("<failedReason>" + param.getErrMsg() + "</failedReason>\n");
            }
            // The key is written whatever the status, so a failed registration still reports the
            // stored key.
            sb.append("<key>" + param.getIsupKey() + "</key>\n");
            sb.append("</TerminalRegister>");
        } else {
            sb.append("<ResponseStatus version=\"1.0\" xmlns=\"http://www.std-cgi.org/ver20/XMLSchema\">\n");
            sb.append("<requestURL>" + uri + "</requestURL>\n");
            sb.append("<statusCode>1</statusCode>\n");
            sb.append("<statusString>OK</statusString>\n");
            sb.append("<subStatusCode>ok</subStatusCode>\n");
            sb.append("</ResponseStatus>");
        }
        return sb.toString();
    }
}
