/*
 * Callback that answers an ISAPI request from its method, URL and XML body and returns response
 * text.
 */
package com.melrovo.communicate.netsdk.sdk;

public interface OnNetProtocolData {

    String onIsapi(String method,String url,String xmlData);

}
