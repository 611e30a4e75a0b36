/*
 * Holds one schedule entry: an id, a value, and begin and end dates and times stored as plain
 * ints. Times use HHmmss digits without leading zeros, and convert turns one into a Calendar for
 * today's date. appendXML and initAttribute map the fields to the short attributes id, value, bd,
 * bt, ed and et, so the names in both methods must stay the same.
 */
package com.melrovo.devsetting.storage.custom.bean.plan;

import com.melrovo.common.datacheck.Link;
import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.datacheck.Time;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class PlanItem extends BaseParam {
    private static final Logger logger = Logger.getLogger("PlanItem", "SETTING");

    private static final String YYYYMMDD = "yyyyMMdd";
    private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    /**
     * Limits from the annotations: id 0 to 16, value 0 to 100.
     */
    @Link(type = 1)
    @Min_Max(min = 0, max = 16)
    private int id;

    @Min_Max(min = 0, max = 100)
    private int mValue;

    private int mBeginDate;

    /**
     * Day sorts its items by this field.
     */
    @Link(type = 2, isBeginTime = true)
    @Time
    private int mBeginTime;

    private int mEndDate;

    @Time
    @Link(type = 2)
    private int mEndTime;

    public int getId() {
        return id;
    }

    public PlanItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getValue() {
        return mValue;
    }

    public PlanItem setValue(int value) {
        mValue = value;
        return this;
    }

    public int getBeginDate() {
        return mBeginDate;
    }

    public PlanItem setBeginDate(int beginDate) {
        mBeginDate = beginDate;
        return this;
    }

    public int getBeginTime() {
        return mBeginTime;
    }

    public PlanItem setBeginTime(int beginTime) {
        mBeginTime = beginTime;
        return this;
    }

    public int getEndDate() {
        return mEndDate;
    }

    public PlanItem setEndDate(int endDate) {
        mEndDate = endDate;
        return this;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public PlanItem setEndTime(int endTime) {
        mEndTime = endTime;
        return this;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return new StringBuilder().append("PlanItem{")
                .append("id:").append(getId())
                .append(", value:").append(getValue())
                .append(", bd:").append(getBeginDate())
                .append(", bt:").append(getBeginTime())
                .append(", ed:").append(getEndDate())
                .append(", et:").append(getEndTime())
                .append('}').toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof PlanItem) {
            PlanItem planItem = (PlanItem) obj;
            result = getValue() == planItem.getValue()
                    && getEndTime() == planItem.getEndTime()
                    && getBeginTime() == planItem.getBeginTime()
                    && getEndDate() == planItem.getEndDate()
                    && getBeginDate() == planItem.getBeginDate();
        }
        return result;
    }

    /**
     * The caller's format must read the 14-digit today-plus-HHmmss string that convert builds.
     */
    public Calendar getBeginCalendar(SimpleDateFormat df) {
        return convert(getBeginTime(), df);
    }

    public Calendar getEndCalendar(SimpleDateFormat df) {
        return convert(getEndTime(), df);
    }

    /**
     * Builds a date from today's yyyyMMdd and the padded time, then parses it with the given
     * format.
     */
    private Calendar convert(int time, SimpleDateFormat df) {
        String temp = TimeUtil.parseToString(Calendar.getInstance(), YYYYMMDD);
        String timeString = String.valueOf(time);
        // HHmmss 补足6位
        while (timeString.length() < 6) {
            timeString = "0" + timeString;
        }

        Calendar calendar = Calendar.getInstance();
        Date formatData = TimeUtil.parse(temp + timeString, df);
        // If parsing yields null, the error is logged and a Calendar holding the current date and
        // time is returned, not null.
        if (formatData != null) {
            calendar.setTime(formatData);
        } else {
            logger.e("Date Parse Err\n");
        }
        return calendar;
    }

    @Override
    public void appendXML(TransformerHandler hd, String item) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();

        addAttribute(attributes, "id", getId());
        addAttribute(attributes, "value", getValue());
        addAttribute(attributes, "bd", getBeginDate());
        addAttribute(attributes, "bt", getBeginTime());
        addAttribute(attributes, "ed", getEndDate());
        addAttribute(attributes, "et", getEndTime());

        addElement(hd, item, attributes);

        hd.endElement("", "", item);
    }

    @Override
    public void initAttribute(Attributes attributes) {
        setId(getInt(attributes.getValue("id")));
        setValue(getInt(attributes.getValue("value")));
        setBeginDate(getInt(attributes.getValue("bd")));
        setBeginTime(getInt(attributes.getValue("bt")));
        setEndDate(getInt(attributes.getValue("ed")));
        setEndTime(getInt(attributes.getValue("et")));

    }
}
