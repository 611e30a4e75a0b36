/*
 * Holds up to eight PlanItems for one day in a fixed array and moves them to and from XML. Parsing
 * fills the array: initAttribute empties it, then createElement puts each parsed Item into the
 * first free slot. getPlanItems and setPlanItems sort the array in place by begin time. appendXML
 * writes the count and then one Item child per filled slot.
 */
package com.melrovo.devsetting.storage.custom.bean.plan;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.log.Logger;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class Day extends BaseParam {

    private static final Logger LOGGER = Logger.getLogger("Day", "SETTING");

    private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /**
     * Fixed size of the slot array; Items past this count in XML are parsed but not kept.
     */
    public static final int MAX_PLAN_ON_DAY = 8;

    /**
     * Count is stored as read or set and is not derived from the number of filled slots.
     */
    @Min_Max(min = 0, max = 8 * 2)
    private int mCount = 0;

    @Mark
    private PlanItem[] mPlanItems = new PlanItem[MAX_PLAN_ON_DAY];

    public int getCount() {
        return mCount;
    }

    public Day setCount(int count) {
        mCount = count;
        return this;
    }

    /**
     * Sorts the stored array itself on every call, so callers get the same array, reordered.
     */
    public PlanItem[] getPlanItems() {
        if (mPlanItems != null) {
            sortList(mPlanItems);
        }
        return mPlanItems;
    }

    public Day setPlanItems(PlanItem[] planItems) {
        mPlanItems = planItems;
        sortList(mPlanItems);
        return this;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Day day = (Day) super.clone();
        day.mPlanItems = new PlanItem[mPlanItems.length];
        for (int i = 0; i < mPlanItems.length; i++) {
            if (mPlanItems[i] != null)
                day.mPlanItems[i] = (PlanItem) mPlanItems[i].clone();
        }
        return day;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        sb.append("Day{");
        outLog(sb, "mCount", mCount);
        sb.append("mPlanItems[");
        for (int i = 0; i < mPlanItems.length; i++) {
            if (mPlanItems[i] != null) {
                outLog(sb, "day", i);
                outLog(sb, "days", mPlanItems[i]);
            }
        }
        sb.append("]}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Day) {
            Day day = (Day) obj;
            if (getCount() != day.getCount())
                return false;

            // Slots are matched by index after the other Day's array is sorted by its getter; two
            // empty slots count as equal, and a slot filled on one side only makes the Days
            // unequal.
            for (int i = 0; i < mPlanItems.length; i++) {
                if (day.getPlanItems()[i] != null || mPlanItems[i] != null) {
                    if (mPlanItems[i] == null || !mPlanItems[i].equals(day.getPlanItems()[i]))
                        return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void appendXML(TransformerHandler hd, String day) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();

        addAttribute(attributes, "count", getCount());

        addElement(hd, day, attributes);

        for (int i = 0; i < mPlanItems.length; i++) {
            if (mPlanItems[i] != null) {
                mPlanItems[i].appendXML(hd, "Item");
            }
        }

        hd.endElement("", "", day);
    }

    @Override
    public void initAttribute(Attributes attributes) {
        int tempAlarm = getInt(attributes.getValue("count"));
        setCount(tempAlarm);

        // Clears every slot before the child Items are parsed, so items from an earlier parse are
        // not kept.
        for (int i = 0; i < mPlanItems.length; i++) {
            mPlanItems[i] = null;
        }

    }

    @Override
    protected XmlHandlerCallback createElement(String localName) {
        if ("Item".equals(localName)) {
            PlanItem planItem = new PlanItem();
            // Fills the first empty slot; when all eight are taken, the new item is still returned
            // for parsing but is never stored.
            for (int i = 0; i < mPlanItems.length; i++) {
                if (mPlanItems[i] == null) {
                    mPlanItems[i] = planItem;
                    return planItem;
                }
            }
            return planItem;
        }
        return super.createElement(localName);
    }

    /**
     * Bubble sort by begin time that only swaps neighbours when both are filled, so a null slot
     * never moves. Example: begin times [80000, 60000, null, 10000] become [60000, 80000, null,
     * 10000]. Parsing packs items at the front of the array, so runs of filled slots have no gaps.
     */
    private void sortList(PlanItem[] planItems) {
        // Begin times are logged at error level before and after sorting.
        for (PlanItem pi : planItems) {
            if (pi != null) {
                LOGGER.e(pi.getBeginTime() + "");
            }
        }

        int n = planItems.length;
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - i - 1; j++) {
                if (planItems[j] != null && planItems[j + 1] != null) {
                    if (planItems[j].getBeginTime() > planItems[j + 1].getBeginTime()) {
                        PlanItem temp = planItems[j + 1];
                        planItems[j + 1] = planItems[j];
                        planItems[j] = temp;
                    }
                }
            }
        }

        for (PlanItem dayitem : planItems) {
            if (dayitem != null) {
                LOGGER.e(dayitem.getBeginTime() + "");
            }
        }
    }
}
