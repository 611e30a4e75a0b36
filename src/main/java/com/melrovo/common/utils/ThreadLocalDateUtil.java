/*
 * Formats and parses 14-digit yyyyMMddHHmmss timestamps. Each thread gets its own
 * SimpleDateFormat, created on that thread's first use, so no instance is ever shared between
 * threads.
 */
package com.melrovo.common.utils;

import com.melrovo.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SimpleDateFormat不是线程安全的，这里通过ThreadLocal为每个线程保存一个实例
 */

public class ThreadLocalDateUtil {
    private static final Logger LOGGER = Logger.getLogger(ThreadLocalDateUtil.class.getSimpleName(), "COMMON");
    public static final String xmlTimeFormat = "yyyyMMddHHmmss";
    private static ThreadLocal<DateFormat> threadLocal = new ThreadLocal<DateFormat>();

    public static DateFormat getDateFormat() {
        DateFormat df = threadLocal.get();
        if (df == null) {
            df = new SimpleDateFormat(xmlTimeFormat);
            threadLocal.set(df);
        }
        return df;
    }

    public static String formatDate(Date date) {
        return getDateFormat().format(date);
    }

    public static Date parse(String strDate) {
        Date date = null;
        try {
            LOGGER.d("parse time ["+strDate+"]");
            // The format uses the default time zone. On a ParseException the input is logged and
            // null is returned, so callers must check for null.
            date = getDateFormat().parse(strDate);

        } catch (ParseException e) {
            LOGGER.e("parse time error["+strDate+"],e=" + e.toString());
        }
        return date;
    }
}
