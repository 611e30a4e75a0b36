/*
 * Static facade that forwards debug, info and error messages to a replaceable IEzLog. It starts
 * with DefaultEzLog, and setLogger ignores null, so the logger field is never null.
 */
package com.melrovo.communicate.ezsdk.log;

/**
 * 日志输出
 */
public class EzLogger {
    private static IEzLog logger = new DefaultEzLog();

    /**
     * 设置日志输出
     *
     * @param l 日志输出设置
     */
    public static void setLogger(IEzLog l) {
        if (l != null) {
            logger = l;
        }
    }

    public static void d(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.e(tag, msg);
    }


}
