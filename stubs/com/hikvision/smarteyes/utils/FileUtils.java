// Stand-in for the face SDK's file helper (com.hikvision.smarteyes.utils.FileUtils). The version record the installed
// face service keeps (JSON) is held here; there is none (null), as on a terminal without the face service, until a
// test sets one.
package com.hikvision.smarteyes.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static volatile String versionInfo;

    public static String readVersionInfo() {
        return versionInfo;
    }

    public static void saveByteFile(String path, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
