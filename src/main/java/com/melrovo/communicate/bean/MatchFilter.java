package com.melrovo.communicate.bean;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The filters a known app ships in its assets/filter.txt, one per line, and the handle flag a
 * request matching them gets when that app does not answer. /PRIVATE/Binary/Cmd/a&b lines go to
 * the binary command set, all others to the action filters.
 */
public class MatchFilter {
    private static final String CMD = "/PRIVATE/Binary/Cmd/";

    private final String packageName;
    private final int errorCode;
    private final ArrayList<String> filters = new ArrayList<>();
    private final HashSet<Integer> binaryFilter = new HashSet<>();

    public MatchFilter(String packageName, int errorCode) {
        this.packageName = packageName;
        this.errorCode = errorCode;
    }

    /**
     * Takes one line of filter.txt; null (the end of the file) and blank lines are skipped.
     */
    public void addFilter(String line) {
        if (line == null || line.trim().isEmpty()) {
            return;
        }
        line = line.trim();
        if (line.startsWith(CMD)) {
            for (String cmd : line.substring(CMD.length()).split("&")) {
                if (cmd.matches("\\d+")) {
                    binaryFilter.add(Integer.valueOf(cmd));
                }
            }
        } else {
            filters.add(line);
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ArrayList<String> getFilters() {
        return filters;
    }

    public HashSet<Integer> getBinaryFilter() {
        return binaryFilter;
    }
}
