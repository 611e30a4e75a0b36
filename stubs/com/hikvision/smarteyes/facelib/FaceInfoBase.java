// Stand-in for the face SDK's face-library entry (com.hikvision.smarteyes.facelib.FaceInfoBase); only the type is used.
package com.hikvision.smarteyes.facelib;

public class FaceInfoBase {
}
