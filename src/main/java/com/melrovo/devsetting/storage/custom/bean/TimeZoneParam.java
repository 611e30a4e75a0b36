/*
 * Keeps a single time zone string, written to and read from the zone attribute of one XML element.
 * equals relies on a local isSameString that treats null and the empty string as the same zone.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 保存时区信息
 */
public class TimeZoneParam extends BaseParam {
    private static final long serialVersionUID = 1L;
    private String mTimeZone;

    public String getTimeZone() {
        return mTimeZone;
    }

    public TimeZoneParam setTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(40);
        builder.append("TimeZoneParam{").append(mTimeZone).append("}");

        return builder.toString();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TimeZoneParam) {
            TimeZoneParam that = (TimeZoneParam) o;
            // Uses the overriding isSameString below, so a zone never set equals one set to the
            // empty string.
            return isSameString(that.getTimeZone(), getTimeZone());
        } else {
            return false;
        }
    }

    // null 与空字符串视为相同
    @Override
    protected boolean isSameString(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }
        if (str1 == null && str2 != null && str2.length() == 0) {
            return true;
        }
        if (str2 == null && str1 != null && str1.length() == 0) {
            return true;
        }
        // Reached with both non-null, or with one null and the other non-empty, which gives false.
        // Example: (null, "") is true by the checks above, while (null, "UTC") is false here, and
        // "UTC" against "utc" differs by plain equals.
        return !(str1 == null || str2 == null) && str1.equals(str2);
    }


    @Override
    public void appendXML(TransformerHandler handler, String tag) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();
        addAttribute(attributes, "zone", mTimeZone);
        addElement(handler, tag, attributes);
        handler.endElement("", "", tag);
    }

    @Override
    public void initAttribute(Attributes atts) {
        // A missing zone attribute gives null, which equals treats as equal to an empty zone.
        setTimeZone(atts.getValue("zone"));
    }
}
