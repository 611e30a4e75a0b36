/*
 * Logging sink with info, error and debug methods, each taking a tag and a message.
 */
package com.melrovo.communicate.ezsdk.log;

/**
 * 日志输出
 */
public interface IEzLog {


    void i(String tag,String desc);

    void e(String tag,String desc);

    void d(String tag,String desc);
}
