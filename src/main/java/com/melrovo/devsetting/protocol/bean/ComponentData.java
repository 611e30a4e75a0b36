/*
 * Describes one software component by name, package name and version, together with two integer
 * flags for auto-start and upgrade support. It is a plain bean with no behavior beyond accessors
 * and toString.
 */
package com.melrovo.devsetting.protocol.bean;

public class ComponentData {

    private static final String TAG = "ComponentData";
    public static final int ENABLE_AUTOSTART = 1;

    /**
     * 1 means the component can be upgraded.
     */
    public static final int SUPPORT_UPGRADE = 1;
    /**
     * Both flags default to 1, the values of ENABLE_AUTOSTART and SUPPORT_UPGRADE. They are ints
     * rather than booleans, so values other than 0 and 1 are stored unchanged.
     */
    private int isEnableAutoStart = ENABLE_AUTOSTART;
    private int isSupportUpgrade = SUPPORT_UPGRADE;

    private String componentName;
    private String componentPkgName;
    private String componentVersion;

    public ComponentData() {
    }

    /**
     * Sets only the three descriptive strings; both flags keep their default of 1.
     */
    public ComponentData(String componentName, String componentPkgName, String componentVersion) {
        this.componentName = componentName;
        this.componentPkgName = componentPkgName;
        this.componentVersion = componentVersion;
    }

    public int getIsEnableAutoStart() {
        return isEnableAutoStart;
    }

    public void setIsEnableAutoStart(int isEnableAutoStart) {
        this.isEnableAutoStart = isEnableAutoStart;
    }

    public int getIsSupportUpgrade() {
        return isSupportUpgrade;
    }

    public void setIsSupportUpgrade(int isSupportUpgrade) {
        this.isSupportUpgrade = isSupportUpgrade;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentPkgName() {
        return componentPkgName;
    }

    public void setComponentPkgName(String componentPkgName) {
        this.componentPkgName = componentPkgName;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    public void setComponentVersion(String componentVersion) {
        this.componentVersion = componentVersion;
    }

    @Override
    public String toString() {
        // Example output: ComponentData{componentName='A', componentPkgName='p',
        // componentVersion='1.0', isEnableAutoStart=1, isSupportUpgrade=1}. A null string prints
        // as null between the quotes.
        return "ComponentData{" +
                "componentName='" + componentName + '\'' +
                ", componentPkgName='" + componentPkgName + '\'' +
                ", componentVersion='" + componentVersion + '\'' +
                ", isEnableAutoStart=" + isEnableAutoStart +
                ", isSupportUpgrade=" + isSupportUpgrade +
                '}';
    }
}
