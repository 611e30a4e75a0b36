// Stand-in for the vendor network SDK (com.hikvision.netsdk.HCNetSDK, a Java wrapper over native libraries) that logs
// in to a remote platform and passes ISAPI requests to it. No platform is reached: a login to a non-empty address
// succeeds, each ISAPI request is kept in REQUESTS and answered with an ISAPI ResponseStatus that carries the request's
// URL (JSON when the URL asks for format=json, else XML).
package com.hikvision.netsdk;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HCNetSDK {
    public static final int NET_DVR_NOERROR = 0;
    public static final int NET_DVR_NOINIT = 3;
    public static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    public static final int NET_DVR_PARAMETER_ERROR = 17;
    public static final int NET_DVR_USERNOTEXIST = 47;

    /** Each ISAPI request passed through: the request line, a new line, then the body. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private boolean initialized;
    private int nextUserId;
    private final Set<Integer> users = new HashSet<>();
    private int lastError;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return true;
    }

    public synchronized boolean NET_DVR_Cleanup() {
        initialized = false;
        users.clear();
        return true;
    }

    public synchronized int NET_DVR_Login_V30(String address, int port, String user, String password,
                                              NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialized || address == null || address.isEmpty()) {
            lastError = initialized ? NET_DVR_NETWORK_FAIL_CONNECT : NET_DVR_NOINIT;
            return -1;
        }
        users.add(nextUserId);
        lastError = NET_DVR_NOERROR;
        return nextUserId++;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        return users.remove(userId) || fail(NET_DVR_USERNOTEXIST);
    }

    public synchronized boolean NET_DVR_STDXMLConfig(int userId, NET_DVR_XML_CONFIG_INPUT input,
                                                     NET_DVR_XML_CONFIG_OUTPUT output) {
        if (!users.contains(userId)) {
            return fail(NET_DVR_USERNOTEXIST);
        }
        if (input == null || output == null || input.lpRequestUrl == null) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        String line = new String(input.lpRequestUrl, 0, input.dwRequestUrlLen, StandardCharsets.UTF_8).trim();
        String body = input.lpInBuffer == null ? ""
                : new String(input.lpInBuffer, 0, input.dwInBufferSize, StandardCharsets.UTF_8);
        REQUESTS.add(line + "\n" + body);
        String url = line.substring(line.indexOf(' ') + 1).trim();
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String reply = url.contains("format=json")
                ? "{\"requestURL\":\"" + path + "\",\"statusCode\":1,\"statusString\":\"OK\",\"subStatusCode\":\"ok\"}"
                : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResponseStatus version=\"2.0\"><requestURL>" + path
                + "</requestURL><statusCode>1</statusCode><statusString>OK</statusString>"
                + "<subStatusCode>ok</subStatusCode></ResponseStatus>";
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        if (output.lpOutBuffer == null || output.lpOutBuffer.length < bytes.length) {
            output.lpOutBuffer = new byte[bytes.length];
            output.dwOutBufferSize = bytes.length;
        }
        System.arraycopy(bytes, 0, output.lpOutBuffer, 0, bytes.length);
        output.dwReturnedXMLSize = bytes.length;
        lastError = NET_DVR_NOERROR;
        return true;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public String NET_DVR_GetErrorMsg(INT_PTR code) {
        return "NET_DVR error " + code.iValue;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
