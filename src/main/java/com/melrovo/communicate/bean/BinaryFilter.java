package com.melrovo.communicate.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the binary-command filters a client adds. None of them contains ",", since ADD_FILTER
 * bodies are split on commas.
 * <ul>
 * <li>commands: /PRIVATE/Binary/Cmd/9&98&85</li>
 * <li>a command with parameter values: /PRIVATE/Binary/Param/Cmd/88?configType=volume|light</li>
 * </ul>
 */
public class BinaryFilter {
    private static final String CMD = "/PRIVATE/Binary/Cmd/";
    private static final String PARAM_CMD = "/PRIVATE/Binary/Param/Cmd/";
    private static final String VALUE_SPLIT = "|";

    private final List<Integer> cmds = new ArrayList<>();

    public void addArray(int[] array) {
        for (int cmd : array) {
            cmds.add(cmd);
        }
    }

    public String getFilterStr() {
        StringBuilder sb = new StringBuilder(CMD);
        for (int i = 0; i < cmds.size(); i++) {
            sb.append(i == 0 ? "" : "&").append(cmds.get(i));
        }
        return sb.toString();
    }

    public String getFilterWithParam(int cmd, String param) {
        return PARAM_CMD + cmd + "?" + param;
    }

    /**
     * key=v1|v2|...: the filter matches a request whose key has any of the values.
     */
    public static String createArrayParam(String key, String[] values) {
        return key + "=" + TextUtils.join(VALUE_SPLIT, values);
    }

    /**
     * Matches an action such as /PRIVATE/Binary/Param/Cmd/88?configType=volume against a filter
     * made by getFilterWithParam: same command path, same key, and the value among the filter's.
     */
    public static boolean binaryParamMatch(String filter, String action) {
        int fq = filter.indexOf('?');
        int aq = action.indexOf('?');
        if (fq < 0 || aq < 0 || !filter.substring(0, fq).equals(action.substring(0, aq))) {
            return false;
        }
        String[] f = filter.substring(fq + 1).split("=", 2);
        String[] a = action.substring(aq + 1).split("=", 2);
        return f.length == 2 && a.length == 2 && f[0].equals(a[0])
                && Arrays.asList(f[1].split("\\" + VALUE_SPLIT)).contains(a[1]);
    }
}
