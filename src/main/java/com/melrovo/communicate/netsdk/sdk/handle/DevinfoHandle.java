/*
 * Builds the device-information reply for GET from the platform SDK and the stored server
 * parameters. PUT and every other method return null.
 */
package com.melrovo.communicate.netsdk.sdk.handle;

import android.text.TextUtils;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.hikvision.dmb.EthernetConfig;

public class DevinfoHandle extends DataHandle {

    /**
     * The slots are filled in order with name, ID, model, serial number, MAC and firmware version.
     * The serial number fills both the ID and the serialNumber slot.
     */
    String RESPONSE_FORMAT = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<DeviceInfo version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
            "<deviceName>%s</deviceName>\n" +
            "<deviceID>%s</deviceID>\n" +
            "<model>%s</model>\n" +
            "<serialNumber>%s</serialNumber>\n" +
            "<macAddress>%s</macAddress>\n" +
            "<firmwareVersion>%s</firmwareVersion>\n" +
            "<deviceType>InfoTerminal</deviceType>\n" +
            "</DeviceInfo>";

    @Override
    public String handleIsapi(String method, String uri, String data) {
        if ("GET".equals(method)) {
            String deviceMode = SDKApi.getApi().getDeviceType();
            String sn = SDKApi.getApi().getSerialNumber();
            String deviceName = Storage.getServerParam().getDeviceName();
            EthernetConfig conf = SDKApi.getApi().getEthernetConfig();
            // This MAC is reported when getEthernetConfig returns null.
            String mac = "00:00:00:00:00:00";
            if (conf != null) {
                mac = conf.getMacAddress();
            }
            String version = SDKApi.getApi().getSystemVersion();
            // A null or empty stored device name falls back to the serial number, so the reply
            // names the device by serial number until a name is stored.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = sn;
            }
            String resp = String.format(RESPONSE_FORMAT, deviceName, sn, deviceMode, sn, mac, version);

            logger.i("device info :" + resp);
            return resp;
        } else if ("PUT".equals(method)) {
        }
        return null;
    }
}
