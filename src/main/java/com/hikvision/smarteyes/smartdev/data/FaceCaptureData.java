package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Bitmap;

/**
 * One captured face picture and its size in pixels.
 */
public class FaceCaptureData {
    private Bitmap bmpPic;
    private int width;
    private int height;

    public Bitmap getBmpPic() {
        return bmpPic;
    }

    public void setBmpPic(Bitmap bmpPic) {
        this.bmpPic = bmpPic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "FaceCaptureData{bmpPic=" + bmpPic + ", width=" + width + ", height=" + height + '}';
    }
}
