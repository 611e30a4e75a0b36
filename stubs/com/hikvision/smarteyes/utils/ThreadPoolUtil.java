// Stand-in for the face SDK's thread pool (com.hikvision.smarteyes.utils.ThreadPoolUtil): the same API as the app's
// com.melrovo.common.utils.ThreadPoolUtil, so it hands the work to that pool.
package com.hikvision.smarteyes.utils;

public class ThreadPoolUtil {
    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    public void exe(Runnable runnable) {
        com.melrovo.common.utils.ThreadPoolUtil.getInstance().exe(runnable);
    }
}
