// Stand-in for the vendor log library com.melrovo.log (served by no registry): logs to android.util.Log at the
// level of the last DConfig given to init(); log files are left out.
package com.melrovo.log;

import android.util.Log;

import com.melrovo.log.config.DConfig;
import com.melrovo.log.config.DLevel;

public class Logger {
    private static volatile DLevel level = DLevel.I;

    private final String tag;

    private Logger(String tag, String module) {
        this.tag = module == null || module.isEmpty() ? tag : module + "-" + tag;
    }

    public static Logger getLogger(String tag, String module) {
        return new Logger(tag, module);
    }

    public static void init(DConfig config) {
        level = config.level;
    }

    public static void d(String tag, String module, String msg) {
        getLogger(tag, module).d(msg);
    }

    public static void i(String tag, String module, String msg) {
        getLogger(tag, module).i(msg);
    }

    public static void e(String tag, String module, String msg) {
        getLogger(tag, module).e(msg);
    }

    private void log(DLevel at, String msg) {
        if (at.priority >= level.priority) {
            Log.println(at.priority, tag, String.valueOf(msg));
        }
    }

    public void v(String msg) {
        log(DLevel.V, msg);
    }

    public void d(String msg) {
        log(DLevel.D, msg);
    }

    /** The flag asks for the line to go to the log file too; files are left out here. */
    public void d(String msg, boolean toFile) {
        log(DLevel.D, msg);
    }

    public void i(String msg) {
        log(DLevel.I, msg);
    }

    public void i(String msg, boolean toFile) {
        log(DLevel.I, msg);
    }

    public void w(String msg) {
        log(DLevel.W, msg);
    }

    public void e(String msg) {
        log(DLevel.E, msg);
    }

    public void e(Throwable throwable) {
        log(DLevel.E, Log.getStackTraceString(throwable));
    }
}
