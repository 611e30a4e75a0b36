package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Bitmap;

import com.hikvision.smarteyes.certface.Record;

/**
 * Result of one ID-card to face comparison: similarity, error code, the card that was read and the
 * captured face.
 */
public class CertFaceResultData {
    private float sim;
    private int errCode;
    private Record mRecord;
    private Bitmap capBitmap;

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public Record getmRecord() {
        return mRecord;
    }

    public void setmRecord(Record mRecord) {
        this.mRecord = mRecord;
    }

    public Bitmap getCapBitmap() {
        return capBitmap;
    }

    public void setCapBitmap(Bitmap capBitmap) {
        this.capBitmap = capBitmap;
    }
}
