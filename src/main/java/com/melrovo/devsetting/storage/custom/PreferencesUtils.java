/*
 * Stores device settings in one private SharedPreferences file held in a static field, through
 * static typed getters and setters keyed by string constants. init must run first: it opens the
 * file once (named dmbSetting unless a name is passed), and every accessor then reads through
 * getSP or writes through getEditor, so a call before init or after onDestroy meets a null field.
 * Most setters write synchronously with commit, while the status and navigation bar setters use
 * apply. Weather data keeps one value per city plus a comma-separated index of cityId_millis
 * records, which setLocalWeatherInfo updates and deleteLocalWeatherInfo prunes.
 */
package com.melrovo.devsetting.storage.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.melrovo.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class PreferencesUtils {
    private static final Logger LOGGER = Logger.getLogger("DMBPreferences", "SETTING");

    public static final String AUTO_BACKLIGHT_SAVED = "AUTO_BACKLIGHT_SAVED";

    /**
     * 单位毫秒
     */
    public static final long DELETE_WEATHER_INFO_INTERVAL = 1000 * 60 * 60 * 24;
    public static final String FORCE_SOFT_CODE = "FORCE_SOFT_CODE";

    public static final String FORCE_SOFT_CODE_IPC = "FORCE_SOFT_CODE_IPC";

    public static final String FACE_DETECTED_STATE = "FACE_DETECTED_STATE";

    private static final String SETTING_FILE_NAME = "dmbSetting";
    /**
     * Shared by every accessor; null until init runs and set back to null by onDestroy.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Created in init and cleared in onDestroy, which uses its non-null state to tell whether init
     * has run.
     */
    private static Map<String, OnSettingChangeListener> mSettingChangeListener = null;

    /**
     * IPC keys are prefixes; the full key appends the numeric id, so id 3 gives KEY_IPC_IP_3, and
     * removeIpcInfo drops all seven keys for one id.
     */
    public static final String KEY_IPC_IP = "KEY_IPC_IP_";
    public static final String KEY_IPC_PORT = "KEY_IPC_PORT_";
    public static final String KEY_IPC_USERNAME = "KEY_IPC_USERNAME_";
    public static final String KEY_IPC_PASSWORD = "KEY_IPC_PASSWORD_";
    public static final String KEY_IPC_PROTOCOL = "KEY_IPC_PROTOCOL_";
    public static final String KEY_IPC_CHANNEL = "KEY_IPC_CHANNEL_";
    public static final String KEY_IPC_STREAM_TYPE = "KEY_IPC_STREAM_TYPE_";
    /* 屏幕关机时间 */
    public static final String KEY_OFF_TIME = "KEY_OFF_TIME";

    /* 屏幕开机时间 */
    public static final String KEY_ON_TIME = "KEY_ON_TIME";

    /**
     * setOffTime compares only against OFF_TIME_FLAG, so this value, like any value other than 2,
     * clears the flag.
     */
    public static final int ON_TIME_FLAG = 1;

    public static final int OFF_TIME_FLAG = 2;
    /**
     * Held only in memory and never written to the file, so it starts as false in every new
     * process.
     */
    private static boolean offTime = false;

    /**
     * Prefix for one city's stored weather text; the full key is this prefix plus the city id.
     */
    public static final String KEY_WEATHER_INFO = "KEY_WEATHER_INFO_";
    /**
     * Index of saved cities as "cityId_millis," records, read by deleteLocalWeatherInfo to find
     * entries older than a day.
     */
    public static final String KEY_WEATHER_INFO_ALL = "KEY_WEATHER_INFO_ALL";

    public static final String KEY_DEFAULT_SCHEDULE_ENABLE = "KEY_DEFAULT_SCHEDULE_ENABLE";
    public static final String PLATFORM_SCHEDULE_INFO_SAVED = "PLATFORM_SCHEDULE_INFO_SAVED";
    public static final String PLATFORM_SCHEDULE_DOWNLOAD_ITEM_SAVED = "PLATFORM_SCHEDULE_DOWNLOAD_ITEM_SAVED";
    public static final String PLATFORM_SCHEDULE_TERID_SAVED = "PLATFORM_SCHEDULE_TERID_SAVED";
    public static final String PLATFORM_SCHEDULE_TASKID_SAVED = "PLATFORM_SCHEDULE_TASKID_SAVED";

    private static final String KEY_DEFAULT_STATUS_BAR = "KEY_DEFAULT_STATUS_BAR";
    private static final String KEY_DEFAULT_NAVIGATION_BAR = "KEY_DEFAULT_NAVIGATION_BAR";
    private static final String KEY_DEVICE_NAME = "KEY_DEVICE_NAME";

    public static final String KEY_PRE_PLAY_TIME = "KEY_PRE_PLAY_TIME";
    public static final String KEY_PRE_PLAY_PATH = "KEY_PRE_PLAY_PATH";
    public static final String KEY_NORMAL_PLAY_PATH = "KEY_NORMAL_PLAY_PATH";
    public static final String KEY_DEFAULT_PLAY_PATH = "KEY_DEFAULT_PLAY_PATH";
    private static final String KEY_PRE_SCHEDULE_START_TIME = "KEY_PRE_SCHEDULE_START_TIME";
    private static final String KEY_PRE_SCHEDULE_END_TIME = "KEY_PRE_SCHEDULE_END_TIME";
    private static final String KEY_PRE_SCHEDULE_PATH = "KEY_PRE_SCHEDULE_PATH";
    private static final String KEY_SERVER_IP_ADDRESS = "KEY_SERVER_IP_ADDRESS";
    public static final String KEY_SDK_PORT = "KEY_SDK_PORT";
    private static final String KEY_SERVER_PORT = "KEY_SERVER_PORT";

    private static final String KEY_PLAY_SOURCE = "KEY_PLAY_SOURCE";

    public static final String KEY_INPUTPLAN = "KEY_INPUTPLAN";
    public static final String KEY_INPUTSTATUS = "KEY_INPUTSTATUS";
    public static final String KEY_VOLUMEPLAN = "KEY_VOLUMEPLAN";
    public static final String TEMPERETURE_PROTECT_SAVED = "TEMPERETURE_PROTECT_SAVED";

    private static final String KEY_ALARM_IPC_IP_ADDRESS = "KEY_ALARM_IPC_IP_ADDRESS";
    private static final String KEY_ALARM_IPC_USR_NAME = "KEY_ALARM_IPC_USR_NAME";
    private static final String KEY_ALARM_IPC_PASSWORD = "KEY_ALARM_IPC_PASSWORD";
    private static final String KEY_ALARM_IPC_PORT_NO = "KEY_ALARM_IPC_PORT_NO";

    /**
     * Returned by getSdkPort while KEY_SDK_PORT has never been written.
     */
    public static final int DEFAULT_SDK_PORT = 8000;

    /**
     * Only the first call opens a file; later calls, even with another name, are ignored until
     * onDestroy resets the field.
     */
    public static synchronized void init(Context context, String name) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            mSettingChangeListener = new HashMap<String, OnSettingChangeListener>();
        }
    }

    public static synchronized void init(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
            mSettingChangeListener = new HashMap<String, OnSettingChangeListener>();
        }
    }

    /**
     * After this, init may open a file again, possibly under a different name, and any accessor
     * called before that reads a null field.
     */
    public static synchronized void onDestroy() {
        if (mSettingChangeListener != null) {
            mSharedPreferences = null;
            mSettingChangeListener.clear();
            mSettingChangeListener = null;
        }
    }

    /**
     * SharedPreferences keeps only a weak reference to the listener, so the caller must hold its
     * own reference for callbacks to keep arriving.
     */
    public static void registerSettingChangeListener(OnSharedPreferenceChangeListener listener) {
        getSP().registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterSettingChangeListener(OnSharedPreferenceChangeListener listener) {
        getSP().unregisterOnSharedPreferenceChangeListener(listener);
    }

    private static synchronized SharedPreferences getSP(){
        return mSharedPreferences;
    }

    /**
     * Each call returns a new Editor; its changes stay invisible to readers until commit or apply
     * is called on that same Editor.
     */
    private static synchronized Editor getEditor(){
        return mSharedPreferences.edit();
    }

    public static void setTempProtectInfo(String value) {
        LOGGER.i("setTempProtectInfo value = " + value);
        Editor editor = getEditor();
        editor.putString(TEMPERETURE_PROTECT_SAVED, value);
        editor.commit();
    }

    public static String getTempProtectInfo() {
        // When the key has never been saved, the fixed default string is returned as is.
        String value = getSP().getString(TEMPERETURE_PROTECT_SAVED, "1:50:67");
        LOGGER.i("getTempProtectInfo value = " + value);
        return value;
    }

    public static void setSupportInput(boolean value) {
        LOGGER.i("setSupportInput value = " + value);
        Editor editor = getEditor();
        editor.putBoolean(KEY_INPUTPLAN, value);
        editor.commit();
    }

    public static boolean isSupportInput() {
        boolean value = getSP().getBoolean(KEY_INPUTPLAN, false);
        LOGGER.i("isSupportInput value = " + value);
        return value;
    }

    public static void setInputStatus(int type) {
        LOGGER.i("inputType value = " + type);
        Editor editor = getEditor();
        editor.putInt(KEY_INPUTSTATUS, type);
        editor.commit();
    }

    public static int getInputStatus() {
        // Returns 2 until setInputStatus has stored a value.
        int value = getSP().getInt(KEY_INPUTSTATUS, 2);
        LOGGER.i("inputType value = " + value);
        return value;
    }

    public static void setAutoLightInfo(String value) {
        LOGGER.i("setAutoLightInfo value = " + value);
        Editor editor = getEditor();
        editor.putString(AUTO_BACKLIGHT_SAVED, value);
        editor.commit();
    }

    public static String getAutoLightInfo() {
        String value = getSP().getString(AUTO_BACKLIGHT_SAVED, "1-5");
        LOGGER.i("setAutoLightInfo value = " + value);
        return value;
    }

    public static String getPlatSavedInfo() {
        String value = getSP().getString(PLATFORM_SCHEDULE_INFO_SAVED, "");
        LOGGER.i("getPlatSavedInfo path = " + value);
        return value;
    }

    public static void setPlatSavedInfo(String path) {
        LOGGER.i("setPlatSavedInfo path = " + path);
        Editor editor = getEditor();
        editor.putString(PLATFORM_SCHEDULE_INFO_SAVED, path);
        editor.commit();
    }

    public static boolean isHaveVolumePlan() {
        boolean value = getSP().getBoolean(KEY_VOLUMEPLAN, false);
        LOGGER.i("VolumePlan = " + value);
        return value;
    }

    public static void setVolumePlan(boolean value) {
        LOGGER.i("VolumePlan = " + value);
        Editor editor = getEditor();
        editor.putBoolean(KEY_VOLUMEPLAN, value);
        editor.commit();
    }

    public static int getPlatSavedTeridInfo() {
        // 0 means no id has been saved yet.
        int terId = getSP().getInt(PLATFORM_SCHEDULE_TERID_SAVED, 0);
        LOGGER.i("getPlatSavedTeridInfo result = " + terId);
        return terId;
    }

    public static void setPlatSavedTeridInfo(int teerId) {
        LOGGER.i("setPlatSavedTeridInfo terid = " + teerId);
        Editor editor = getEditor();
        editor.putInt(PLATFORM_SCHEDULE_TERID_SAVED, teerId);
        editor.commit();
    }

    public static int getPlatSavedItemInfo() {
        int savedItem = getSP().getInt(PLATFORM_SCHEDULE_DOWNLOAD_ITEM_SAVED, 0);
        LOGGER.i("getPlatSavedItemInfo result = " + savedItem);
        return savedItem;
    }

    public static void setPlatSavedItemInfo(int savedItem) {
        LOGGER.i("setPlatSavedItemInfo item = " + savedItem);
        Editor editor = getEditor();
        editor.putInt(PLATFORM_SCHEDULE_DOWNLOAD_ITEM_SAVED, savedItem);
        editor.commit();
    }

    public static String getLocalWeatherInfo(String cityId) {
        // Returns an empty string when the city was never saved or has been pruned by
        // deleteLocalWeatherInfo.
        String weatherInfo = getSP().getString(KEY_WEATHER_INFO + cityId, "");
        LOGGER.i("getLocalWeatherInfo cityid:" + cityId);
        return weatherInfo;
    }

    public static void setLocalWeatherInfo(String cityId, String weatherInfo) {
        LOGGER.i("setLocalWeatherInfo cityid:" + cityId);
        Editor editor = getEditor();
        // This put and the index update below share one Editor, so the city value and the index
        // are committed together.
        editor.putString(KEY_WEATHER_INFO + cityId,weatherInfo);
        // 同时保存cityId和时间戳
        String cityWeatherInfo = getSP().getString(KEY_WEATHER_INFO_ALL, "");
        // For city 101 saved at time 1000 the record is "101_1000,".
        String newInfo = cityId + "_" + String.valueOf(System.currentTimeMillis()) + ",";
        String [] weatherInfoArray = cityWeatherInfo.split(",");
        boolean isNew = true;
        for (int i = 0; i < weatherInfoArray.length; i++) {
            // Matching on the id plus "_" keeps city 10 from matching a record of city 101.
            if (weatherInfoArray[i].startsWith(cityId + "_")) {
                // Every entry for the city id is replaced by the fresh id and timestamp.
                // newInfo already ends in a comma, so the rebuild adds a second one and leaves an
                // empty segment that later reads skip.
                weatherInfoArray[i] = newInfo;
                isNew = false;
            }
        }

        // Rebuilds the index without empty segments, so a bucket "101_1000," plus a new city 202
        // at time 2000 becomes "101_1000,202_2000,".
        StringBuffer savedInfo = new StringBuffer();
        for (String str : weatherInfoArray) {
            if (!str.isEmpty()) {
                savedInfo.append(str + ",");
            }
        }

        // Only a city that had no record is appended; a known city was already updated in place.
        if (isNew) {
            savedInfo.append(newInfo);
        }
        LOGGER.i("setLocalWeatherInfo all city:" + savedInfo.toString());
        // One commit writes both the city value and the rebuilt index.
        editor.putString(KEY_WEATHER_INFO_ALL, savedInfo.toString());
        editor.commit();
    }

    /**
     * 删除那些保存超过24小时的天气信息
     * cityid_savedtime,. 其中savedtime为保存的时间戳，单位毫秒
     */
    public static void deleteLocalWeatherInfo() {
        // Reads the index, removes the weather value of every record older than
        // DELETE_WEATHER_INFO_INTERVAL, blanks that record, then rewrites the index from the
        // survivors in the same commit.
        SharedPreferences sp = getSP();
        Editor editor = getEditor();
        String bucket = sp.getString(KEY_WEATHER_INFO_ALL, "");
        // An empty bucket splits to a single empty string, which the isEmpty check below skips, so
        // nothing is removed.
        String [] infoArray = bucket.split(",");
        for (int i = 0; i < infoArray.length; i ++) {
            if (!infoArray[i].isEmpty()) {
                String cityId = infoArray[i].split("_")[0];
                // Each non-empty segment must have the form cityId_millis; a segment without "_"
                // or a number after it makes this line throw before anything is committed.
                long savedTime = Long.parseLong(infoArray[i].split("_")[1]);
                // The interval is 86,400,000 ms, so a record saved at time 1000 is dropped once
                // the current time passes 86,401,000.
                if (System.currentTimeMillis() - savedTime > DELETE_WEATHER_INFO_INTERVAL) {
                    editor.remove(KEY_WEATHER_INFO + cityId);
                    infoArray[i] = "";
                }
            }
        }
        // Blanked records are left out, so the rewritten index lists only cities whose values
        // remain.
        StringBuffer saveWeatherInfo = new StringBuffer();
        for (String str : infoArray) {
            if (!str.isEmpty()) {
                saveWeatherInfo.append(str + ",");
            }
        }
        LOGGER.i("deleteLocalWeatherInfo all city:" + saveWeatherInfo.toString());
        editor.putString(KEY_WEATHER_INFO_ALL, saveWeatherInfo.toString());
        editor.commit();
    }

    public static void removeIpcInfo(int id) {
        // Only the IP key is checked; if it is absent, no key for this id is removed even when the
        // others exist.
        if (getSP().contains(KEY_IPC_IP + id)) {
            Editor edit = getEditor();
            edit.remove(KEY_IPC_IP + id);
            edit.remove(KEY_IPC_PORT + id);
            edit.remove(KEY_IPC_USERNAME + id);
            edit.remove(KEY_IPC_PASSWORD + id);
            edit.remove(KEY_IPC_PROTOCOL + id);
            edit.remove(KEY_IPC_CHANNEL + id);
            edit.remove(KEY_IPC_STREAM_TYPE + id);
            edit.commit();
        }
    }

    public static void setPlaySource(int source) {
        Editor edit = getEditor();
        edit.putInt(KEY_PLAY_SOURCE, source);
        edit.commit();
    }

    public static void setOffTime(int type) {
        // Any type other than OFF_TIME_FLAG, including ON_TIME_FLAG, sets the flag to false.
        offTime = (type == OFF_TIME_FLAG);
    }

    public static boolean isOffTime() {
        return offTime;
    }

    /**
     * isOn selects the key: true writes KEY_ON_TIME, false writes KEY_OFF_TIME.
     */
    public static void setOnOfOffTime(long value, boolean isOn) {
        Editor edit = getEditor();
        if (isOn) {
            edit.putLong(KEY_ON_TIME, value);
        } else {
            edit.putLong(KEY_OFF_TIME, value);
        }
        edit.commit();
    }

    public static long getOnOfOffTime(boolean isOn) {
        if (isOn) {
            // Both times read as 0 until they have been saved.
            return getSP().getLong(KEY_ON_TIME, 0);
        } else {
            return getSP().getLong(KEY_OFF_TIME, 0);
        }
    }

    public static int getSadpEnable() {
        // Uses a literal key and returns 1 until setSadpEnable has stored a value.
        return getSP().getInt("SADP_KEY", 1);
    }

    public static void setSadpEnable(int enable) {
        Editor edit = getEditor();
        edit.putInt("SADP_KEY", enable);
        edit.commit();
    }

    public static void setDefaultStatusBar(boolean value) {
        // apply writes asynchronously and reports no result, unlike the commit used by the other
        // setters.
        getSP().edit().putBoolean(KEY_DEFAULT_STATUS_BAR, value).apply();
    }
    public static void setDefaultNavigationBar(boolean value) {
        getSP().edit().putBoolean(KEY_DEFAULT_NAVIGATION_BAR, value).apply();
    }
    public static boolean getDefaultStatusBar() {
        // Both bar flags read as true until a setter has stored false.
        return getSP().getBoolean(KEY_DEFAULT_STATUS_BAR, true);
    }
    public static boolean getDefaultNavigationBar() {
        return getSP().getBoolean(KEY_DEFAULT_NAVIGATION_BAR, true);
    }
    public static void setForceSoftCode(boolean open) {
        Editor edit = getEditor();
        edit.putBoolean(FORCE_SOFT_CODE, open);
        edit.commit();
    }

    public static boolean isForceSoftVideoCode() {
        return getSP().getBoolean(FORCE_SOFT_CODE, false);
    }

    public static void setForceSoftCodeIpc(boolean open) {
        Editor edit = getEditor();
        edit.putBoolean(FORCE_SOFT_CODE_IPC, open);
        edit.commit();
    }

    public static boolean isForceSoftVideoCodeIpc() {
        return getSP().getBoolean(FORCE_SOFT_CODE_IPC, false);
    }

    public static void setFaceDetectedEnable(boolean open) {
        Editor edit = getEditor();
        edit.putBoolean(FACE_DETECTED_STATE, open);
        // commit returns whether the write reached the file, and only this setter logs that
        // result.
        boolean result = edit.commit();
        LOGGER.d("setFaceDetectedEnable:" + open + " result:" + result);
    }

    public static boolean isFaceDetectedEnable() {
        return getSP().getBoolean(FACE_DETECTED_STATE, false);
    }

    public static void setPlatSavedtaskId(String taskId) {
        LOGGER.i("setPlatSavedTeridInfo terid = " + taskId);
        Editor editor = getEditor();
        editor.putString(PLATFORM_SCHEDULE_TASKID_SAVED, taskId);
        editor.commit();
    }

    public static void setSdkPort(int port) {
        Editor editor = getEditor();
        editor.putInt(KEY_SDK_PORT, port);
        editor.commit();
    }

    public static int getSdkPort() {
        // Falls back to DEFAULT_SDK_PORT, 8000, when no port has been stored.
        return getSP().getInt(KEY_SDK_PORT, DEFAULT_SDK_PORT);
    }

    public static void clearAlarmIpcInfo() {
        Editor editor = getEditor();
        // The alarm IPC keys are overwritten with empty strings and 0 instead of being removed, so
        // contains still reports them as present.
        editor.putString(PreferencesUtils.KEY_ALARM_IPC_IP_ADDRESS, "");
        editor.putString(PreferencesUtils.KEY_ALARM_IPC_USR_NAME, "");
        editor.putString(PreferencesUtils.KEY_ALARM_IPC_PASSWORD, "");
        editor.putInt(PreferencesUtils.KEY_ALARM_IPC_PORT_NO, 0);
        editor.commit();
    }
}
