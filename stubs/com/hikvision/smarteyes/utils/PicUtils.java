// Stand-in for the face SDK's picture helper (com.hikvision.smarteyes.utils.PicUtils).
package com.hikvision.smarteyes.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PicUtils {
    public static Bitmap getBmpByBytes(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
