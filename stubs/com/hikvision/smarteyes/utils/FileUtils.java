// Stand-in for the face SDK's file helper (com.hikvision.smarteyes.utils.FileUtils). The version record the installed
// face service keeps is held here as JSON (sdkVersion, and sdkPw, the service's licence handle, here a random value);
// a test may change it, null meaning no record.
package com.hikvision.smarteyes.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileUtils {
    public static volatile String versionInfo =
            "{\"sdkVersion\":\"V1.0.0\",\"sdkPw\":\"" + UUID.randomUUID() + "\"}";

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
