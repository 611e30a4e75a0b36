/*
 * Accepts a version string only when it equals DEFAULT_VERSION; empty input is rejected.
 */
package com.melrovo.common.utils;

public class VersionUtil {
    public static final String DEFAULT_VERSION = "1";

    public static boolean isSupportVersion(String version){
        if(version.isEmpty()){
            return false;
        }
        return DEFAULT_VERSION.equals(version);
    }

}
