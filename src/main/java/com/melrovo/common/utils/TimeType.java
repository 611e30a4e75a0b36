/*
 * Maps lowercase unit names such as "day" to constants. getType does a case-sensitive linear match
 * and returns null for unknown or null input.
 */
package com.melrovo.common.utils;

public enum TimeType {
    YEAR("year"),
    MONTH("month"),
    WEEK("week"),
    DAY("day"),
    HOUR("hour"),
    MINUTE("minute"),
    SECOND("second");
    private static TimeType[] mArray = new TimeType[] {
            YEAR, MONTH, WEEK, DAY, HOUR, MINUTE, SECOND
    };
    // 时间类型名称
    private String type;

    TimeType(String t){
        type = t;
    }

    /**
     * 相等比较
     *
     * @param anApp 类型名称
     * @return 是与否
     */
    public boolean equals(String anApp) {
        // This is an overload, not an override of Object.equals, so collections and == ignore it.
        return type.equals(anApp);
    }

    /**
     * 类型
     *
     * @param app 类型名称
     * @return 类型
     */
    public static TimeType getType(String app) {
        for (TimeType type : mArray) {
            if (type.equals(app)) {
                return type;
            }
        }
        return null;
    }
}
