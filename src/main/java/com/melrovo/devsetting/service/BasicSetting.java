/*
 * Static helpers that read and change device state through Android system services and the device
 * SDK: music-stream volume as a percentage, the automatic backlight setting, cancelling power
 * on/off schedules, the program storage path and its sizes, memory and CPU usage, the IP address
 * and the terminal type. Storage sizes first pick a type with getCurrentStorageType and then
 * resolve its directory through DevStorageInfo, which creates the directory if needed; all sizes
 * are in KB. CPU usage depends on shared static state: getTotalCpuTime writes each /proc/stat
 * sample into sStatus, and getTotalCpuRate reads it between two samples.
 */
package com.melrovo.devsetting.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Surface;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.storage.DataAccessApi;
import com.melrovo.devsetting.storage.custom.PreferencesUtils;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.log.Logger;
import com.hikvision.dmb.AutoBackLightConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressLint("SdCardPath")
public class BasicSetting
{
    private static final Logger LOGGER = Logger.getLogger("BasicSetting", "COMMON");
    /**
     * 最小可使用空间
     */
    public static final long MIN_USER_SPACE = 1932735283L;
    /**
     * Terminal type codes returned by getEhomeTerminalType, one per device kind.
     */
    public static final int STANDARD = 1;
    public static final int DECODE = 2;
    public static final int TOUCH = 3;
    /**
     * Holds the counters of the latest /proc/stat sample; getTotalCpuTime overwrites it on each
     * call and getTotalCpuRate reads its idle time right after, so the two methods share this
     * state.
     */
    static Status sStatus = new Status();
    /**
     * Broadcast actions of the power-on and power-off alarms; clearRtcWake(Context) rebuilds
     * intents with them so that AlarmManager.cancel can match the registered alarms.
     */
    private static final String ACTION_ON_TIME = "action_ON_time";
    private static final String ACTION_OFF_TIME = "action_off_time";

    /**
     * 调节音量
     * @param percent
     */
    public static void setVolume(int percent)
    {
        // The percentage is scaled against the music stream maximum with rounding: with a maximum
        // of 15, 50 percent gives 7.5 and is set as 8; flag 0 shows no volume UI.
        LOGGER.i("setVolume:" + percent);
        AudioManager audioManager = (AudioManager) ServiceApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);

