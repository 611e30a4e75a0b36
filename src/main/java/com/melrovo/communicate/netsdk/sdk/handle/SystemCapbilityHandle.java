/*
 * Answers GET with a fixed capability document that declares device-info support; any other method
 * returns null.
 */
package com.melrovo.communicate.netsdk.sdk.handle;

public class SystemCapbilityHandle extends DataHandle {
    private String RESPONSE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<DeviceCap version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
            "<isSupportDeviceInfo>true</isSupportDeviceInfo>\n" +
            "</DeviceCap>";

    @Override
    public String handleIsapi(String method, String uri, String data) {
        if ("GET".equals(method)) {
            return RESPONSE;
        }
        return null;
    }
}
