// Stand-in for the face SDK's file-descriptor payload (com.hikvision.smarteyes.facelib.PfdInfo): reads the bytes the
// face service passes through a ParcelFileDescriptor.
package com.hikvision.smarteyes.facelib;

import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PfdInfo {
    private final int index;
    private final int type;
    private byte[] picData;

    public PfdInfo(int index, int type) {
        this.index = index;
        this.type = type;
    }

    public void readPfdData(ParcelFileDescriptor pfd) {
        // The descriptor stays open: it belongs to the caller.
        try {
            FileInputStream in = new FileInputStream(pfd.getFileDescriptor());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            picData = out.toByteArray();
        } catch (IOException e) {
            picData = null;
        }
    }

    public byte[] getPicData() {
        return picData;
    }

    @Override
    public String toString() {
        return "PfdInfo{index=" + index + ", type=" + type + ", size=" + (picData == null ? 0 : picData.length) + '}';
    }
}
