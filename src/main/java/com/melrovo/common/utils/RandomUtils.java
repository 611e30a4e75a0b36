/*
 * Builds random strings of digits and ASCII letters, drawing each character with SecureRandom.
 */
package com.melrovo.common.utils;

import java.security.SecureRandom;

public class RandomUtils {
    //获取随机字符串 字符集合
    private static String characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String generateString(int length) {
        StringBuffer sb = new StringBuffer();
        SecureRandom sr = new SecureRandom();

        for (int i = 0; i < length; i++) {
            // Each position is drawn uniformly from the 62 characters. A length of zero or less
            // skips the loop and yields an empty string.
            sb.append(characters.charAt(sr.nextInt(characters.length())));
        }

        return sb.toString();
    }
}
