/*
 * Carries out power commands from the terminal-control channel by switching on operateType: it
 * turns the screen off, reboots to wake the device, or schedules on/off times. Each action runs on
 * the ThreadPoolUtil pool after a 100 ms pause, so handleSetData returns before the device acts.
 * Scheduling goes to the MCU through SDKApi.setTimeSwitch when SdkUtils reports MCU support.
 * Otherwise it sets two AlarmManager alarms and stores the times through PreferencesUtils. Screen
 * actions first check the screen: on and wake act only when it is dark, off and sleep only when it
 * is lit, so a repeated command does nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller.terminalcontroller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.service.AlarmReceiver;
import com.melrovo.devsetting.storage.custom.PreferencesUtils;
import com.melrovo.log.Logger;

import java.util.Calendar;

public class PowerStatusController extends BaseController<CmdTerminalControl> {
    private static final Logger LOGGER = Logger.getLogger("PowerStatusController", "EHOME");

    @Override
    public void handleGetData(CmdTerminalControl cmdTerminalControl) {

    }

    @Override
    public void handleSetData(final CmdTerminalControl cmdTerminalControl) {
        LOGGER.i("operateType:" + cmdTerminalControl.getOperateType() + ",screenIsOn:" + SDKApi.getApi().isScreenBright());
        // A switch on a null String throws NullPointerException, and unknown values are only
        // logged. "powerOn" and "wake" run the same steps, as do "powerOff" and "sleep";
        // "sleepPlan" and "timeOnOff" both go to sleePlan.
        switch (cmdTerminalControl.getOperateType()) {
            case "powerOn":
                poweron();
                break;
            case "powerOff":
                poweroff();
                break;
            case "sleep":
                sleep();
                break;
            case "wake":
                wake();
                break;

            case "sleepPlan":
                sleePlan(cmdTerminalControl);
                break;

            case "timeOnOff":
                sleePlan(cmdTerminalControl);
                break;

            default:
                LOGGER.i("default message");
                break;
        }
    }

    private void sleePlan(CmdTerminalControl cmdTerminalControl){
        // Times are parsed on the caller's thread before the task is queued. If either comes back
        // null, the MCU path sets nothing, while the alarm path skips only that alarm.
        final Calendar ontime = TimeUtil.parseJsonDate(cmdTerminalControl.getPowerOnTime());
        final Calendar offftime = TimeUtil.parseJsonDate(cmdTerminalControl.getPowerOffTime());
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);
                if (SdkUtils.getInstance().isSupportMcu()) {
                    setRtcWakePara(ontime, offftime);
                    LOGGER.i("Is mcu ,setRtcWakePara done");
                } else {
                    setRtcWakePara(ServiceApplication.getAppContext(), ontime, offftime);
                    LOGGER.i("Not mcu ,setRtcWakePara done");
                }
            }
        });
    }

    private void poweron(){
        // Screen state is checked on the caller's thread, so it can change during the delay before
        // the queued task runs.
        if (!SDKApi.getApi().isScreenBright()) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(100);
                    // A reboot is how the device is brought back when the screen is dark.
                    SDKApi.getApi().reboot();
                }
            });
        }
    }

    private void poweroff(){
        if (SDKApi.getApi().isScreenBright()) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(100);
                    SDKApi.getApi().closeScreen();
                }
            });
        }
    }

    private void sleep(){
        LOGGER.i("sleep");
        if (SDKApi.getApi().isScreenBright()){
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    LOGGER.i("sleep[1]");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    SDKApi.getApi().closeScreen();
                }
            });
        }
    }

    private void wake(){
        if (!SDKApi.getApi().isScreenBright()) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(100);
                    SDKApi.getApi().reboot();
                }
            });
        }
    }


    /**
     * The MCU takes the on and off time as one pair, so a request missing either sets nothing
     * here, unlike the Context overload. Nothing is set while the device is shutting down.
     * setTimeSwitch takes the off time first.
     */
    private static void setRtcWakePara(Calendar on, Calendar off) {
        if (SDKApi.getApi().isShutDown()) {
            LOGGER.d("Closing down skip set RTC plan");
            return;
        }
        if (on == null || off == null) {
            return;
        }
        SDKApi.getApi().setTimeSwitch(off.getTimeInMillis(), on.getTimeInMillis());
        LOGGER.i("on[" + on + "],off[" + off + "]");
    }
    /**
     * set ONOFF
     * @param context
     * @param ontime
     * @param offtime
     */
    public static void setRtcWakePara(Context context, Calendar ontime, Calendar offtime) {
        // Unlike the MCU overload, each time is handled on its own: a request with only an off
        // time still schedules the off alarm. It does not check isShutDown. The off time is stored
        // and scheduled before the on time, with the boolean telling PreferencesUtils which of the
        // two it is (false for off, true for on).
        LOGGER.i("*******************setRtcWakeParaOntime*************************");
        LOGGER.i("ontime= " + TimeUtil.parseToString(ontime)  + "-offtime=" + TimeUtil.parseToString(offtime));
        if (offtime != null) {
            PreferencesUtils.setOnOfOffTime(offtime.getTimeInMillis(), false);
            setAlarm(context, "action_off_time", offtime, 0);
        }

        if (ontime != null) {
            PreferencesUtils.setOnOfOffTime(ontime.getTimeInMillis(), true);
            setAlarm(context, "action_ON_time", ontime, 1);
        }
    }


    /**
     * flag is the PendingIntent request code, 0 for off and 1 for on. Together with the distinct
     * actions, this keeps the two alarms separate, so each call replaces only its own earlier
     * alarm. For example, an on time of 07:00 cancels the old on alarm and sets one for that
     * moment's epoch milliseconds.
     */
    private static void setAlarm(Context context, String action, Calendar timee, int flag) {
        AlarmManager aManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(action);
        // Lets the broadcast reach the app's AlarmReceiver even when the app is in the stopped
        // state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setClass(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                flag, intent, 0);

        // Removes any earlier alarm registered with an equal PendingIntent before setting the new
        // time.
        aManager.cancel(pendingIntent);
        aManager.set(AlarmManager.RTC_WAKEUP, timee.getTimeInMillis(), pendingIntent);

        // From API 19 (KitKat) set() may be delivered inexactly, so setExact is issued with the
        // same PendingIntent; this replaces the alarm just set with an exact one.
        if (Build.VERSION.SDK_INT >= 19) {
            aManager.setExact(AlarmManager.RTC_WAKEUP, timee.getTimeInMillis(),
                    pendingIntent);
            LOGGER.i("*****Alarmanager " + action + "in KITKAT");
        }
    }



    @Override
    public Class<CmdTerminalControl> bean() {
        return CmdTerminalControl.class;
    }
}
