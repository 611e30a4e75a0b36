// Stand-in for the face SDK's board face capture (com.hikvision.smarteyes.smartdev.smartboard.smartinfobean): JSON
// from the board plus the picture passed through a file descriptor.
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;
import com.hikvision.smarteyes.facelib.PfdInfo;
import com.hikvision.smarteyes.utils.PicUtils;

public class FaceCapture {
    private String faceUuid;
    private int faceId;
    private int width;
    private int height;
    private transient Bitmap facePic;

    public static FaceCapture createFormJsonStr(String json, ParcelFileDescriptor pfd) {
        FaceCapture capture = new Gson().fromJson(json, FaceCapture.class);
        if (capture != null && pfd != null) {
            PfdInfo info = new PfdInfo(0, 2);
            info.readPfdData(pfd);
            capture.facePic = PicUtils.getBmpByBytes(info.getPicData());
        }
        return capture;
    }

    public String getFaceUuid() { return faceUuid; }
    public int getFaceId() { return faceId; }
    public Bitmap getFacePic() { return facePic; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
