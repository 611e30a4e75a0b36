// Stand-in for the vendor log library's level (com.melrovo.log is served by no registry).
package com.melrovo.log.config;

import android.util.Log;

public enum DLevel {
    V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR);

    public final int priority;

    DLevel(int priority) {
        this.priority = priority;
    }
}
