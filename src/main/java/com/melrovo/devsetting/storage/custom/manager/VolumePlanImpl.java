/*
 * Drives the device volume from a timed plan in VolumeParam: outside plan periods it applies the
 * base volume, and inside one it applies that period's value. All work goes through checkTime,
 * which runs on the handler's looper through WHAT_CHECK_TIME messages. These are posted on
 * creation, on a config change, on a terminal-volume event and when a start or stop timer fires.
 * checkTime finds the next period boundary, applies a volume, arms mStartTimeUnit or mStopTimeUnit
 * at that boundary, and inside a period arms mTimeUnit to reapply the volume every few seconds.
 * The three timers and the volume field are shared state rebuilt on each check, and onDoDestroy
 * unregisters from the event bus and clears them all.
 */
package com.melrovo.devsetting.storage.custom.manager;

import android.os.Handler;
import android.os.Message;

import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.event.EventType;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.plan.Day;
import com.melrovo.devsetting.storage.custom.bean.plan.PlanItem;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.devsetting.storage.custom.time.ITimeCallback;
import com.melrovo.devsetting.storage.custom.time.TimeUnit;
import com.melrovo.log.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolumePlanImpl implements OnConfigChangeListener<VolumeParam> {
    private static final Logger logger = Logger.getLogger("VolumePlanImpl", "SETTING");
    /**
     * Seconds between re-applications of the period volume, because TimeUnit.restart(long) counts
     * in seconds.
     */
    private static final int CHECK_TIME = 5;
    private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    /**
     * 计划时段内的音量
     */
    private int volume = 0;
    private int count = 0;
    /**
     * Cached settings; null until onChange or the first check loads them from BaseStorageApi.
     */
    private VolumeParam mVolumeParam = null;
    /**
     * Fires at the end of the current plan period.
     */
    private TimeUnit mStopTimeUnit = new TimeUnit();
    /**
     * Fires at the start of the next plan period.
     */
    private TimeUnit mStartTimeUnit = new TimeUnit();
    /**
     * Repeating timer that rewrites the volume while inside a period.
     */
    private TimeUnit mTimeUnit = new TimeUnit();
    /**
     * Built with the no-argument Handler constructor, so it binds to the constructing thread's
     * Looper, which must exist; every checkTime runs on that thread.
     */
    private Handler mHandler = new VolumeHandler(this);
    private ITimeCallback mStartCallback = new ITimeCallback() {
        @Override
        public void onTimeOver() {
            // Dropping queued checks first keeps only one pending check; TimeUnit callbacks run on
            // the main looper, and this hands the work to mHandler.
            mHandler.removeMessages(VolumeHandler.WHAT_CHECK_TIME);
            mHandler.obtainMessage(VolumeHandler.WHAT_CHECK_TIME).sendToTarget();
        }
    };
    private ITimeCallback mStopCallback = new ITimeCallback() {
        @Override
        public void onTimeOver() {
            mHandler.removeMessages(VolumeHandler.WHAT_CHECK_TIME);
            mHandler.obtainMessage(VolumeHandler.WHAT_CHECK_TIME).sendToTarget();
            // The period is over, so the repeating reapply timer is cleared before the queued
            // check decides what comes next.
            mTimeUnit.setCallback(null);
            mTimeUnit.onDestroy();
        }
    };
    private ITimeCallback mTimeCallback = new ITimeCallback() {
        @Override
        public void onTimeOver() {
            setVolume(volume);
            // Re-arms itself so the period volume is written again every CHECK_TIME seconds until
            // the stop timer or a new check destroys it.
            mTimeUnit.restart(CHECK_TIME);
        }
    };


    public VolumePlanImpl() {
        // Initial check; mVolumeParam is still null, so checkTime loads it from storage.
        mHandler.obtainMessage(VolumeHandler.WHAT_CHECK_TIME).sendToTarget();
        // Registration is what delivers terminalVolumeChange; onDoDestroy must unregister it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onChange(VolumeParam param) {
        mVolumeParam = param;
        // Replaces any pending check, including a delayed one from terminalVolumeChange, with an
        // immediate one.
        mHandler.removeMessages(VolumeHandler.WHAT_CHECK_TIME);
        mHandler.obtainMessage(VolumeHandler.WHAT_CHECK_TIME).sendToTarget();
    }

    @Override
    public void onDoDestroy() {
        EventBus.getDefault().unregister(this);
        mStartTimeUnit.onDestroy();
        mStopTimeUnit.onDestroy();
        mTimeUnit.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * POSTING runs this on whatever thread posts the event, so it only touches timers and handler
     * messages and leaves checkTime to the handler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void terminalVolumeChange(DMBEvent event) {
        if (event == null || !event.isEvent(EventType.VOLUME_TERMINAL_CHANGED)) return;
        mVolumeParam = BaseStorageApi.getApi().getVolumeParam();
        // Stops the periodic reapply so the new terminal volume is not overwritten at once; if no
        // boundary is found below, the timer stays paused and no recheck is scheduled.
        mTimeUnit.pause();
        TimeInfo timeInfo = findTime(mVolumeParam.getVolumeStatus());
        if (timeInfo != null) {
            mHandler.removeMessages(VolumeHandler.WHAT_CHECK_TIME);
            Message msg = mHandler.obtainMessage(VolumeHandler.WHAT_CHECK_TIME);
            // After five seconds a full check applies the plan or base volume again, replacing any
            // queued check.
            mHandler.sendMessageDelayed(msg, 5 * 1000L);
        }
    }

    /**
     * Pauses all three timers, then branches on the next boundary. No boundary means no active
     * plan, so the timers are destroyed and the base volume applies. A start boundary means now is
     * outside any period, and an end boundary means now is inside one.
     */
    private void checkTime() {
        mStopTimeUnit.pause();
        mStartTimeUnit.pause();
        mTimeUnit.pause();
        if (mVolumeParam == null) {
            mVolumeParam = BaseStorageApi.getApi().getVolumeParam();
        }
        logger.d("volume param:" + mVolumeParam.getVolume());
        TimeInfo timeInfo = findTime(mVolumeParam.getVolumeStatus());
        if (timeInfo == null) {
            mStartTimeUnit.onDestroy();
            mStopTimeUnit.onDestroy();
            mTimeUnit.onDestroy();
            setVolume(mVolumeParam.getVolume());
        } else {
            logger.i(timeInfo.toString());
            // Next event is a start, so the base volume holds until mStartTimeUnit fires at that
            // wall-clock time and triggers another check.
            if (timeInfo.isStart) {
                mStopTimeUnit.onDestroy();
                mTimeUnit.onDestroy();
                setVolume(mVolumeParam.getVolume());
                mStartTimeUnit.setCallback(mStartCallback);
                mStartTimeUnit.restart(true, timeInfo.time.getTimeInMillis());
            } else {
                // Next event is an end, so the period's value is applied and kept in volume for
                // mTimeCallback; with CHECK_TIME 5 it is rewritten every 5 s until the end time.
                mStartTimeUnit.onDestroy();
                setVolume(timeInfo.value);
                volume = timeInfo.value;
                mStopTimeUnit.setCallback(mStopCallback);
                mStopTimeUnit.restart(true, timeInfo.time.getTimeInMillis());
                mTimeUnit.setCallback(mTimeCallback);
                mTimeUnit.restart(CHECK_TIME);
            }
        }
    }

    private void setVolume(int volume) {
        logger.i("Set volume [" + volume + "]");
        BasicSetting.setVolume(volume);
    }

    /**
     * Type 1 repeats the first Day every day and looks up to three days ahead; other types treat
     * days as a Monday-first week.
     */
    private TimeInfo findTime(TimingPlan plan) {
        if (!plan.isEnable()) {
            logger.i("The plan is disable.");
            return null;
        }
        // 类型1：每天都按第一天的计划执行
        if (plan.getType() == 1) {
            // after=true with add 0 scans today first, then shifts every entry one day per pass,
            // covering today and the next two days.
            return findTime(convert(plan.getDays()[0], 0), true, 0);
        } else {
            return findTimeInWeek(plan.getDays());
        }
    }

    private TimeInfo findTimeInWeek(Day[] days) {
        DayInfo[] dayInfos = new DayInfo[days.length];
        // 今天在 days 中的下标，周一为0
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
        if (today < 0) {
            today = 6;
        }
        int add = 0;
        int week = 0;
        do {
            for (int i = 0; i < days.length; i++) {
                if (dayInfos[i] == null) {
                    dayInfos[i] = new DayInfo();
                    // The offset i - today dates each weekday within the current week; on
                    // Wednesday (today 2), Monday's entries land two days back. Lists are cached,
                    // so later passes shift the same Calendars.
                    dayInfos[i].info = convert(days[i], i - today);
                }
                // Each list is scanned once; days are in Monday-first order and each list is
                // time-sorted, so the first entry not before now is the next boundary.
                TimeInfo timeInfo = findTime(dayInfos[i].info, false, add);
                if (timeInfo != null) {
                    return timeInfo;
                }
            }
            if (add == 0) {
                // Later passes move every cached entry another seven days, so the loop covers this
                // week, next week and the week after.
                add = 7;
            }
            week++;
        } while (week < 3);
        return null;
    }

    /**
     * Returns the first entry whose time is not before now. Each pass first adds add days to every
     * entry in place, so the call changes the list's Calendars. Without after, only one pass runs.
     */
    private TimeInfo findTime(List<TimeInfo> list, boolean after, int add) {
        if (list == null || list.size() == 0) {
            logger.i("[findTime] not find play");
            return null;
        }
        Calendar current = Calendar.getInstance();
        int day = 0;
        do {
            for (TimeInfo time : list) {
                time.time.set(Calendar.DAY_OF_MONTH, time.time.get(Calendar.DAY_OF_MONTH) + add);
                if (!time.time.before(current)) return time;
            }
            // A zero offset becomes one day, so repeat passes step forward a day at a time.
            if (add == 0) add++;
            day++;
        } while (after && day < 3);
        return null;
    }

    /**
     * Turns each PlanItem into a start and an end TimeInfo carrying its value, both dated today
     * plus add days and kept in time order; a null day yields null.
     */
    private List<TimeInfo> convert(Day day, int add) {
        if (day == null) return null;
        List<TimeInfo> list = new ArrayList<>();
        PlanItem[] items = day.getPlanItems();
        // Holds the day of the month; a lenient Calendar rolls month + add over month ends, so the
        // 30th plus 3 in a 31-day month becomes the 2nd of the next month.
        int month = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat(YYYYMMDDHHMMSS);
        logger.i(items.length + "");
        sortList(items);
        for (PlanItem item : items) {
            if (item == null) continue;
            TimeInfo info = new TimeInfo();
            info.value = item.getValue();
            info.isStart = true;
            info.time = item.getBeginCalendar(sdf);
            info.time.set(Calendar.DAY_OF_MONTH, month + add);
            addList(info, list);
            info = new TimeInfo();
            info.isStart = false;
            info.value = item.getValue();
            info.time = item.getEndCalendar(sdf);
            info.time.set(Calendar.DAY_OF_MONTH, month + add);
            addList(info, list);
        }
        return list;
    }

    /**
     * Bubble sort by begin time in place; any pair with a null slot is skipped, so nulls are never
     * moved.
     */
    private void sortList(PlanItem[] items) {
        for (PlanItem item : items) {
            if (item != null) logger.e(item.getBeginTime() + "");
        }
        int len = items.length;
        for (int i = 0; i < len - 1; i++) {
            for (int j = 0; j < len - i - 1; j++) {
                if (items[j] == null || items[j + 1] == null) continue;
                if (items[j].getBeginTime() > items[j + 1].getBeginTime()) {
                    PlanItem item = items[j + 1];
                    items[j + 1] = items[j];
                    items[j] = item;
                }
            }
        }
        for (PlanItem item : items) {
            if (item != null) logger.e(item.getBeginTime() + "");
        }
    }

    /**
     * Inserts before the first entry strictly later than newInfo, so equal times keep insertion
     * order; a start and an end at the same time stay start first.
     */
    private void addList(TimeInfo newInfo, List<TimeInfo> list) {
        int size = list.size();
        if (size == 0) {
            list.add(newInfo);
            return;
        }

        for (int i = 0; i < size; i++) {
            TimeInfo info = list.get(i);
            if (info.time.after(newInfo.time)) {
                list.add(i, newInfo);
                return;
            }
        }
        list.add(newInfo);
    }

    /**
     * isStart marks a period's beginning rather than its end; value is that period's volume.
     */
    private class TimeInfo {
        boolean isStart;
        Calendar time;
        int value;

        @Override
        public String toString() {
            return isStart + ":" + value + ":" + TimeUtil.parseToString(time);
        }
    }

    private class DayInfo {
        List<TimeInfo> info;
    }

    private static class VolumeHandler extends Handler {
        private static final int WHAT_CHECK_TIME = 1;
        /**
         * Weak so queued messages do not keep the plan alive; once it is collected, messages are
         * ignored.
         */
        private WeakReference<VolumePlanImpl> mVolumePlanWeak;

        public VolumeHandler(VolumePlanImpl volume) {
            mVolumePlanWeak = new WeakReference<VolumePlanImpl>(volume);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VolumePlanImpl volumePlan = mVolumePlanWeak.get();
            if (volumePlan == null) return;
            if (msg.what == WHAT_CHECK_TIME) {
                volumePlan.checkTime();
            }
        }
    }
}
