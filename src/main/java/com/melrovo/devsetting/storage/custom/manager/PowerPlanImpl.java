/*
 * Turns a stored timing plan into the device's next scheduled power-off and power-on moments, then
 * programs them through the device SDK when an MCU is supported, or otherwise as AlarmManager
 * alarms delivered to AlarmReceiver. findTime checks the plan and fills a three-slot array with
 * the nearest future on/off boundaries, which convert builds and addList keeps sorted. setPlan
 * picks an on/off pair from those slots, sends an auto-close or cancel broadcast, and hands the
 * pair to setRtcWakePara. With no usable plan it clears existing schedules instead, and reboots if
 * the screen is dark.
 */
package com.melrovo.devsetting.storage.custom.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.service.AlarmReceiver;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.PreferencesUtils;
import com.melrovo.devsetting.storage.custom.bean.plan.Day;
import com.melrovo.devsetting.storage.custom.bean.plan.PlanItem;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PowerPlanImpl implements OnConfigChangeListener<TimingPlan> {
	private static final Logger logger = Logger.getLogger(PowerPlanImpl.class.getSimpleName(), "SETTING");
	/**
	 * Five minutes in milliseconds: when the next on-time is further away than this, setPlan
	 * schedules shutdown this long after now; TIME_INTERVAL_SECOND is the same span in seconds
	 * (300).
	 */
	private static final long TIME_INTERVAL = 5 * 60000;
	private static final long TIME_INTERVAL_SECOND = TIME_INTERVAL / 1000;
	private static final String ACTION_OFF_TIME = "action_off_time";
	private static final String ACTION_ON_TIME = "action_ON_time";
	private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

	/**
	 * Applies the stored plan and returns the inverse of setPlan's result. It is true when there
	 * is no usable plan, when now lies inside an on period, or when the next on-time is within
	 * five minutes, and false when shutdown five minutes from now was scheduled.
	 */
	public static boolean isPowerOn() {
        return !setPlan(BaseStorageApi.getApi().getPowerPlan());
	}

	@Override
	public void onChange(TimingPlan config) {
		check(config);
	}

	/**
	 * A null plan falls back to the stored plan, so a caller can force a re-evaluation without
	 * passing one.
	 */
	public void check(TimingPlan plan) {
		if (plan == null) {
			plan = BaseStorageApi.getApi().getPowerPlan();
		}
		setPlan(plan);
	}

	/**
	 * Cancels any scheduled on/off on whichever backend the device uses, resets the stored
	 * off-time state to 1 and broadcasts a cancel of any pending auto close.
	 */
	private static void clearPlan() {
		if (SdkUtils.getInstance().isSupportMcu()) {
			clearRtcWake();
			logger.i("Is mcu ,clearRtcWake");
		} else {
			clearRtcWake(ServiceApplication.getAppContext());
			logger.i("Not mcu ,clearRtcWake");
		}
		PreferencesUtils.setOffTime(1);
		sendBroadcast("com.hikvision.ACTION_CANCEL_AUTO_CLOSE_DEVICE");
	}

	/**
	 * times[0] is the nearest future boundary and times[1] and times[2] are the two after it. If
	 * times[0] is an on-time, now lies in an off period; otherwise now lies inside an on period.
	 */
	private static boolean setPlan(TimingPlan plan) {
		boolean isPowerOn = true;
		TimeInfo[] times = findTime(plan);
		// An empty first slot means a null plan, an invalid date window, a disabled plan, or no
		// future boundary found.
		if (times[0] == null) {
			logger.i("No power plan");
			clearPlan();

			if (!SDKApi.getApi().isScreenBright()){
				logger.i("power plan disable, the screen is not open,reboot");
				SDKApi.getApi().reboot();
			}
			isPowerOn = false;
		} else {
			logger.i(times[0].toString() + ", " + times[1].toString() + ", " + times[2].toString() + ", "
					+ TimeUtil.parseToString(Calendar.getInstance()));
			PreferencesUtils.setOffTime(1);
			Calendar onTime = null;
			Calendar offTime = null;
			if (times[0].isOnTime()) {
			    //判断当前是否是开机时间
				logger.i("current Time is OffTime");
				long endTime = times[0].time.getTimeInMillis();
				long curTime = System.currentTimeMillis();
				//距离开机足够长
				if ((int) (endTime - curTime) > TIME_INTERVAL) {
					onTime = times[0].time;
					offTime = Calendar.getInstance();
					offTime.setTimeInMillis(curTime + TIME_INTERVAL);
					PreferencesUtils.setOffTime(2);
					//关机时间为当前时间五分钟后
					if (SdkUtils.getInstance().isSupportMcu()) {
                        // Value sent as the offtime extra: 300 minus the seconds field of the
                        // computed off time, so an off time of 20:05:20 gives 280.
                        int second = 300 - offTime.get(Calendar.SECOND);
					    sendBroadcastAsUser("com.hikvision.ACTION_AUTO_CLOSE_DEVICE", second, SdkUtils.getInstance().isSupportMcu());
					}else {
						sendBroadcast("com.hikvision.ACTION_AUTO_CLOSE_DEVICE");
					}
					//距离开机时间比较近
				} else {
					// The next on-time is within five minutes, so no shutdown is scheduled now;
					// the following cycle is used instead, with off at times[1] and wake at
					// times[2].
					onTime = times[2].time;
					offTime = times[1].time;
					sendBroadcast("com.hikvision.ACTION_CANCEL_AUTO_CLOSE_DEVICE");
					isPowerOn = false;
				}
			    //在开机时间内
			} else {
				logger.i("current Time is OnTime");
				// For example, the same 08:00–18:00 plan at 10:00 gives times[0] = off 18:00 today
				// and times[1] = on 08:00 tomorrow.
				onTime = times[1].time;
				offTime = times[0].time;
				logger.i("isScreenBright:" + SDKApi.getApi().isScreenBright());
				//屏幕未亮时打开背光
				if (!SDKApi.getApi().isScreenBright()) {
					SDKApi.getApi().enableBacklight();
				}
				sendBroadcast("com.hikvision.ACTION_CANCEL_AUTO_CLOSE_DEVICE");
				isPowerOn = false;
			}
			logger.i("on time :" + onTime.getTime().toString() + " offtime: " + offTime.getTime().toString());
			//设置mcu 开启关机时间
			if (SdkUtils.getInstance().isSupportMcu()) {
				setRtcWakePara(onTime, offTime);
				logger.i("Is mcu ,setRtcWakePara done");
			}else {
				setRtcWakePara(getContext(), onTime, offTime);
				logger.i("Not mcu ,setRtcWakePara done");
			}
		}
		return isPowerOn;
	}

	private static void sendBroadcast(String action) {
		logger.i("sendBroadcast");
		ServiceApplication.sendDMBBroadcast(new Intent(action));
	}

	/**
	 * The offtime extra carries offTime only when isSupportMcu is true; otherwise it is 0.
	 */
	private static void sendBroadcastAsUser(String action, int offTime,
			boolean isSupportMcu) {
		int offtime = 0;
		if (isSupportMcu) {
			offtime = offTime;
		}
		ServiceApplication.sendDMBBroadcast(
					new Intent(action).putExtra("offtime", offtime));
	}

	private static Context getContext() {
		return ServiceApplication.getAppContext();
	}

    //获取开关机时间
	private static TimeInfo[] findTime(TimingPlan plan) {
		// The three slots stay null unless filled, and every early return leaves them all null,
		// which setPlan treats as no plan.
		TimeInfo[] times = new TimeInfo[3];
		if (plan == null) {
			logger.i("The plan is null.");
			return times;
		}
		if (!validDateTime(plan)) {
			logger.i("The plan is not in valid date.");
			return times;
		}
		if (!plan.isEnable()) {
			logger.i("The plan is disable.");
			return times;
		}

		// Type 1 uses only the first Day as a daily plan, searched across up to three consecutive
		// days; any other type treats days as a week starting on Monday.
		if (plan.getType() == 1) {
			findTime(times, convert(plan.getDays()[0], 0), true, 0);
		} else {
			findTimeInWeek(times, plan.getDays());
		}
		return times;
	}
	
	/**
	 * With both bounds set, the plan is valid only strictly between them; if either bound is
	 * missing, the plan has no date limit.
	 */
	private static boolean validDateTime(TimingPlan plan) {
	    String start = plan.getValidStartTime();
        String end = plan.getValidEndTime();
        if (start == null || end == null) {
            logger.i("The plan validTime is not set.");
            return true;
        }
        
        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // A bound that fails to parse makes the plan count as out of range.
        try {
            startDate.setTimeInMillis(ISO8601Utils.parse(plan.getValidStartTime(), new ParsePosition(0)).getTime());
            endDate.setTimeInMillis(ISO8601Utils.parse(plan.getValidEndTime(), new ParsePosition(0)).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        logger.i("startDate:" + startDate.getTime() + ", now:" + now.getTime() + ", endDate:" + endDate.getTime());
        return startDate.before(now) && endDate.after(now);
    }

    //从一周的计划中获取最近的开关机时间
	private static void findTimeInWeek(TimeInfo[] times, Day[] days) {
		// Keeps one converted list per day across passes. Each findTime call shifts those
		// Calendars in place, so each later pass moves them another week ahead.
		DayInfo[] dayInfos = new DayInfo[days.length];
		Calendar c = Calendar.getInstance();
        //一周的第几天，1-7依次代表周日到周六
		int day = c.get(Calendar.DAY_OF_WEEK) - 2;
		if (day < 0) {
		    //周日
			day = 6;
		}
		int plus = 0;
		// The first pass uses this week (shift 0), and each later pass shifts a further 7 days.
		// For example, on Wednesday a Monday entry sits two days in the past, then moves to next
		// Monday.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < days.length; j++) {
				if (dayInfos[j] == null) {
					dayInfos[j] = new DayInfo();
					dayInfos[j].info = convert(days[j], j - day);
				}
				findTime(times, dayInfos[j].info, false, plus);
			}
			if (times[0] != null && times[1] != null && times[2] != null) {
				break;
			} 
			if (plus == 0){
				plus = 7;
			}
		}
	}

    //查找三次距离当前时间最近的时间，避免不能开机时无法关机
	private static void findTime(TimeInfo[] times, List<TimeInfo> list, boolean plus, int after) {
		if (list == null || list.size() == 0) {
			logger.i("[findTime]not find play");
			return;
		}
		Calendar now = Calendar.getInstance();
		int count = 0;
		do {
			for (TimeInfo timeInfo : list) {
				timeInfo.time.set(Calendar.DAY_OF_MONTH, timeInfo.time.get(Calendar.DAY_OF_MONTH) + after);
				boolean flag = !timeInfo.time.before(now);
				logger.d("find > t :" + timeInfo.time.getTime().toString() + "now :" + now.getTime().toString());
				if (times[0] == null && flag) {
					// A copy is stored because later rounds keep shifting the list's Calendars;
					// sharing them would also move slots that were already found.
					times[0] = timeInfo.copy();
				} else if (times[1] == null && flag) {
					times[1] = timeInfo.copy();
				} else if (times[2] == null && flag) {
					times[2] = timeInfo.copy();
				}
			}
			if (times[0] != null && times[1] != null && times[2] != null){
				break;
			} 
			// 后续每轮向后推一天
			if (after == 0) {
				after++;
			}
		} while (plus && ++count < 3);
	}

    //将day中所有的时间信息取出，转换成按时间排序的TimeInfo列表
	private static List<TimeInfo> convert(Day day, int plus) {
		if (day == null) {
			return null;
		}
		List<TimeInfo> list = new ArrayList<>();
		PlanItem[] items = day.getPlanItems();
		SimpleDateFormat sdf = new SimpleDateFormat(YYYYMMDDHHMMSS);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		for (PlanItem item : items) {
			if (item == null)
				continue;
			TimeInfo info = new TimeInfo();
			info.timeType = 1;
			info.time = item.getBeginCalendar(sdf);
			info.time.set(Calendar.DAY_OF_MONTH, today + plus);
			addList(info, list);
			info = new TimeInfo();
			info.timeType = 2;
			info.time = item.getEndCalendar(sdf);
			info.time.set(Calendar.DAY_OF_MONTH, today + plus);
			addList(info, list);
		}
		return list;
	}

	/**
	 * Inserts before the first strictly later entry, so equal times keep arrival order; an end
	 * equal to a later item's begin stays ahead of it.
	 */
	private static void addList(TimeInfo info, List<TimeInfo> list) {
		int length = list.size();
		if (length == 0) {
			list.add(info);
			return;
		}
		for (int i = 0; i < length; i++) {
			if (list.get(i).time.after(info.time)) {
				list.add(i, info);
				return;
			}
		}
		list.add(info);
	}

	private static class DayInfo {
		List<TimeInfo> info;
	}

	/**
	 * One boundary of an on period: timeType 1 is a begin (on), 2 is an end (off), and -1 means
	 * unset.
	 */
	private static class TimeInfo implements Cloneable {
		int timeType = -1;
		Calendar time;

		boolean isOnTime() {
			return timeType == 1;
		}

		@Override
		public String toString() {
			return isOnTime() + ":" + TimeUtil.parseToString(time);
		}

		TimeInfo copy() {
			TimeInfo info = null;
			try {
				info = (TimeInfo) clone();
			} catch (CloneNotSupportedException e) {
				info = new TimeInfo();
				info.timeType = timeType;
				info.time = (Calendar) time.clone();
			}

			return info;
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			TimeInfo t = (TimeInfo) super.clone();
			t.time = (Calendar) time.clone();
			return t;
		}
	}

	@Override
	public void onDoDestroy() {
	}

	public static void clearRtcWake() {
		SDKApi.getApi().clearPlan();
	}

	/**
	 * Rebuilds the PendingIntents with the same action, target and request codes that setAlarm
	 * uses (0 for off, 1 for on), so that cancel matches them; then zeroes both stored times.
	 */
	public static void clearRtcWake(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent closeIntent = new Intent(ACTION_OFF_TIME);
		closeIntent.setClass(context, AlarmReceiver.class);
		closeIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent closePIntent = PendingIntent.getBroadcast(context, 0, closeIntent, 0);

		Intent openIntent = new Intent(ACTION_ON_TIME);
		openIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		openIntent.setClass(context, AlarmReceiver.class);
		PendingIntent openPIntent = PendingIntent.getBroadcast(context, 1, openIntent, 0);

		alarmMgr.cancel(openPIntent);
		alarmMgr.cancel(closePIntent);

		logger.i("*******clear Alarm*************");
		PreferencesUtils.setOnOfOffTime(0, true);
		PreferencesUtils.setOnOfOffTime(0, false);
	}

	/**
	 * Skipped while the device is shutting down; the SDK call takes the off time first, then the
	 * on time.
	 */
	public static void setRtcWakePara(Calendar onTime, Calendar offTime) {
		if (SDKApi.getApi().isShutDown()) {
			logger.d("Closing down skip set RTC plan");
			return;
		}
		SDKApi.getApi().setTimeSwitch(offTime.getTimeInMillis(), onTime.getTimeInMillis());
		logger.i("on[" + onTime + "],off[" + offTime + "]");
	}

	/**
	 * Either time may be null and is then left unscheduled; request code 0 is the off alarm and 1
	 * the on alarm, matching clearRtcWake.
	 */
	public static void setRtcWakePara(Context context, Calendar onTime, Calendar offTime) {

		logger.i("*******************setRtcWakeParaOntime*************************");
		logger.i("ontime= " + TimeUtil.parseToString(onTime) + "-offtime=" + TimeUtil.parseToString(offTime));
		if (offTime != null) { //关闭设备
			PreferencesUtils.setOnOfOffTime(offTime.getTimeInMillis(), false);
			setAlarm(context, ACTION_OFF_TIME, offTime, 0);
		}

		if (onTime != null) { //开启设备
			PreferencesUtils.setOnOfOffTime(onTime.getTimeInMillis(), true);
			setAlarm(context, ACTION_ON_TIME, onTime, 1);
		}
	}

	private static void setAlarm(Context context, String action, Calendar callTime, int requestCode) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(action);
		i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		i.setClass(context, AlarmReceiver.class);

		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, requestCode, i, 0);
		// Cancelling first replaces any earlier alarm held by the same PendingIntent.
		alarmMgr.cancel(alarmPendingIntent);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, callTime.getTimeInMillis(), alarmPendingIntent);

		// From API 19, set is inexact, so setExact registers the same PendingIntent again to fire
		// at the exact time.
		if (Build.VERSION.SDK_INT >= 19) {
			alarmMgr.setExact(AlarmManager.RTC_WAKEUP, callTime.getTimeInMillis(), alarmPendingIntent);
			logger.i("*****Alarmanager " + action + "in KITKAT");
		}
	}

}
