/*
 * Fallback handler that HandleFactory returns when a lookup fails. It answers with a notSupport
 * ResponseStatus only when uri begins with one of three listed prefixes. For any other uri,
 * including null, it returns null.
 */
package com.melrovo.communicate.netsdk.sdk.handle;

public class DefaultHandle extends DataHandle {
    private final String DEFAILT_URL_1 = "/ISAPI/System/Network/GB28181Service";
    private final String DEFAILT_URL_2 = "/ISAPI/System/Network/WirelessDial/Interfaces";
    private final String DEFAILT_URL_3 = "/ISAPI/MasterSlaveTracking/channels";
    private final String[] defaultTable = {DEFAILT_URL_1, DEFAILT_URL_2, DEFAILT_URL_3};

    @Override
    public String handleIsapi(String method, String uri, String data) {
        boolean valid = false;
        for (String d : defaultTable) {
            // A null uri returns null on the first loop pass, before any prefix is tested.
            if (uri == null) {
                return null;
            }
            // This is a prefix match, so "/ISAPI/MasterSlaveTracking/channels/1" also qualifies.
            if (uri.startsWith(d)) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            return null;
        }
        // The closing requestURL tag is appended to uri itself, so the reply echoes the request
        // path inside requestURL.
        uri += "</requestURL>\n";
        String defaultResp = "<ResponseStatus version=\"1.0\" xmlns=\"http://www.std-cgi.org/ver20/XMLSchema\">\n" +
                "<requestURL>" + uri + "<statusCode>4</statusCode>\n" +
                "<statusString>Invalid Operation</statusString>\n" +
                "<subStatusCode>notSupport</subStatusCode>\n" +
                "<ID>0</ID>\n" +
                "<AttachInfo>\n" +
                "<StatusList>\n" +
                "</StatusList>\n" +
                "</AttachInfo>\n" +
                "</ResponseStatus>";

        return defaultResp;
    }
}
