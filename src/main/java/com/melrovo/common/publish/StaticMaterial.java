/*
 * Collects the properties of a static material element as the XML parser delivers them. characters
 * stores each child element's text in a matching field, converting fileSize and duration to long
 * and decoding the material URL, and the getters expose the results. Material creates one of these
 * for each StaticMaterial element and reads getStaticMaterialType and getDuration from it.
 */
package com.melrovo.common.publish;

import com.melrovo.common.utils.Base64Util;
import com.melrovo.common.utils.xml.BaseHandler;

public class StaticMaterial extends BaseHandler {

    /**
     * Element path matching the StaticMaterial child that Material.createElement hands to this
     * class.
     */
    public static final String XPATH = "/Material/StaticMaterial";

    /**
     * None of these fields has a setter, so every value comes from characters. A field whose
     * element never appears keeps null or 0.
     */
    private String uuid;
    private String staticMaterialType;
    private String staticMaterialurl;
    private String picFormat;
    private String flashFormat;
    private String audioFormat;
    private String videoFormat;
    private String documentFormat;
    private String pptFormat;
    private String docFormat;
    private String excelFormat;
    private String pdfFormat;
    private String webFormat;
    private long fileSize;
    private long duration;
    private String appFormat;

    /**
     * Reports only the type, picture format, size and duration, not the other format fields.
     */
    @Override
    public String toString() {
        return staticMaterialType + " : " + picFormat + " : " + fileSize + " : " + duration;
    }

    public String getUuid(){
        return uuid;
    }

    public String getStaticMaterialurl(){
        return staticMaterialurl;
    }

    public String getWebFormat() {
        return webFormat;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public String getDocFormat() {
        return docFormat;
    }

    public String getDocumentFormat() {
        return documentFormat;
    }

    public String getExcelFormat() {
        return excelFormat;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFlashFormat() {
        return flashFormat;
    }

    public String getPdfFormat() {
        return pdfFormat;
    }

    public String getPicFormat() {
        return picFormat;
    }

    public String getPptFormat() {
        return pptFormat;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getAppFormat () {
        return appFormat;
    }

    public long getDuration() {
        return duration;
    }

    public String getStaticMaterialType() {
        return staticMaterialType;
    }

    /**
     * Matching is by exact, case-sensitive element name. A name outside this chain is ignored, and
     * a repeated element overwrites the earlier value.
     */
    @Override
    public void characters(String uri, String name, String value) {
        if("staticMaterialType".equals(name)) {
            staticMaterialType = value;
        } else if("picFormat".equals(name)) {
            picFormat = value;
        } else if("flashFormat".equals(name)) {
            flashFormat = value;
        } else if("audioFormat".equals(name)) {
            audioFormat = value;
        } else if("videoFormat".equals(name)) {
            videoFormat = value;
        } else if("documentFormat".equals(name)) {
            documentFormat = value;
        } else if("pptFormat".equals(name)) {
            pptFormat = value;
        } else if("docFormat".equals(name)) {
            docFormat = value;
        } else if("excelFormat".equals(name)) {
            excelFormat = value;
        } else if("pdfFormat".equals(name)) {
            pdfFormat = value;
        } else if("webFormat".equals(name)) {
            webFormat = value;
        } else if("fileSize".equals(name)) {
            // Both numeric fields go through the inherited getLong, so their parsing follows
            // BaseHandler.
            fileSize = getLong(value);
        } else if("duration".equals(name)) {
            duration = getLong(value);
        } else if("appFormat".equals(name)) {
            appFormat = value;
        }else if("uuid".equals(name)) {
            uuid = value;
        }else if("staticMaterialUrl".equals(name)) {
            // the material URL arrives Base64-encoded
            staticMaterialurl = Base64Util.getFromBase64(value);
        }
    }
}