        // 获取系统最大音量
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 百分比转换为音量
        int volume = Math.round(percent * maxVolume / 100.0F);
        // 设置音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                0);
        // Reads the level back so the log records the stored level rather than the requested one.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LOGGER.d("SET STREAM_MUSIC=" + volume);
    }

    /**
     * 获取系统音量
     * @return
     */
    public static int getVolume()
    {
        AudioManager audioManager = (AudioManager) ServiceApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The integer division below truncates, so a level of 8 out of 15 reads back as 53
        // percent; setVolume(50) followed by getVolume does not return 50.
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 计算现在音量与最大音量的百分比
        int percent = streamVolume * 100 / streamMaxVolume;
        LOGGER.d("GET STREAM_MUSIC=" + percent);
        return percent;
    }

    /**
     * 清空定时设置
     */
    public static void clearRtcWake()
    {
        // Clears schedule plans through the device SDK; the Context overload cancels the
        // AlarmManager alarms instead.
        SDKApi.getApi().clearPlan();
    }

    /**
     * AlarmManager.cancel only removes alarms whose PendingIntent matches in action, target
     * receiver and request code, so the intents rebuilt here (request code 0 for off, 1 for on)
     * must equal those of the alarms to cancel.
     */
    public static void clearRtcWake(Context context)
    {
        AlarmManager sAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent newIntent = new Intent(ACTION_OFF_TIME);
        newIntent.setClass(context, AlarmReceiver.class);
        newIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 0, newIntent, 0);
        final Intent newIntent_ON = new Intent(ACTION_ON_TIME);
        newIntent_ON.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        newIntent_ON.setClass(context, AlarmReceiver.class);
        PendingIntent ResetSendor = PendingIntent.getBroadcast(context, 1, newIntent_ON,
                0);
        sAlarmManager.cancel(ResetSendor);
        sAlarmManager.cancel(mAlarmSender);
        LOGGER.i("*******clear Alarm*************");
        // After cancelling, both stored times are reset to 0; the boolean argument picks which of
        // the two entries is written.
        PreferencesUtils.setOnOfOffTime(0, true);
        PreferencesUtils.setOnOfOffTime(0, false);
    }

    /**
     * 设置背灯模式
     *
     * @param model 1开启自动背光
     * @param level 30,40,50,60,70,80
     * @return
     */
    public static boolean setAutoBackLight(int model, int level)
    {
        boolean result = false;
        int levelFinal;
        // Maps the supported levels 30 to 80 in steps of 10 onto SDK indices 0 to 5, so 70 becomes
        // 4; any other value falls back to index 2, the same as 50.
        switch (level)
        {
            case 30:
                levelFinal = 0;
                break;
            case 40:
                levelFinal = 1;
                break;
            case 50:
                levelFinal = 2;
                break;
            case 60:
                levelFinal = 3;
                break;
            case 70:
                levelFinal = 4;
                break;
            case 80:
                levelFinal = 5;
                break;
            default:
                levelFinal = 2;
                break;
        }

        AutoBackLightConfig autoBackLight = new AutoBackLightConfig();

        // Automatic mode is enabled only for model 1; every other value turns it off.
        autoBackLight.mode = (model == 1);
        autoBackLight.level = levelFinal;
        int iRet = SDKApi.getApi().updateAutoBackLight(autoBackLight);
        LOGGER.d("SetAutoLight: model = " + model + ",level = " + level
                + " retCode:" + iRet);
        // Only an SDK return code of 0 counts as success; any other code is only logged.
        if (iRet == 0)
        {
            result = true;
        }
        return result;
    }

    /**
     * 获取背灯模式
     *
     * @return
     */
    public static BackgroundLightParam getBackgroundLightParam()
    {
        BackgroundLightParam param = new BackgroundLightParam();
        AutoBackLightConfig autoBackLight = SDKApi.getApi().getAutoBackLight();
        if (autoBackLight == null)
        {
            // Returned unchanged when the SDK has no configuration, so callers get the bean's
            // defaults.
            return param;
        }
        int level = autoBackLight.level;
        int levelFinal;
        // Reverse of the mapping in setAutoBackLight: index 4 yields 70, and an unknown index
        // yields 50.
        switch (level)
        {
            case 0:
                levelFinal = 30;
                break;
            case 1:
                levelFinal = 40;
                break;
            case 2:
                levelFinal = 50;
                break;
            case 3:
                levelFinal = 60;
                break;
            case 4:
                levelFinal = 70;
                break;
            case 5:
                levelFinal = 80;
                break;
            default:
                levelFinal = 50;
                break;
        }
        int backlightValue = SDKApi.getApi().getBacklightValue();
        // A negative reading is logged and replaced by 60, so the bean never carries a negative
        // brightness.
        if (backlightValue < 0)
        {
            LOGGER.e("backlightValue=" + backlightValue);
            backlightValue = 60;
        }
        param.setAutoLightEnable(autoBackLight.mode);
        param.setLightMode(levelFinal);
        param.setLight(backlightValue);
        LOGGER.d("GetAutoLight: " + param.toString());
        return param;
    }

    /**
     * 获取系统版本号
     *
     * @return
     */
    public static String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取节目播放路径
     *
     * @return
     */
    public static String getPlayPath()
    {
        // Combines the storage type from the stored schedule parameters with DevStorageInfo, which
        // also creates the directory when it is absent.
        return getCurrentStoragePath(getPlayStorageType());
    }

    /**
     * 获取节目存储类型
     *
     * @return
     */
    public static int getPlayStorageType()
    {
        return DataAccessApi.INSTANCE.getSchedulParam().getStoreType();
    }

    /**
     * 获取当前设备的节目播放路径
     */
    public static String getCurrentStoragePath(int storageType)
    {
        return DevStorageInfo.getInstance().getPlayPath(storageType);
    }

    /**
     * 获取当前的存储类型
     *
     * @return
     */
    public static int getCurrentStorageType()
    {
        String sDcardPath = DevStorageInfo.getInstance().getSDcardPath();
        LOGGER.e("playPath:" + sDcardPath);
        // SD is chosen only when the SDK reports an SD path and StatFs yields more than 0 KB free
        // there; an empty path, a failed StatFs call or under 1 KB free all fall back to eMMC.
        if (TextUtils.isEmpty(sDcardPath))
        {
            return DevStorageInfo.TYPE_EMMC;
        }
        long avaSize = getAvailSpace(sDcardPath);
        if (avaSize > 0L)// 成功获取空间
        {
            return DevStorageInfo.TYPE_SD;
        }
        return DevStorageInfo.TYPE_EMMC;
    }

    /**
     * 获取存储路径的可用空间的大小.
     *
     * @param path 路径
     * @return 返回可用空间的大小（单位为KB）
     */
    private static long getAvailSpace(String path)
    {
        // Result is in KB: 1000 free blocks of 4096 bytes give 4096000 / 1024 = 4000. Any error,
        // including a path StatFs cannot read, is logged and leaves the result at 0, which callers
        // treat as unavailable.
        long result = 0L;
        if (!TextUtils.isEmpty(path))
        {
            try
            {
                // StatFs是一个用来检测文件系统的类，它可以帮你获取文件系统的存储空间信息
                StatFs stat = new StatFs(new File(path).getPath());
                long blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();
                result = (availableBlocks * blockSize) / 1024;
                LOGGER.i("playPath:" + path);
            }
            catch (Throwable e)
            {
                LOGGER.e("getSDTotalSize e=" + e.toString());
            }
        }
        return result;
    }

    /**
     * 判断方向
     *
     * @return
     */
    public static boolean isSettingLandscape()
    {
        // Rotation 0 or 180 counts as landscape; the SDK rotation is queried once per comparison.
        return SDKApi.getApi().getScreenRotate() == Surface.ROTATION_0 ||
                SDKApi.getApi().getScreenRotate() == Surface.ROTATION_180;
    }

    public static int getResolutionWidth()
    {
        return SdkUtils.getInstance().getResolutionWidth();
    }

    public static int getResolutionHight()
    {
        return SdkUtils.getInstance().getResolutionHeight();
    }

    /**
     * 获取内存总容量(单位:kb)
     *
     * @return
     */
    public static long getTotalMemory()
    {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        // MemoryInfo reports bytes, so dividing by 1024 gives KB.
        return outInfo.totalMem / 1024;
    }

    /**
     * 获取当前已用内存大小(单位:kb)
     *
     * @return
     */
    public static long getUsedMemory()
    {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        // Used memory is the total minus what the system reports as available, in KB.
        return (outInfo.totalMem - outInfo.availMem) / 1024;
    }

    /**
     * 获取当前cpu使用的状况
     *
     * @return
     */
    public static float getTotalCpuRate()
    {
        // Takes two samples of the /proc/stat totals a short pause apart; each sample's busy time
        // is its total minus the idle counter getTotalCpuTime has just stored in sStatus, so that
        // field must be read right after each call.
        float first_totalCpuTime = getTotalCpuTime();
        float first_totalUsedCpuTime = first_totalCpuTime - sStatus.idletime;

        try
        {
            // If interrupted, the pause ends early and the second sample is taken anyway, which
            // narrows the measuring window.
            Thread.sleep(360);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        float second_totalCpuTime = getTotalCpuTime();
        float second_totalUsedCpuTime = second_totalCpuTime - sStatus.idletime;

        // Busy share of the elapsed ticks: totals of 1000 then 1100 with idle 800 then 870 give
        // busy 200 then 230, so 30 * 100 / 100 = 30 percent. No tick change gives 0/0 = NaN,
        // which, like any non-positive result, is returned as 0.
        float cpuRate = (second_totalUsedCpuTime - first_totalUsedCpuTime) * 100
                / (second_totalCpuTime - first_totalCpuTime);

        return (cpuRate <= 0 || Float.isNaN(cpuRate)) ? 0 : cpuRate;
    }

    /**
     * 获取总的cpuTime时间
     *
     * @return
     */
    public static long getTotalCpuTime()
    {
        String[] statArr = null;
        BufferedReader bufferedReader = null;
        try
        {
            // Only the first line is read, the aggregate line for all CPUs, made of cumulative
            // tick counters.
            bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String line = bufferedReader.readLine();

            if (line != null)
            {
                // The aggregate line starts with "cpu" and two spaces, so splitting on one space
                // leaves an empty token at index 1 and the counters start at index 2.
                statArr = line.split(" ");
            }
            else
            {
                // An empty file yields 0 without touching sStatus.
                return 0;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != bufferedReader)
            {
                try
                {
                    bufferedReader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // On a read error statArr stays null, and the previous counters in sStatus are returned
        // again.
        if (statArr != null)
        {
            sStatus.usertime = Long.parseLong(statArr[2]);
            sStatus.nicetime = Long.parseLong(statArr[3]);
            sStatus.systemtime = Long.parseLong(statArr[4]);
            sStatus.idletime = Long.parseLong(statArr[5]);
            sStatus.iowaittime = Long.parseLong(statArr[6]);
            sStatus.irqtime = Long.parseLong(statArr[7]);
            sStatus.softirqtime = Long.parseLong(statArr[8]);
        }
        return sStatus.getTotalTime();
    }

    /**
     * Mutable snapshot of the seven counters parsed from the aggregate CPU line; later columns of
     * that line are not read.
     */
    static class Status
    {
        public long usertime;// 用户态进程消耗的CPU时间
        public long nicetime;// 低优先级用户态模式所消耗的CPU时间
        public long systemtime;// 核心态的进程所耗费的CPU
        public long idletime;// 系统空闲时间
        public long iowaittime;// IO等待时间
        public long irqtime;// 硬中断时间
        public long softirqtime;// 软中断时间

        /**
         * Sum of all seven counters, used as the denominator of the CPU rate; idle time is
         * included here and subtracted by getTotalCpuRate.
         */
        public long getTotalTime()
        {
            return usertime + nicetime + systemtime + idletime + iowaittime + irqtime
                    + softirqtime;
        }
    }

    /**
     * 获取当前存储类型的总容量
     *
     * @return
     */
    public static long getTotalBlockSizes()
    {
        // Total size in KB of the storage chosen by getCurrentStorageType; for eMMC the
        // MIN_USER_SPACE amount is subtracted, and a result at or below 0 is reported as 0.
        int storageType = getCurrentStorageType();
        String path = getCurrentStoragePath(storageType);
        long sd = getTotalSpace(path);
        //emmc剔去1887436KB
        if (storageType == DevStorageInfo.TYPE_EMMC)
        {
            sd -= MIN_USER_SPACE / 1024;
        }
        if (sd <= 0L)
        {
            return 0L;
        }
        return sd;
    }

    /**
     * 获取path路径的总空间大小
     *
     * @param path
     * @return
     */
    private static long getTotalSpace(String path)
    {
        long result = 0L;
        if (!TextUtils.isEmpty(path))
        {
            try
            {
                // StatFs是一个用来检测文件系统的类，它可以帮你获取文件系统的存储空间信息
                StatFs stat = new StatFs(new File(path).getPath());
                // The int getters are stored in long variables before multiplying, so block count
                // times block size is computed in long and cannot overflow int.
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                result = (totalBlocks * blockSize) / 1024;
                LOGGER.i("playPath:" + path);
            }
            catch (Throwable e)
            {
                LOGGER.e("getSDTotalSize e=" + e.toString());
            }
        }
        return result;
    }

    /**
     * 获取当前的可用空间大小
     *
     * @return
     */
    public static long getAvailableBlocks()
    {
        // Free space in KB of the current storage, with the same eMMC deduction and clamp to 0 as
        // getTotalBlockSizes; eMMC free space below the reserve therefore reads as 0.
        int storageType = getCurrentStorageType();
        long avaliabBlocks = getAvailSpace(getCurrentStoragePath(storageType));
        //emmc剔去1887436KB
        if (storageType == DevStorageInfo.TYPE_EMMC)
        {
            avaliabBlocks -= MIN_USER_SPACE / 1024;
        }
        if (avaliabBlocks <= 0L)
        {
            return 0L;
        }
        return avaliabBlocks;
    }

    /**
     * 获取ip地址
     *
     * @return
     */
    public static String getIp()
    {
        String optimalIp = SDKApi.getApi().getOptimalIp();
        // A null or empty address from the SDK is reported as the string None.
        if (TextUtils.isEmpty(optimalIp))
        {
            return "None";
        }
        return optimalIp;
    }

    /**
     * 播放机类型
     *
     * @return
     */
    public static int getEhomeTerminalType()
    {
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo();
        // Touch takes precedence over multi-decode: a device flagged as both reports TOUCH, and
        // one with neither flag reports STANDARD.
        if (deviceInfo.isTouch())
        {
            return BasicSetting.TOUCH;
        }
        else if (deviceInfo.isMultiDecode())
        {
            return BasicSetting.DECODE;
        }
        else
        {
            return BasicSetting.STANDARD;
        }
    }
}
