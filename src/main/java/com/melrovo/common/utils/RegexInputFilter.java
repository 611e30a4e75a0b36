package com.melrovo.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter that accepts typed or pasted text only when it matches the regex as a whole.
 * Deletions always pass.
 */
public class RegexInputFilter implements InputFilter {

    private final Pattern pattern;

    public RegexInputFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence input = source.subSequence(start, end);
        // null keeps the input as it is; "" drops it.
        return input.length() == 0 || pattern.matcher(input).matches() ? null : "";
    }
}
