package com.hikvision.common;

/**
 * Log sink for the ISUP SDK layer; installed with {@link Logger#setLoger(ILoger)}.
 */
public interface ILoger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
