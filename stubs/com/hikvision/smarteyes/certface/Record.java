// Stand-in for the face SDK's ID-card record (com.hikvision.smarteyes.certface.Record), read by Gson from the
// card reader's JSON; the card picture comes separately.
package com.hikvision.smarteyes.certface;

import android.graphics.Bitmap;

public class Record {
    private transient Bitmap cardBitmap;

    public void setCardBitmap(Bitmap cardBitmap) {
        this.cardBitmap = cardBitmap;
    }
}
