// Stand-in for the face SDK's native face-rectangle struct (com.hikvision.smarteyes.smartdev.android): one array
// entry per face, filled from the service's JSON rect list.
package com.hikvision.smarteyes.smartdev.android;

import java.util.List;

public class FACE_RECT_KEYLANDMARK_DATA {
    /** One face of the service's JSON list, all values fractions of the frame. */
    public static class RectData {
        public float x, y, width, height, leftEyeX, leftEyeY, rightEyeX, rightEyeY, noseTipX, noseTipY,
                leftMouseX, leftMouseY, rightMouseX, rightMouseY;
    }

    public int nFaceTargetNum;
    public float[] fXLeftFR = new float[0], fYTopFR = new float[0], fWidthFR = new float[0], fHeightFR = new float[0],
            fLeftEyeX = new float[0], fLeftEyeY = new float[0], fRightEyeX = new float[0], fRightEyeY = new float[0],
            fNoseTipX = new float[0], fNoseTipY = new float[0], fLeftMouseX = new float[0],
            fLeftMouseY = new float[0], fRightMouseX = new float[0], fRightMouseY = new float[0];

    public void setRectDataList(List<RectData> list) {
        int n = list == null ? 0 : list.size();
        nFaceTargetNum = n;
        fXLeftFR = new float[n]; fYTopFR = new float[n]; fWidthFR = new float[n]; fHeightFR = new float[n];
        fLeftEyeX = new float[n]; fLeftEyeY = new float[n]; fRightEyeX = new float[n]; fRightEyeY = new float[n];
        fNoseTipX = new float[n]; fNoseTipY = new float[n]; fLeftMouseX = new float[n]; fLeftMouseY = new float[n];
        fRightMouseX = new float[n]; fRightMouseY = new float[n];
        for (int i = 0; i < n; i++) {
            RectData r = list.get(i);
            fXLeftFR[i] = r.x; fYTopFR[i] = r.y; fWidthFR[i] = r.width; fHeightFR[i] = r.height;
            fLeftEyeX[i] = r.leftEyeX; fLeftEyeY[i] = r.leftEyeY; fRightEyeX[i] = r.rightEyeX;
            fRightEyeY[i] = r.rightEyeY; fNoseTipX[i] = r.noseTipX; fNoseTipY[i] = r.noseTipY;
            fLeftMouseX[i] = r.leftMouseX; fLeftMouseY[i] = r.leftMouseY; fRightMouseX[i] = r.rightMouseX;
            fRightMouseY[i] = r.rightMouseY;
        }
    }
}
