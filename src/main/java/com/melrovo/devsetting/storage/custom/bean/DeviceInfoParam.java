/*
 * Holds a device name and a screen lock flag and writes or reads them as two attributes on one XML
 * element. The name starts as the serial number reported by InfoSystemApi, and recovery puts the
 * name back to that value while leaving the lock flag as it is. appendXML and initAttribute use
 * the same attribute names, so what one writes the other reads.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.hikvision.dmb.system.InfoSystemApi;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class DeviceInfoParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    private String deviceName = InfoSystemApi.getSerialNumber();
    /**
     * The lock flag starts true; each one-argument constructor sets only its own field and leaves
     * the other at its initial value.
     */
    private boolean screenLock = true;

    public DeviceInfoParam() {
        super();
    }

    public DeviceInfoParam(final String deviceName) {
        super();
        this.deviceName = deviceName;
    }

    public DeviceInfoParam(final boolean screenLock) {
        super();
        this.screenLock = screenLock;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "DeviceInfoParam{" + "deviceName:" + deviceName + "}";
    }

    /**
     * Both deviceName and screenLock take part in equality.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean ret = false;
        if (obj instanceof DeviceInfoParam) {
            final DeviceInfoParam param = (DeviceInfoParam) obj;
            // A null name equals only another null name, so two objects without a name are still
            // equal when their lock flags match.
            if ((this.deviceName == null ? param.getDeviceName() == null
                    : this.deviceName.equals(param.getDeviceName()))
                    && param.isScreenLock() == this.screenLock) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void recovery() {
        setDeviceName(InfoSystemApi.getSerialNumber());
    }

    @Override
    public void appendXML(final TransformerHandler handler, final String tag) throws SAXException {
        final AttributesImpl att = new AttributesImpl();
        addAttribute(att, "deviceName", getDeviceName());
        addAttribute(att, "screenLock", isScreenLock());
        addElement(handler, tag, att);
        // The element is closed right after it is opened because this parameter has no child
        // elements.
        handler.endElement("", "", tag);
    }

    @Override
    public void initAttribute(final Attributes attr) {
        setDeviceName(attr.getValue("deviceName"));
        // Only the exact text true gives true, so a missing attribute or True reads as false; a
        // missing deviceName attribute leaves the name null.
        setScreenLock("true".equals(attr.getValue("screenLock")));
    }

    public boolean isScreenLock() {
        return screenLock;
    }

    public void setScreenLock(final boolean screenLock) {
        this.screenLock = screenLock;
    }
}
