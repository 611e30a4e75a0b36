package com.melrovo.devsetting.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.plan.Day;
import com.melrovo.devsetting.storage.custom.bean.plan.PlanItem;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A stored power plan arms its off and on alarms (a board without MCU), and what they do when they fire. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PowerPlanTest {
    private final LocalDateTime now = LocalDateTime.now().withNano(0);
    private final long sinceMidnight = now.toLocalTime().toSecondOfDay();
    private final List<String> broadcasts = new ArrayList<>();
    private AppHost host;

    @Before
    public void boardWithoutMcu() {
        InfoCapabilityApi.CAPABILITIES.put("mcu", "0");
        InfoDisplayApi.enableBacklight();
    }

    private void start() throws Exception {
        host = AppHost.start();
        InfoSystemApi.COMMANDS.clear();
        host.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(DevSetService.ACTION_AUTO_CLOSE_DEVICE));
    }

    /** A daily plan with one period, given as seconds from now (kept inside today). */
    private TimingPlan daily(long fromSeconds, long toSeconds) {
        PlanItem item = new PlanItem().setId(1).setBeginTime(hhmmss(now.toLocalTime().plusSeconds(fromSeconds)))
                .setEndTime(hhmmss(now.toLocalTime().plusSeconds(toSeconds)));
        Day day = new Day().setCount(1).setPlanItems(new PlanItem[]{item});
        return new TimingPlan().setEnable(true).setType(TimingPlan.PLAN_TYPE_DAY).setDays(new Day[]{day});
    }

    private static int hhmmss(LocalTime time) {
        return time.getHour() * 10000 + time.getMinute() * 100 + time.getSecond();
    }

    /** Today (or tomorrow) at now + seconds, to the second, in ms. */
    private long at(long seconds, int plusDays) {
        LocalDateTime time = now.toLocalDate().plusDays(plusDays).atTime(now.toLocalTime().plusSeconds(seconds));
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm alarm : alarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Stores the plan and runs the app until its alarms are as the condition says (they are set on a pool thread). */
    private void store(TimingPlan plan, Callable<Boolean> done) throws Exception {
        BaseStorageApi.getApi().setPowerPlan(plan);
        host.until(done, 10);
    }

    @Test
    public void insideAPeriodTheOffAlarmClosesTheScreenAtItsEndAndTheOnAlarmReboots() throws Exception {
        start();
        long back = Math.min(3600, sinceMidnight / 2);
        long ahead = Math.min(3600, (86399 - sinceMidnight) / 2);
        store(daily(-back, ahead), () -> alarms().size() == 2);

        assertEquals(2, alarms().size());
        assertEquals(at(ahead, 0), alarm(AlarmReceiver.ACTION_OFF_TIME).getTriggerAtMs());
        assertEquals(at(-back, 1), alarm(AlarmReceiver.ACTION_ON_TIME).getTriggerAtMs());
        assertTrue(broadcasts.isEmpty());

        alarm(AlarmReceiver.ACTION_OFF_TIME).operation.send();
        host.until(() -> !InfoDisplayApi.isScreenBright(), 10);
        assertFalse(InfoDisplayApi.isScreenBright());
        alarm(AlarmReceiver.ACTION_ON_TIME).operation.send();
        PowerManager power = (PowerManager) host.app.getSystemService(Context.POWER_SERVICE);
        host.until(() -> !shadowOf(power).getRebootReasons().isEmpty(), 10);
        assertEquals(List.of(""), shadowOf(power).getRebootReasons());
    }

    @Test
    public void outsideAPeriodTheDeviceClosesInFiveMinutesUnlessThePeriodBeginsSooner() throws Exception {
        start();
        boolean later = sinceMidnight < 20 * 3600;
        store(later ? daily(3600, 7200) : daily(-7200, -3600), () -> !broadcasts.isEmpty() && alarm(AlarmReceiver.ACTION_ON_TIME) != null);

        assertEquals(List.of(DevSetService.ACTION_AUTO_CLOSE_DEVICE), broadcasts);
        long off = alarm(AlarmReceiver.ACTION_OFF_TIME).getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(off > 290_000 && off <= 300_000);
        assertEquals(later ? at(3600, 0) : at(-7200, 1), alarm(AlarmReceiver.ACTION_ON_TIME).getTriggerAtMs());

        if (sinceMidnight < 23 * 3600) {
            broadcasts.clear();
            store(daily(120, 3600), () -> alarm(AlarmReceiver.ACTION_OFF_TIME).getTriggerAtMs() == at(3600, 0));
            assertTrue(broadcasts.isEmpty());
            assertEquals(at(3600, 0), alarm(AlarmReceiver.ACTION_OFF_TIME).getTriggerAtMs());
            assertEquals(at(120, 1), alarm(AlarmReceiver.ACTION_ON_TIME).getTriggerAtMs());
        }
    }

    @Test
    public void aDisabledOrExpiredPlanClearsTheAlarmsAndADarkScreenIsRebooted() throws Exception {
        start();
        store(daily(3600, 7200), () -> alarms().size() == 2);
        assertEquals(2, alarms().size());

        TimingPlan expired = daily(-60, 60);
        expired.setValidStartTime("2020-01-01T00:00:00Z");
        expired.setValidEndTime("2021-01-01T00:00:00Z");
        store(expired, () -> alarms().isEmpty());
        assertTrue(alarms().isEmpty());
        assertFalse(InfoSystemApi.COMMANDS.contains("reboot"));

        InfoDisplayApi.closeScreen();
        store(daily(-60, 60).setEnable(false), () -> InfoSystemApi.COMMANDS.contains("reboot"));
        assertTrue(alarms().isEmpty());
        assertTrue(InfoSystemApi.COMMANDS.contains("reboot"));
    }
}
