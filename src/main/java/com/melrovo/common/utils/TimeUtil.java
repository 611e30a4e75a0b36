/*
 * Parses timestamps into Calendar objects, formats them back to text, compares calendars by month,
 * day and time of day, and reports the current time zone offset. XML-style text goes through
 * parse(), which tries a SimpleDateFormat pattern first and ISO 8601 second. JSON text goes
 * straight to ISO 8601. Every comparison ignores the year, and the range checks build on
 * getSecondOfDay. A new SimpleDateFormat is made on each call, so the methods share no state apart
 * from the logger.
 */
package com.melrovo.common.utils;

import android.os.SystemProperties;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;

import com.melrovo.log.Logger;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    private static final Logger LOGGER = Logger.getLogger("TimeUtil", "COMMON");
    /**
     * The trailing offset suffix in these patterns is quoted, so it is matched and written as
     * literal text rather than read as a zone; parsed values use the default time zone.
     */
    public static final String jsonTimeFormat = "yyyy-MM-dd'T'HH:mm:ss'+08'";
    public static final String xmlTimeFormat = "yyyyMMdd'T'HHmmss'+08'";
    public static final String rtcTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Units are seconds, so getSecondOfDay yields seconds since midnight: 01:02:03 gives 3600 +
     * 120 + 3 = 3723.
     */
    public static final long ONE_SECOND = 1;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long ONE_HOUR = ONE_MINUTE * 60;

    public static Calendar parseXMLDate(String xmlTime) {
        if (xmlTime == null || xmlTime.length() == 0) return null;
        // parse() can return null after both its attempts fail, so the null check below is
        // required before setTime.
        Date date = TimeUtil.parse(xmlTime, new SimpleDateFormat(xmlTimeFormat));
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar parseJsonDate(String jsonTime) {
        Date date;
        if (jsonTime == null || jsonTime.length() == 0) {
            return null;
        } else {
            try {
                // The parsed value is not in jsonTimeFormat; ISO8601Utils accepts ISO 8601 text
                // and throws ParseException on anything else, which is caught below.
                date = ISO8601Utils.parse(jsonTime, new ParsePosition(0));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            } catch (ParseException e) {
                // Malformed JSON time is reported only through the stack trace; callers see null,
                // just as for empty input.
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Tries the given pattern first and falls back to ISO 8601 only on ParseException; null means
     * both attempts failed.
     */
    public static Date parse(String createTime, SimpleDateFormat simpleDateFormat) {
        try {
            LOGGER.d("parse time [" + createTime + "]");
            return simpleDateFormat.parse(createTime);
        } catch (ParseException e) {
            LOGGER.e("parse time error[" + createTime + "],e=" + e.toString());
            try {
                LOGGER.e("parse time try ISO8601!");
                return ISO8601Utils.parse(createTime, new ParsePosition(0));
            } catch (Exception ee) {
                LOGGER.e("parse time try ISO8601 failed![" + createTime + "],e=" + ee.toString());
            }
        }
        return null;
    }

    /**
     * Formats epoch milliseconds in the default time zone, for example 0 under UTC gives
     * "1970-01-01 00:00:00".
     */
    public static String parseToString(long time) {
        Date date = new Date();
        date.setTime(time);

        SimpleDateFormat formatter = new SimpleDateFormat(rtcTimeFormat);
        String time1 = formatter.format(date);
        return time1;
    }


    public static String parseToString(Calendar calendar) {
        if (calendar == null) return "";
        // The no-format overload writes the compact XML pattern, the inverse of parseXMLDate.
        return parseToString(calendar, xmlTimeFormat);
    }

    public static String parseToString(Calendar calendar, String format) {
        if (calendar == null) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    /**
     * Year is ignored, so the window must run forward within one calendar year: with min in
     * November and max in February, a December date fails the max-month check and returns false.
     */
    public static boolean betweenWithDay(Calendar calendar, Calendar min, Calendar max) {
        if (min == null || max == null) return false;
        //比较Month,Day
        int calenderMonth = calendar.get(Calendar.MONTH);
        int calenderDay = calendar.get(Calendar.DAY_OF_MONTH);
        int minMonth = min.get(Calendar.MONTH);
        int minDay = min.get(Calendar.DAY_OF_MONTH);
        // Month-then-day checks reject dates outside [min day, max day] before any time of day is
        // looked at.
        if (calenderMonth < minMonth) return false;
        if (calenderMonth == minMonth && calenderDay < minDay) return false;
        int maxMonth = max.get(Calendar.MONTH);
        int maxDay = max.get(Calendar.DAY_OF_MONTH);
        if (calenderMonth > maxMonth) return false;
        if (calenderMonth == maxMonth && calenderDay > maxDay) return false;
        // On a boundary day the time of day is checked against that day's bound; when min and
        // max fall on the same day it must lie in [min, max).
        boolean onMinDay = calenderMonth == minMonth && calenderDay == minDay;
        boolean onMaxDay = calenderMonth == maxMonth && calenderDay == maxDay;
        if (onMinDay && onMaxDay) {//与min或max同一天时,比较其时间
            return betweenWithTime(calendar, min, max);
        }
        // The min day alone is inclusive from min's time of day, for example min at 08:00 accepts
        // 08:00:00 on that day.
        if (onMinDay) return getSecondOfDay(calendar) >= getSecondOfDay(min);
        // The max day alone is exclusive at max's time of day.
        if (onMaxDay) return getSecondOfDay(calendar) < getSecondOfDay(max);
        return true;
    }

    /**
     * Time-of-day window [min, max); when max is not later than min, for example 22:00 to 06:00,
     * no time passes both checks, so the result is false.
     */
    public static boolean betweenWithTime(Calendar calendar, Calendar min, Calendar max) {
        if (min == null || max == null) return false;
        long second = getSecondOfDay(calendar);
        long minSecond = getSecondOfDay(min);
        if (second < minSecond) return false;
        long maxSecond = getSecondOfDay(max);
        // Equal to maxSecond falls through to false, keeping the upper bound exclusive.
        if (second < maxSecond) return true;
        return false;
    }

    /**
     * True only when calendar's time of day is strictly earlier than min's, comparing hour, minute
     * and second in turn; an equal time returns false and milliseconds are not compared.
     */
    public static boolean before(Calendar calendar, Calendar min) {
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int mH = min.get(Calendar.HOUR_OF_DAY);
        if (mH > h) return true;
        if (mH < h) return false;
        int m = calendar.get(Calendar.MINUTE);
        int mM = min.get(Calendar.MINUTE);
        if (mM > m) return true;
        if (mM < m) return false;
        int s = calendar.get(Calendar.SECOND);
        int mS = min.get(Calendar.SECOND);
        if (mS > s) return true;
        if (mS < s) return false;
        return false;
    }

    /**
     * Strictly earlier by month, day and time of day, ignoring the year; on the same month and day
     * the decision goes to before().
     */
    public static boolean beforeOfMDHMS(Calendar calendar, Calendar min) {
        if (calendar == null || min == null) return false;
        //比较Month,Day
        int calenderMonth = calendar.get(Calendar.MONTH);
        int calenderDay = calendar.get(Calendar.DAY_OF_MONTH);
        int minMonth = min.get(Calendar.MONTH);
        int minDay = min.get(Calendar.DAY_OF_MONTH);
        if (calenderMonth > minMonth) return false;
        if (calenderMonth == minMonth && calenderDay > minDay) return false;
        if (calenderMonth == minMonth && calenderDay == minDay) {
            return before(calendar, min);
        }
        return true;
    }

    /**
     * Null yields 0, indistinguishable from midnight; other results fall in 0..86399.
     */
    public static long getSecondOfDay(Calendar c) {
        if (c == null) return 0;
        long second = c.get(Calendar.HOUR_OF_DAY) * ONE_HOUR + c.get(Calendar.MINUTE) * ONE_MINUTE + c.get(Calendar.SECOND) * ONE_SECOND;
        return second;
    }

    /**
     * TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unset property still
     * yields a GMT string; any exception leaves the empty string.
     */
    public static String getCurrentTimeZone() {
        String gmtOffsetString = "";
        try {
            String timezoneId = SystemProperties.get("persist.sys.timezone");
            Locale locale = Locale.getDefault();
            Date date = new Date();
            TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
            gmtOffsetString = getGmtOffsetString(locale, timeZone, date);
            LOGGER.d("sys.timezone:" + timezoneId + ",gmtOffsetString:" + gmtOffsetString);
        } catch (Exception e) {
            LOGGER.e("getCurrentTimeZone error!" + e);
        }
        return gmtOffsetString;
    }

    private static String getGmtOffsetString(Locale locale, TimeZone timeZone, Date now) {
        // "ZZZZ" gives the localized GMT form such as "GMT+05:30" for the zone set on the next
        // line.
        SimpleDateFormat gmtFormatter = new SimpleDateFormat("ZZZZ");
        gmtFormatter.setTimeZone(timeZone);
        String gmtString = gmtFormatter.format(now);

        // Ensure that the "GMT+" stays with the "00:00" even if the digits are RTL.
        BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        boolean isRtl =
                TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
        // The wrap uses the locale's layout direction so the sign and digits stay together in
        // right-to-left text.
        gmtString = bidiFormatter.unicodeWrap(gmtString,
                isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        return gmtString;
    }

}
