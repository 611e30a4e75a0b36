/*
 * Stores a temperature protection setting: an on/off flag plus two integer thresholds, defaulting
 * to off, 50 and 55. recovery restores those defaults and equals compares all three values. The
 * XML methods write and read them as the enable, protected and security attributes of one element
 * with no children.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TemperatureParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    // 默认关闭
    private boolean mEnable = false;
    /**
     * Default security threshold; recovery sets it back to 50.
     */
    private int mSecurityValue = 50;
    /**
     * Default protected threshold; recovery sets it back to 55.
     */
    private int mProtectedValue = 55;

    public boolean isEnable() {
        return mEnable;
    }

    public TemperatureParam setEnable(boolean enable) {
        this.mEnable = enable;
        return this;
    }

    public int getSecurityValue() {
        return mSecurityValue;
    }

    public TemperatureParam setSecurityValue(int securityValue) {
        this.mSecurityValue = securityValue;
        return this;
    }

    public int getProtectedValue() {
        return mProtectedValue;
    }

    public TemperatureParam setProtectedValue(int protectedValue) {
        this.mProtectedValue = protectedValue;
        return this;
    }

    /**
     * Short keys: en is the flag, sv the security value and pv the protected value. Example: the
     * defaults print TemperatureParam{en:false, sv:50, pv:55}.
     */
    @Override
    public String toString() {
        return new StringBuilder(100)
                .append("TemperatureParam{en:").append(isEnable())
                .append(", sv:").append(getSecurityValue())
                .append(", pv:").append(getProtectedValue()).append("}")
                .toString();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TemperatureParam) {
            TemperatureParam that = (TemperatureParam) obj;
            return that.isEnable() == isEnable()
                    && that.getSecurityValue() == getSecurityValue()
                    && that.getProtectedValue() == getProtectedValue();
        } else {
            return false;
        }
    }

    @Override
    public void recovery() {
        setEnable(false);
        setSecurityValue(50);
        setProtectedValue(55);
    }

    @Override
    public void appendXML(TransformerHandler handler, String tag) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();
        addAttribute(attributes, "enable", mEnable);
        addAttribute(attributes, "protected", mProtectedValue);
        addAttribute(attributes, "security", mSecurityValue);
        addElement(handler, tag, attributes);
        handler.endElement("", "", tag);
    }

    /**
     * Attribute names must match those in appendXML; the setters check no range, so whatever
     * integer getInt yields is kept.
     */
    @Override
    public void initAttribute(Attributes atts) {
        setEnable(getBoolean(atts.getValue("enable")));
        setProtectedValue(getInt(atts.getValue("protected")));
        setSecurityValue(getInt(atts.getValue("security")));
    }
}
