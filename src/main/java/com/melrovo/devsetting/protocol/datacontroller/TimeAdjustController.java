/*
 * Sets the device clock from a server time-adjust command. handleSetData refuses the request while
 * the screen is off or when NTP sync is enabled, checks that the time string parses and the zone
 * code is known, then hands checkTime to ThreadPoolUtil. checkTime shifts the server time by the
 * zone difference and writes it through the SDK. It then re-sends either the volume and input
 * plans, or, after clearing RTC wake-up, the power plan as well, depending on how far the clock
 * moved.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.CmdTimeAdjust;
import com.melrovo.devsetting.protocol.bean.EhomeTimeZone;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.DataManager;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 类描述：时间校准控制类。
 */

public class TimeAdjustController extends BaseController<CmdTimeAdjust> {
    /**
     * Values of getTimeType: 0 is a formatted time string, 1 is an epoch-millisecond NTP time.
     */
    private static final int TIME_ADJUST = 0;
    private static final int NTP_TIME_ADJUST = 1;
    private final static Logger LOGGER = Logger.getLogger("TimeAdjustController", "EHOME");
    private static final String rtcTimeFormat = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final int CHECK_REPLAY_TIME = 1 * 60 * 1000;

    @Override
    public void handleGetData(CmdTimeAdjust data) {

    }

    @Override
    public void handleSetData(final CmdTimeAdjust mServerData) {
        // Returns without setting any status.
        if (!SDKApi.getApi().isScreenBright()) { //熄屏时不校时
            LOGGER.e("command:EHOME_CMD_S2C_TIME_ADJUST :<---------system is in offTime!------->");
            return;
        }

        NtpServerParam ntpParam = BaseStorageApi.getApi().getNtpServerParam();
        if (ntpParam == null) {
            LOGGER.i("NtpTimeAdjust ntpServerParam is null");
            ntpParam = new NtpServerParam();
        }

        // With NTP enabled, the request is answered with status 0 although the clock is not
        // changed.
        if (ntpParam.isEnable()) {
            LOGGER.i("NtpTimeAdjust is enabled and TimeAdjust is refused");
            mServerData.setCmdStatus(0);
            return;
        }


        Date oldDate = null;
        SimpleDateFormat formatter =
                new SimpleDateFormat(rtcTimeFormat);
        // The pattern with milliseconds is tried first, then the same pattern without them. This
        // check applies to the string time for every time type, so an NTP request also needs a
        // parsable time string or it gets 3001.
        oldDate = TimeUtil.parse(mServerData.getTime(), formatter);
        if (oldDate == null) {
            SimpleDateFormat formatter2 =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            oldDate = TimeUtil.parse(mServerData.getTime(), formatter2);
        }
        if (oldDate == null) {
            LOGGER.i("Date is error.");
            mServerData.setCmdStatus(3001);
            return;
        }

        EhomeTimeZone temp = EhomeTimeZone.EHOME_ZONE_GMT_LOCAL;
        // A zone code equal to the ordinal of EHOME_ZONE_GMT_LOCAL means the device's current
        // zone. Any other code is looked up by name, and an unknown code gives null and status
        // 3001.
        String newZone = mServerData.getTimeZone() == temp.ordinal() ? TimeUtil.getCurrentTimeZone() : EhomeTimeZone.getName(mServerData.getTimeZone());
        if (newZone == null) {
            mServerData.setCmdStatus(3001);
            return;
        }
        // checkTime repeats the parsing because it is public and static and also handles NTP
        // times.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                checkTime(mServerData);
            }
        });
    }

    @Override
    public Class<CmdTimeAdjust> bean() {
        return CmdTimeAdjust.class;
    }


    /***
     * 处理校时请求。
     * 设置时间后，若系统时间前后变化小于1分钟，只重新下发音量和输入计划；
     * 否则先清除RTC唤醒，再重新下发音量、开关机和输入计划。
     *
     * @param serverData 时间矫正命令
     */


    public static void checkTime(CmdTimeAdjust serverData) {

        Date date = null;
        switch (serverData.getTimeType()) {
            case TIME_ADJUST:
                SimpleDateFormat formatter = new SimpleDateFormat(rtcTimeFormat);
                date = TimeUtil.parse(serverData.getTime(), formatter);
                if (date == null) {
                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    date = TimeUtil.parse(serverData.getTime(), formatter2);
                }
                break;
            case NTP_TIME_ADJUST:
                date = new Date(serverData.getNtpTime());
                break;
            default:
                LOGGER.e("TimeType is error");
                serverData.setCmdStatus(-1);
                return;

        }
        if (date == null) {
            LOGGER.i("Date is error.");
            return;
        }

        Date oldDate = new Date();
        String timeZone = TimeUtil.getCurrentTimeZone();
        String newZone;
        if (serverData.getTimeZone() == EhomeTimeZone.EHOME_ZONE_GMT_LOCAL.ordinal()) {
            newZone = TimeUtil.getCurrentTimeZone();
        } else {
            newZone = EhomeTimeZone.getName(serverData.getTimeZone());
        }
        if (newZone == null) {
            LOGGER.i("The zone is error:" + timeZone);
            serverData.setCmdStatus(-1);
            return;
        }

        TimeZone newTimeZone = TimeZone.getTimeZone(timeZone);
        TimeZone time = TimeZone.getTimeZone(newZone);
        // The shift is the device zone's raw offset minus the server zone's. A device at UTC+8
        // (28800000) and a server zone of UTC+0 (0) give +28800000 ms, so the time moves 8 hours
        // later. Raw offsets leave out daylight saving.
        long offZSet = newTimeZone.getRawOffset() - time.getRawOffset();

        long now = date.getTime() + offZSet;

        date = new Date(now);
        LOGGER.i("adjust time after:[" + date.getTime() + "]");

        SDKApi.getApi().setTime(date.getTime());
        LOGGER.i("adjust time end");

        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long swTime = oldDate.getTime();
        long dDuration = System.currentTimeMillis() - swTime;
        LOGGER.d( "diff : " + Math.abs(dDuration-500));
        // oldDate was read before setTime and the 500 ms pause comes after it, so the difference
        // is the jump plus about 500 ms. A 30 s jump forward gives about 30500, and only the
        // volume and input plans are re-sent. A 2-minute jump back gives about -119500, whose
        // absolute value exceeds 60000, so RTC wake-up is cleared and the power plan is re-sent
        // too.
        if (Math.abs(dDuration) < CHECK_REPLAY_TIME) {
            DataManager.sendEmptyEvent(BaseStorageApi.LISTENER_TYPE.PLAN_VOLUME.ordinal());
            DataManager.sendEmptyEvent(BaseStorageApi.LISTENER_TYPE.PLAN_INPUT.ordinal());
        } else {
            //重新设置定时开关机
            if (SdkUtils.getInstance().isSupportMcu()) {
                BasicSetting.clearRtcWake();
                LOGGER.i("SetRtc Is mcu ,clearRtcWake");
            } else {
                BasicSetting.clearRtcWake(ServiceApplication.getAppContext());
                LOGGER.i("SetRtc Not mcu ,clearRtcWake");
            }
            DataManager.sendEmptyEvent(BaseStorageApi.LISTENER_TYPE.PLAN_VOLUME.ordinal());
            DataManager.sendEmptyEvent(BaseStorageApi.LISTENER_TYPE.PLAN_POWER.ordinal());
            DataManager.sendEmptyEvent(BaseStorageApi.LISTENER_TYPE.PLAN_INPUT.ordinal());
        }
    }
}
