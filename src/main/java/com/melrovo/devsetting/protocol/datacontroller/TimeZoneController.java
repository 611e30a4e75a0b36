package com.melrovo.devsetting.protocol.datacontroller;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.CmdTimeZone;
import com.melrovo.devsetting.protocol.bean.TimeZoneInfo;
import com.melrovo.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Applies a GMT offset id sent by the server as the system time zone, and reports the current zone
 * on a get request.
 */
public class TimeZoneController extends BaseController<CmdTimeZone> {
    private static final Logger LOGGER = Logger.getLogger(TimeZoneController.class.getSimpleName(), "EHOME");
        /**
         * Only these keys are accepted offset ids. The value is a sample zone used just to decide
         * whether daylight saving is in effect now. A key mapped to null, such as GMT-12:00, is
         * rejected like an unknown one.
         */
        private static final HashMap<String, String> ZONE_MAP = new HashMap<String, String>();
    
        static {
        ZONE_MAP.put("GMT-12:00", null);
        ZONE_MAP.put("GMT-11:00", "Pacific/Midway");
        ZONE_MAP.put("GMT-10:00", "Pacific/Honolulu");
        ZONE_MAP.put("GMT-09:00", "America/Anchorage");
        ZONE_MAP.put("GMT-08:00", "America/Los_Angeles");
        ZONE_MAP.put("GMT-07:00", "America/Phoenix");
        ZONE_MAP.put("GMT-06:00", "America/Costa_Rica");
        ZONE_MAP.put("GMT-05:00", "America/Bogota");
        ZONE_MAP.put("GMT-04:30", "America/Caracas");
        ZONE_MAP.put("GMT-04:00", "America/Barbados");
        ZONE_MAP.put("GMT-03:30", "America/St_Johns");
        ZONE_MAP.put("GMT-03:00", "America/Santiago");
        ZONE_MAP.put("GMT-02:00", "Atlantic/South_Georgia");
        ZONE_MAP.put("GMT-01:00", "Atlantic/Azores");
        ZONE_MAP.put("GMT+00:00", "Africa/Casablanca");
        ZONE_MAP.put("GMT+01:00", "Europe/Amsterdam");
        ZONE_MAP.put("GMT+02:00", "Africa/Windhoek");
        ZONE_MAP.put("GMT+03:00", "Europe/Minsk");
        ZONE_MAP.put("GMT+03:30", "Asia/Tehran");
        ZONE_MAP.put("GMT+04:00", "Asia/Baku");
        ZONE_MAP.put("GMT+04:30", "Asia/Kabul");
        ZONE_MAP.put("GMT+05:00", "Asia/Karachi");
        ZONE_MAP.put("GMT+05:30", "Asia/Calcutta");
        ZONE_MAP.put("GMT+05:45", "Asia/Katmandu");
        ZONE_MAP.put("GMT+06:00", "Asia/Almaty");
        ZONE_MAP.put("GMT+06:30", "Asia/Rangoon");
        ZONE_MAP.put("GMT+07:00", "Asia/Bangkok");
        ZONE_MAP.put("GMT+08:00", "Asia/Shanghai");
        ZONE_MAP.put("GMT+09:00", "Asia/Tokyo");
        ZONE_MAP.put("GMT+09:30", "Australia/Darwin");
        ZONE_MAP.put("GMT+10:00", "Australia/Brisbane");
        ZONE_MAP.put("GMT+11:00", "Australia/Hobart");
        ZONE_MAP.put("GMT+12:00", "Pacific/Majuro");
        ZONE_MAP.put("GMT+13:00", "Pacific/Tongatapu");
        }

    private HashMap<String , String> zoneMap = new HashMap<String, String>();

