package com.melrovo.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Asked before copyFile overwrites an existing file; false keeps the old file.
     */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    /**
     * With no listener an existing destination is overwritten. True when the copy is complete or
     * the listener chose to keep the old file.
     */
    public static boolean copyFile(File srcFile, File destFile, OnReplaceListener listener) {
        if (srcFile == null || destFile == null || !srcFile.isFile()) {
            return false;
        }
        if (destFile.exists() && listener != null && !listener.onReplace()) {
            return true;
        }
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        return filePath != null && deleteFile(new File(filePath));
    }

    /**
     * True when the file is gone afterwards; false for a folder.
     */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Deletes everything inside the folder and keeps the folder. True for a missing folder.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteInDir(dirPath, false);
    }

    /**
     * Deletes the files directly inside the folder; subfolders stay. True for a missing folder.
     */
    public static boolean deleteFilesInDir(String dirPath) {
        return deleteInDir(dirPath, true);
    }

    private static boolean deleteInDir(String dirPath, boolean filesOnly) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isFile()) {
                if (!file.delete()) {
                    return false;
                }
            } else if (!filesOnly && !(deleteInDir(file.getPath(), false) && file.delete())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Total size of the files below the folder, or -1 when it is not a folder.
     */
    public static long getDirLength(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return -1;
        }
        long length = 0;
        for (File file : files) {
            length += file.isDirectory() ? getDirLength(file.getPath()) : file.length();
        }
        return length;
    }

    /**
     * -1 when the path is not a file.
     */
    public static long getFileLength(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        return file != null && file.isFile() ? file.length() : -1;
    }

    /**
     * Entries whose names the filter accepts, searched in subfolders too when isRecursive is set.
     * Null when dirPath is not a folder.
     */
    public static List<File> listFilesInDirWithFilenameFilter(String dirPath, FilenameFilter filter, boolean isRecursive) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (filter.accept(file.getParentFile(), file.getName())) {
                list.add(file);
            }
            if (isRecursive && file.isDirectory()) {
                List<File> sub = listFilesInDirWithFilenameFilter(file.getPath(), filter, true);
                if (sub != null) {
                    list.addAll(sub);
                }
            }
        }
        return list;
    }
}
