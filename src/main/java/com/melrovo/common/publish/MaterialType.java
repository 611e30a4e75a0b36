/*
 * Enumerates the material kinds as pairs of a category (static, dynamic or other) and a name, and
 * resolves strings parsed from material XML into one of these constants. getType scans the TYPES
 * table, first requiring the category to match and then, as a fallback, matching on name alone, so
 * the order of TYPES decides ties. isSupportWindow checks membership in a fixed subset of the
 * constants.
 */
package com.melrovo.common.publish;

import com.melrovo.log.Logger;

public enum MaterialType {
    PICTURE("static","picture"),
    FLASH("static", "flash"),
    AUDIO("static", "audio"),
    VIDEO("static", "video"),
    PPT("static", "ppt"),
    TXT("static", "document"),
    WORD("static", "doc"),
    EXCEL("static", "excel"),
    PDF("static", "pdf"),
    WEB("static", "web"),
    APP("static","app"),
    DYNAMIC_WEB("dynamic", "web"),
    SOCKET("dynamic", "socket"),
    RSS("dynamic", "rss"),
    CALL("dynamic", "call"),
    DYNAMIC_PIC("dynamic", "dynamicPic"),
    REAL_STREAM("dynamic", "realStream"),
    CAPTURE_PIC("dynamic", "capturePic"),
    PIC_URL("dynamic", "picUrl"),
    GENERAL_DATA("dynamic", "generalData"),
    NEW_TEXT("dynamic", "character"),
    CLOCK("other", "clock"),
    WEATHER("other", "weather"),
    COUNT_DOWN("other", "countdown"),
    LOCAL_INPUT("other", "localInput"),
    LINK_BUTTON("other", "hyperlinkBtn"),
    MULTI_IPC("other", "multiIPC"),
    TEXT("other", "text"),
    INSERT_MESSAGE("other", "insertMessage");
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isStaticMaterial() {
        return type.equals("static");
    }

    public boolean isDynamicMaterial() {
        return type.equals("dynamic");
    }

    public boolean isOtherMaterial() {
        return type.equals("other");
    }

    MaterialType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Lookup order for getType. It differs from declaration order by placing INSERT_MESSAGE before
     * TEXT and NEW_TEXT last, which only matters in the name-only fallback.
     */
    private static MaterialType[] TYPES = {
        PICTURE,
        FLASH,
        AUDIO,
        VIDEO,
        PPT,
        TXT,
        WORD,
        EXCEL,
        PDF,
        WEB,
        APP,
        DYNAMIC_WEB,
        SOCKET,
        RSS,
        CALL,
        DYNAMIC_PIC,
        REAL_STREAM,
        CAPTURE_PIC,
        PIC_URL,
        GENERAL_DATA,
        CLOCK,
        WEATHER,
        COUNT_DOWN,
        LOCAL_INPUT,
        LINK_BUTTON,
        MULTI_IPC,
        INSERT_MESSAGE,
        TEXT,
        NEW_TEXT
    };

    /**
     * Subset for which isSupportWindow returns true; static entries such as AUDIO and FLASH are
     * absent.
     */
    private static MaterialType[] SUPPORT_TOUCH_TYPES = {
            PICTURE,
            VIDEO,
            TXT,
            PDF,
            WEB,
            LINK_BUTTON,
            CAPTURE_PIC,
            DYNAMIC_PIC,
            APP,
            TEXT,
            NEW_TEXT
    };

    public boolean isSupportWindow() {
        for (MaterialType type : SUPPORT_TOUCH_TYPES) {
            if (type.isEquals(this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the category and name strings rather than identity, and returns false for null.
     */
    public boolean isEquals(MaterialType materialType) {
        return materialType != null && materialType.getType().equals(getType()) && materialType.getName().equals(getName());
    }

    private static final Logger logger = Logger.getLogger("MaterialType", "PARSER");

    /**
     * Example: getType(null, "web", null, null) finds no category match, logs its inputs, then
     * returns WEB because WEB precedes DYNAMIC_WEB in TYPES. When nothing matches at all, it logs
     * an error and returns null, so callers such as Material.getMaterType can receive null.
     */
    public static MaterialType getType(String type, String staticName, String dynamicName,String otherName){
        for(MaterialType materType: TYPES) {
            if(materType.type.equals(type)
                    && ( materType.name.equals(staticName)|| materType.name.equals(dynamicName)|| materType.name.equals(otherName))){
                return materType;
            }
        }
        // Reached only when no entry matched both the category and one of the names.
        logger.i("type:"+type+":"+staticName+":"+dynamicName+":"+otherName);
        for(MaterialType materType: TYPES) {
            if((materType.name.equals(staticName)|| materType.name.equals(dynamicName)|| materType.name.equals(otherName))){
                return materType;
            }
        }
        logger.e("getType failed!");
        return null;
    }

    @Override
    public String toString() {
        return  type + ":" + name;
    }
}
