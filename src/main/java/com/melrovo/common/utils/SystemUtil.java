/*
 * Thin static wrappers over Android system properties. Each getter returns def when the key is
 * unset, and the boolean getter also returns def when the value does not parse.
 */
package com.melrovo.common.utils;

import android.os.SystemProperties;

public class SystemUtil {

    public static boolean getProperty(String key, boolean def){
        return SystemProperties.getBoolean(key , def);
    }

    public static void setProperty(String key, String value){
        SystemProperties.set(key, value);
    }

    public static String getProperty(String key, String def){
        return SystemProperties.get(key, def);
    }

}
