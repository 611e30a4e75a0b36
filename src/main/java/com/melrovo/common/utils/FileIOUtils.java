package com.melrovo.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileIOUtils {

    /**
     * Replaces the file's content with bytes.
     */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        return writeFileFromBytesByStream(filePath, bytes, false);
    }

    /**
     * Creates missing parent folders. With append the bytes go after the existing content.
     */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes, boolean append) {
        if (filePath == null || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
