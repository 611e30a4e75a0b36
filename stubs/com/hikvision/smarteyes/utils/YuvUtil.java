// Stand-in for the face SDK's image helper (com.hikvision.smarteyes.utils.YuvUtil): left-right mirror of a picture.
package com.hikvision.smarteyes.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class YuvUtil {
    public static Bitmap mirrorConvert(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }
}
