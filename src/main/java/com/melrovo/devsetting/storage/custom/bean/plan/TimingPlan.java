/*
 * Holds a timing plan made of an enable flag, a plan type (daily or weekly), seven day slots and
 * valid start and end time strings, and moves it to and from XML. When writing, appendXML writes
 * the enable and type attributes, then one Day child per filled slot, then closes the element.
 * When reading, initAttribute must run first: it sets the flags and empties every slot, and
 * createElement then puts each Day child into the first empty slot in document order. Only clone,
 * recovery and equals touch the days as a whole.
 */
package com.melrovo.devsetting.storage.custom.bean.plan;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TimingPlan extends BaseParam {//定时计划
    //定时计划的方式(天、周)
    public static final int PLAN_TYPE_DAY = 1;
    public static final int PLAN_TYPE_WEEK = 2;
    /**
     * Fixes the day array at seven slots, one per weekday in a weekly plan.
     */
    private static final int WEEK_NUM = 7;

    private boolean mEnable = false;
    /**
     * Lists 1 and 2, the values of PLAN_TYPE_DAY and PLAN_TYPE_WEEK.
     */
    @Opt(data = "1,2")
    private int mType = PLAN_TYPE_DAY;
    @Mark
    private Day[] mDays = new Day[WEEK_NUM];

    public int getType() {
        return mType;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public TimingPlan setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public TimingPlan setType(int type) {
        mType = type;
        return this;
    }

    public Day[] getDays() {
        return mDays;
    }

    public TimingPlan setDays(Day[] days) {
        mDays = days;
        return this;
    }
    
    private String validStartTime;
    private String validEndTime;
    
    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the reference to the day array, so a new array is built and each Day
        // is cloned; the copy then shares no Day objects with the original, and empty slots stay
        // null.
        TimingPlan plan = (TimingPlan) super.clone();
        plan.mDays = new Day[mDays.length];
        for (int i = 0; i < mDays.length; i++) {
            plan.mDays[i] = mDays[i] == null ? null : (Day) mDays[i].clone();
        }
        return plan;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(256);
        builder.append("TimingPlan{");
        outLog(builder, "mEnable", mEnable);
        builder.append("play[");
        for (int i = 0; i < mDays.length; i++) {
            if (mDays[i] != null) {
                outLog(builder, "week", i);
                outLog(builder, "days", mDays[i]);
            }
        }
        builder.append("]}");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimingPlan) {
            TimingPlan timingPlan = (TimingPlan) obj;
            // The valid start and end times take no part in equality.
            if (timingPlan.isEnable() != isEnable() || timingPlan.getType() != getType()) {
                return false;
            }
            for (int i = 0; i < mDays.length; i++) {
                // A slot that is empty on both sides counts as equal; if only this side is empty,
                // the next check returns false.
                if (timingPlan.getDays()[i] == null && mDays[i] == null) {
                    continue;
                }
                if (mDays[i] == null || !mDays[i].equals(timingPlan.getDays()[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void recovery() {
        // Resets to a disabled daily plan with every slot empty; the valid start and end times
        // keep their values.
        setEnable(false);
        setType(PLAN_TYPE_DAY);
        for (int i = 0; i < mDays.length; i++) {
            mDays[i] = null;
        }
    }

    @Override
    public void appendXML(TransformerHandler handler, String elementName) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();
        addAttribute(attributes, "enable", isEnable());
        addAttribute(attributes, "type", getType());
        addElement(handler, elementName, attributes);
        for (int i = 0; i < mDays.length; i++) {
            // A weekly plan fills each empty slot with a new Day before writing, so its XML always
            // holds seven Day elements. This also changes this object's array. A daily plan writes
            // only the filled slots.
            if (mType == PLAN_TYPE_WEEK && mDays[i] == null) {//保证一定有值
                mDays[i] = new Day();
            }
            if (mDays[i] != null) {
                mDays[i].appendXML(handler, "Day");
            }
        }
        handler.endElement("", "", elementName);
    }

    @Override
    public void initAttribute(Attributes attributes) {
        setEnable(getBoolean(attributes.getValue("enable")));
        setType(getInt(attributes.getValue("type")));
        // Slots are cleared here so that the Day children parsed next fill the array from index 0.
        for (int i = 0; i < mDays.length; i++) {
            mDays[i] = null;
        }
    }

    @Override
    protected XmlHandlerCallback createElement(String name) {
        // The k-th Day child goes into slot k-1. An eighth child finds no empty slot, so it is
        // parsed into a Day that is not stored.
        if ("Day".equals(name)) {
            Day day = new Day();
            for (int i = 0; i < mDays.length; i++) {
                if (mDays[i] == null) {
                    mDays[i] = day;
                    return day;
                }
            }
            return day;
        }
        return super.createElement(name);
    }
}