    @Override
    public void handleSetData(CmdTimeZone mServerData) {
        String id = mServerData.getTzId();
        LOGGER.i("set time zone[" + id + "]");

        if (id == null ||  "".equals(id.trim())) {
            mServerData.setCmdStatus(3000);
            return;
        }

        String  value = ZONE_MAP.get(id);
        if (value == null) {
            mServerData.setCmdStatus(3000);
            return;
        }

        // This sample zone is never applied. The applied id comes from the asset list chosen
        // below.
        TimeZone newTimeZone = TimeZone.getTimeZone(value);
        LOGGER.i("newTimeZone.useDaylightTime():" + newTimeZone.useDaylightTime() + ",in:" + newTimeZone.inDaylightTime(new Date()));

        // During daylight time the list is read from timezone.txt, otherwise from timezone_w.txt.
        // This lets one offset map to a different zone id by season.
        String listString = getZoneListString(newTimeZone.inDaylightTime(new Date()));

        // TypeToken keeps the TimeZoneInfo element type, so Gson builds TimeZoneInfo objects and
        // not maps. An empty string from a failed asset read parses to null and is rejected with
        // status 3000.
        Type type = new TypeToken<List<TimeZoneInfo>>() {}.getType();
        List<TimeZoneInfo> sortedList = new Gson().fromJson(listString, type);
        if (sortedList == null) {
            mServerData.setCmdStatus(3000);
            return;
        }

        LOGGER.d("sortedList:" + sortedList);

        // Within one list, a later entry with the same gmt overwrites an earlier one. The map is
        // an instance field that is only added to, so entries from earlier calls stay.
        for (TimeZoneInfo info : sortedList) {
            zoneMap.put(info.getGmt(), info.getId());
        }

        LOGGER.d("zoneMap:" + zoneMap);
        // Every rejection path leaves status 3000: the offset is missing from the list or maps to
        // an empty id.
        if (!zoneMap.containsKey(id)) {
            LOGGER.w("zoneMap containsKey:" + id + " " + zoneMap.containsKey(id));
            mServerData.setCmdStatus(3000);
            return;
        }

        String zone = zoneMap.get(id);
        if (TextUtils.isEmpty(zone)) {
            LOGGER.w("zoneMap get:" + id + " is null!");
            mServerData.setCmdStatus(3000);
            return;
        }

        String oldId = TimeZone.getDefault().getID();
        LOGGER.i("set zone=" + zone + ", oldId:" + oldId);

        // Nothing is done when the zone is already the default. The change runs on the pool
        // thread, so this handler returns before the zone is set, and the status does not reflect
        // the result.
        if (!zone.equals(oldId)) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    setTimeZone(zone);
                }
            });
        }
    }

    /**
     * Returns the whole asset as a UTF-8 string, or "" if opening or reading throws. The buffer is
     * sized from available(), which is taken as the full asset length.
     */
    private String getZoneListString(boolean ins) {
        String retString = "";
        Context context = ServiceApplication.getAppContext();
        InputStream inStream = null;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            if (ins) {
                inStream = assetManager.open("timezone.txt");
            } else {
                inStream = assetManager.open("timezone_w.txt");
            }
            byte[] buffrt = new byte[inStream.available()];
            int rlen = inStream.read(buffrt);
            if (rlen < 0) {
                LOGGER.e("read buffer error rlen :" + rlen);
            }
            retString = new String(buffrt, "utf8");
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        return retString;
    }

    @Override
    public void handleGetData(CmdTimeZone mServerData) {
        String currentTimezone = TimeUtil.getCurrentTimeZone();
        LOGGER.i("get zone=" + currentTimezone);
        mServerData.setTzId(currentTimezone);
    }

    @Override
    public Class<CmdTimeZone> bean() {
        return CmdTimeZone.class;
    }

    /**
     * AlarmManager.setTimeZone needs the platform permission to change the time zone. The 500 ms
     * sleep holds the worker thread after the change, and an interrupt there is only printed.
     */
    private void setTimeZone(String mCurrentTimezone) {
        AlarmManager am = (AlarmManager) ServiceApplication
                .getAppContext().getSystemService(Context.ALARM_SERVICE);
        am.setTimeZone(mCurrentTimezone);

        try {
            Thread.sleep(500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
