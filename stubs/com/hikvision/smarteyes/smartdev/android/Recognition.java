// Stand-in for the face SDK's native recognition structs (com.hikvision.smarteyes.smartdev.android.Recognition).
package com.hikvision.smarteyes.smartdev.android;

public class Recognition {
    public static class FACE_COMPARE_CONFIG {
        public float fLiveThreshold;
        public float fQuality;
        public float fSimilarity;
        public int nEyeDistance;
        public int nFaceSelectType;
    }
}
