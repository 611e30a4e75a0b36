package com.melrovo.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base64 of UTF-8 text, one line with no breaks, and the Base64 MD5 of a file.
 */
public class Base64Util {

    /**
     * Null for null.
     */
    public static String getBase64(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Text sent to the platform (file names) uses the same one-line form as getBase64.
     */
    public static String platBase64(String text) {
        return getBase64(text);
    }

    /**
     * Line breaks in the input are ignored. Null for null or for text that is not Base64.
     */
    public static String getFromBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Base64 of the 16 raw digest bytes, the Content-MD5 form. Null when the file cannot be read.
     */
    public static String MD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
