// Stand-in for the face SDK's preference helper (com.hikvision.smarteyes.utils.SPUtils), kept in the app's
// SharedPreferences.
package com.hikvision.smarteyes.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences("smarteyes", Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public boolean contain(String key) {
        return sp != null && sp.contains(key);
    }

    public String getString(String key) {
        return sp == null ? null : sp.getString(key, null);
    }

    public void release() {
        sp = null;
    }
}
