// Stand-in for the face SDK's mirror helper (com.hikvision.smarteyes.utils.MirrorUtil): a face box and its landmarks
// flipped left-right within the frame (fractions, so x becomes 1 - x).
package com.hikvision.smarteyes.utils;

import android.graphics.PointF;

import com.hikvision.smarteyes.smartdev.data.FaceRectF;

public class MirrorUtil {
    public static FaceRectF getRectFMirror(FaceRectF f) {
        FaceRectF m = new FaceRectF(f.getId(), 1 - f.getX() - f.getWidth(), f.getY(), f.getWidth(), f.getHeight());
        if (f.getLeftEye() != null) {
            m.setFeaturePoint(flip(f.getLeftEye()), flip(f.getRightEye()), flip(f.getNose()),
                    flip(f.getLeftMouse()), flip(f.getRightMouse()));
        }
        m.setFaceAttributes(f.getFaceAttributes());
        return m;
    }

    private static PointF flip(PointF p) {
        return new PointF(1 - p.x, p.y);
    }
}
