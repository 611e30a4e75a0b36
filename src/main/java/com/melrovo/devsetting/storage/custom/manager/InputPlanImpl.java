/*
 * Schedules the next start or end event of a TimingPlan using three TimeUnit timers. Each change,
 * and each timer firing, runs checkPlan. checkPlan pauses every timer, finds the earliest plan
 * time that is not before now and arms either the start or the stop timer for it. Daily plans read
 * day slot 0. Weekly plans treat slot 0 as Monday through slot 6 as Sunday. Each PlanItem becomes
 * a begin and an end entry whose day of month is moved to today plus an offset.
 */
package com.melrovo.devsetting.storage.custom.manager;

import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.plan.Day;
import com.melrovo.devsetting.storage.custom.bean.plan.PlanItem;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.devsetting.storage.custom.time.ITimeCallback;
import com.melrovo.devsetting.storage.custom.time.TimeUnit;
import com.melrovo.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InputPlanImpl implements OnConfigChangeListener<TimingPlan> {
    private static final Logger logger = Logger.getLogger("InputPlanImpl", "SETTING");
    private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final int INPUT_HDMI = 1;
    public static final int INPUT_NORMAL = 2;
    public static final int INPUT_VGA = 3;
    private TimingPlan mTimingPlan;
    private TimeUnit mStopTimeUnit;
    private TimeUnit mStartTimeUnit;
    private TimeUnit mTimeUnit;

    public InputPlanImpl() {
        mStopTimeUnit = new TimeUnit();
        mStartTimeUnit = new TimeUnit();
        mTimeUnit = new TimeUnit();
    }

    @Override
    public void onChange(TimingPlan timingPlan) {
        mTimingPlan = timingPlan;
        // A null plan is stored and then ignored, and checkPlan does not run, so any armed timer
        // is left untouched.
        if (null == mTimingPlan) {
            return;
        }
        logger.i("onChange: " + mTimingPlan.toString());
        if (mTimingPlan != null) {
            checkPlan();
        }
    }

    @Override
    public void onDoDestroy() {

    }


    private void checkPlan() {

        // Every timer is paused first, so that only the one chosen below is restarted.
        mStopTimeUnit.pause();
        mStartTimeUnit.pause();
        mTimeUnit.pause();
        if (mTimingPlan == null) {
            return;
        }
        TimeInfo info = findTime(mTimingPlan);
        if (info == null) {
            mStartTimeUnit.onDestroy();
            mStopTimeUnit.onDestroy();
            mTimeUnit.onDestroy();
        } else {
            logger.i(info.toString());
            // For a start event, the stop timer and mTimeUnit are destroyed and the start timer is
            // restarted with the event's epoch milliseconds.
            if (info.isStart) {
                mStopTimeUnit.onDestroy();
                mTimeUnit.onDestroy();
                mStartTimeUnit.setCallback(mStartCallback);
                mStartTimeUnit.restart(true, info.time.getTimeInMillis());
                return;
            } else {
                mStartTimeUnit.onDestroy();
                mStopTimeUnit.setCallback(mStopCallback);
                mStopTimeUnit.restart(true, info.time.getTimeInMillis());
            }
        }
    }

    private TimeInfo findTime(TimingPlan plan) {
        if (!plan.isEnable()) {
            logger.i("The plan is disable.");
            return null;
        }
        if (plan.getType() == TimingPlan.PLAN_TYPE_DAY) {
            // Only slot 0 is used, with offset 0. Because loop is true, findTime tries today, then
            // adds one day, then another: today, tomorrow and the day after.
            return findTime(convert(plan.getDays()[0], 0), true, 0);
        } else {
            return findTimeInWeek(plan.getDays());
        }
    }

    private TimeInfo findTimeInWeek(Day[] days) {
        DayInfo[] cache = new DayInfo[days.length];
        // Calendar counts Sunday as 1 and Monday as 2, so Monday becomes 0 and Saturday 5; Sunday
        // gives -1 and is set to 6.
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
        if (week < 0) {
            week = 6;
        }
        int modify = 0;
        // Runs three passes over the seven slots. The cached times are shifted by 0 on the first
        // pass and by a further 7 days on each later pass, so +0, +7 and then +14 days in total.
        // For example, on a Wednesday (week 2), slot 0 gets offset -2, which is Monday of this
        // week. That time is already past in pass 1, so it is found in pass 2 as next Monday.
        for (int num = 0; num < 3; ) {
            for (int i = 0; i < days.length; i++) {
                // Each slot is converted only once, so every shift acts on the same Calendar
                // objects and the shifts add up.
                if (cache[i] == null) {
                    cache[i] = new DayInfo();
                    cache[i].info = convert(days[i], i - week);
                }
                // loop is false, so each call makes a single pass.
                TimeInfo timeInfo = findTime(cache[i].info, false, modify);
                if (timeInfo != null) {
                    return timeInfo;
                }
            }
            if (modify == 0) {
                modify = 7;
            }
            num++;
        }
        return null;
    }

    private TimeInfo findTime(List<TimeInfo> info, boolean loop, int modify) {
        if (info == null || info.size() == 0) {
            logger.i("[findTime] not find play");
            return null;
        }
        Calendar now = Calendar.getInstance();
        int num = 0;

        do {
            for (TimeInfo count : info) {
                // Shifts the Calendar in place, so repeated passes build on earlier shifts. The
                // default lenient Calendar carries overflow into the next month, so January 32
                // becomes February 1.
                count.time.set(Calendar.DAY_OF_MONTH, count.time.get(Calendar.DAY_OF_MONTH) + modify);
                // The list is sorted, so the first entry not before now is the earliest upcoming
                // one; an entry exactly at now counts.
                if (!count.time.before(now)) {
                    return count;
                }
            }
            if (modify == 0) {
                modify++;
            }
            num++;
        } while (loop && num < 3);
        return null;
    }

    private List<TimeInfo> convert(Day mDay, int offset) {
        if (mDay == null) {
            return null;
        }
        List<TimeInfo> info = new ArrayList<TimeInfo>();
        PlanItem[] plans = mDay.getPlanItems();
        // Only the day of month is replaced, with today's day plus the offset; the other fields
        // come from the PlanItem's calendars.
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat(YYYYMMDDHHMMSS);
        for (PlanItem plan : plans) {
            if (plan == null) {
                continue;
            }
            // Each PlanItem gives two entries, a start and an end, both carrying the item's value.
            TimeInfo timeInfo = new TimeInfo();
            timeInfo.value = plan.getValue();
            timeInfo.isStart = true;
            timeInfo.time = plan.getBeginCalendar(format);
            timeInfo.time.set(Calendar.DAY_OF_MONTH, nowDay + offset);
            addList(timeInfo, info);

            timeInfo = new TimeInfo();
            timeInfo.isStart = false;
            timeInfo.value = plan.getValue();
            timeInfo.time = plan.getEndCalendar(format);
            timeInfo.time.set(Calendar.DAY_OF_MONTH, nowDay + offset);
            addList(timeInfo, info);
        }
        return info;
    }

    /**
     * Keeps the list sorted by inserting before the first entry that is strictly later. Entries at
     * the same time therefore keep the order in which they were added.
     */
    private void addList(TimeInfo info, List<TimeInfo> list) {
        int size = list.size();
        if (size == 0) {
            list.add(info);
            return;
        }
        for (int i = 0; i < size; i++) {
            final TimeInfo time = list.get(i);
            if (time.time.after(info.time)) {
                list.add(i, info);
                return;
            }
        }
        list.add(info);
    }

    private ITimeCallback mStartCallback = new ITimeCallback() {
        @Override
        public void onTimeOver() {
            // When a start time is reached, the schedule is worked out again to arm the next
            // event.
            checkPlan();
        }
    };

    private ITimeCallback mStopCallback = new ITimeCallback() {
        @Override
        public void onTimeOver() {
            // When an end time is reached, the schedule is worked out again, and then mTimeUnit's
            // callback is cleared and the timer is destroyed.
            checkPlan();
            mTimeUnit.setCallback(null);
            mTimeUnit.onDestroy();
        }
    };

    private class TimeInfo {
        boolean isStart;
        Calendar time;
        int value;

        @Override
        public String toString() {
            return isStart + ":" + value + ":" + TimeUtil.parseToString(time);
        }
    }

    /**
     * Caches one slot's converted list so that the week search can shift it from one pass to the
     * next.
     */
    private class DayInfo {
        List<TimeInfo> info;
    }
}
