// Stand-in for the device's key store (com.melrovo.magic): hands out a key per index, made once with SecureRandom
// and kept in the app's private files. Values encrypted on a real device do not decrypt with these keys.
package com.melrovo.magic;

import com.melrovo.common.application.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class MagicSecret {
    /** ASCII only, so the 16 characters are 16 bytes: an AES-128 key or an IV. */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 16;
    private static final Map<Integer, String> KEYS = new HashMap<>();

    public static synchronized String getSecretKey(int index) {
        String key = KEYS.get(index);
        if (key != null) {
            return key;
        }
        File file = new File(new File(BaseApplication.getAppContext().getFilesDir(), "magic"), "key" + index);
        try {
            if (file.exists()) {
                key = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
            } else {
                SecureRandom random = new SecureRandom();
                StringBuilder builder = new StringBuilder(LENGTH);
                for (int i = 0; i < LENGTH; i++) {
                    builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
                }
                key = builder.toString();
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), key.getBytes(StandardCharsets.US_ASCII));
            }
        } catch (IOException e) {
            throw new IllegalStateException("key store " + file + " not usable", e);
        }
        KEYS.put(index, key);
        return key;
    }
}
