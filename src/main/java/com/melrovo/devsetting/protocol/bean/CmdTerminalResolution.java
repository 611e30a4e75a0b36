/*
 * Holds a display resolution setting. resolutionType chooses between automatic and a custom size,
 * and the width and height carry declared ranges locked to the custom value. JSONField ordinals
 * fix the fastjson property order as type, width, height, DVI.
 */
package com.melrovo.devsetting.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.devsetting.protocol.CmdData;

public class CmdTerminalResolution extends CmdData {
    @Opt(data = "auto,custome", key = true)
    @JSONField(ordinal = 1)
    private String resolutionType;
    /**
     * Width 480 to 3840 and height 320 to 1920 are both locked to "custome", the non-auto option.
     */
    @Min_Max(min = 480, max = 3840, lock = "custome")
    @JSONField(ordinal = 2)
    private int imageWidth;
    @Min_Max(min = 320, max = 1920, lock = "custome")
    @JSONField(ordinal = 3)
    private int imageHeight;
    /**
     * name = "DVI" keeps the JSON key in upper case, matching the field. The flag starts false.
     */
    @JSONField(ordinal = 4, name = "DVI")
    private boolean DVI = false;

    public String getResolutionType() {
        return resolutionType;
    }

    public void setResolutionType(String resolutionType) {
        this.resolutionType = resolutionType;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isDVI() {
        return DVI;
    }

    public void setDVI(boolean DVI) {
        this.DVI = DVI;
    }

    @Override
    public String toString() {
        super.toString();
        // For a custom 1920 by 1080 setting the result is
        // "TerminalResolution{resolutionType='custome', imageWidth=1920, imageHeight=1080,
        // DVI=false}", with no inherited fields included.
        StringBuilder b = new StringBuilder(100);
        b.append("TerminalResolution{");
        b.append("resolutionType='").append(resolutionType).append('\'').append(", ");
        b.append("imageWidth=").append(imageWidth).append(", ");
        b.append("imageHeight=").append(imageHeight).append(", ");
        b.append("DVI=").append(DVI);
        b.append('}');
        return b.toString();
    }
}
