package com.melrovo.devsetting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One installed component (app, service or board part) for ITermConfigService. It is also stored
 * under setting/structure/autostart_pkg, which is read back as protocol.bean.ComponentData, so
 * the field names are the same as there.
 */
public class ComponentMeta implements Parcelable {
    /**
     * 1 means the component starts at boot.
     */
    private int isEnableAutoStart;
    private String componentName;
    private String componentPkgName;
    private String componentVersion;

    public ComponentMeta() {
    }

    public ComponentMeta(String componentName, String componentPkgName, String componentVersion) {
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
        return "ComponentMeta{" + componentName + ", " + componentPkgName + ", " + componentVersion
                + ", autoStart=" + isEnableAutoStart + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isEnableAutoStart);
        dest.writeString(componentName);
        dest.writeString(componentPkgName);
        dest.writeString(componentVersion);
    }

    public static final Creator<ComponentMeta> CREATOR = new Creator<ComponentMeta>() {
        @Override
        public ComponentMeta createFromParcel(Parcel in) {
            ComponentMeta meta = new ComponentMeta();
            meta.isEnableAutoStart = in.readInt();
            meta.componentName = in.readString();
            meta.componentPkgName = in.readString();
            meta.componentVersion = in.readString();
            return meta;
        }

        @Override
        public ComponentMeta[] newArray(int size) {
            return new ComponentMeta[size];
        }
    };
}
