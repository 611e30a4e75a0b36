/*
 * Lists update kinds, each with the int code carried in messages and a short name. getNameByType
 * maps a code back to its name, and getSaveFileName compares against getValue.
 */
package com.melrovo.isup.download;

public enum UpdataType {
    UPDATE_TYPE_INVALID(0, "invalid"),
    UPDATE_TYPE_NORMAL(1, "normal"),
    UPDATE_TYPE_INSERT_PROGRAM(2, "insertProgram"),
    UPDATE_TYPE_INSERT_MATERIAL(3, "insertMaterial"),
    UPDATE_TYPE_DEFAULT_SCHEDULE(4, "default"),
    UPDATE_TYPE_DYNAMIC_PIC(5, "dynamicPic"),
    UPDATE_TYPE_REPLACE_MATERIAL(6, "replaceMaterial"),
    UPDATE_TYPE_EFFECTIVE_SCHEDULE(7, "effective"),
    UPDATE_TYPE_UPDATE_XML_FILE(8, "updateXML"),
    UPDATE_TYPE_UPGRADE(9, "upgrade"),
    UPDATE_IDLE(10, "idle"),
    UPDATE_MOVE_MATERIAL(11, "moveMaterial"),
    /**
     * The codes run 0 to 12 in declaration order, but lookups use the explicit value, not
     * ordinal().
     */
    UPDATE_TYPE_INTELLIGENCE_SCHEDULE(12, "intelligence");

    private UpdataType(int value, String name) {
        this.name = name;
        this.value = value;
    }

    private String name;
    private int value;

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear scan over all constants. For example, 6 gives "replaceMaterial", and a code with no
     * constant, such as 13 or -1, gives null.
     */
    public static String getNameByType(int type) {
        for (UpdataType updataType : UpdataType.values()) {
            if (updataType.getValue() == type) {
                return updataType.getName();
            }
        }
        return null;
    }
}
