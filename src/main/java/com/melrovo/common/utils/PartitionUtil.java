package com.melrovo.common.utils;

import android.os.StatFs;

/**
 * Free-space checks for the partitions that hold the settings: the secret space (/secret) and the
 * user space (/data).
 */
public class PartitionUtil {

    private static final String SECRET_PATH = "/secret";
    private static final String USER_PATH = "/data";
    /** A partition with fewer free bytes than this counts as full. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static boolean secrectSpaceEnough() {
        return spaceEnough(SECRET_PATH);
    }

    public static boolean userSpaceEnough() {
        return spaceEnough(USER_PATH);
    }

    /**
     * A path that cannot be read counts as full.
     */
    private static boolean spaceEnough(String path) {
        try {
            return new StatFs(path).getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
