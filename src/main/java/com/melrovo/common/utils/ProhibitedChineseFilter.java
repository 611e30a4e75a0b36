/*
 * Gives the superclass a pattern matching non-empty text with no character in U+4E00–U+9FA5.
 */
package com.melrovo.common.utils;

/**
 * 限制中文字符输入（密码用）
 */

public class ProhibitedChineseFilter extends RegexInputFilter{
    public static final String PASSWORD_FILTER_REGEX = "^[^\\u4E00-\\u9FA5]+$";

    public ProhibitedChineseFilter() {
        super(PASSWORD_FILTER_REGEX);
    }
}
