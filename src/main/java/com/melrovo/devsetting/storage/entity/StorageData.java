package com.melrovo.devsetting.storage.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;

/**
 * One row of the settings store: the key and its value in the column of its type. boolValue holds
 * 1/0 and structureValue the JSON of an object; isRestore is 1 for rows that restoreData removes.
 */
@Entity(nameInDb = "storage_data")
public class StorageData {
    @Index(unique = true)
    @Property(nameInDb = "PRIMARY_KEY")
    private String url;
    @Property(nameInDb = "String")
    private String stringValue;
    @Property(nameInDb = "Integer")
    private Integer intValue;
    @Property(nameInDb = "Boolean")
    private Integer boolValue;
    @Property(nameInDb = "Float")
    private Float floatValue;
    @Property(nameInDb = "Object")
    private String structureValue;
    @Property(nameInDb = "IsRestore")
    private Integer isRestore;

    public StorageData(String url, String stringValue, Integer intValue, Integer boolValue,
                       Float floatValue, String structureValue, Integer isRestore) {
        this.url = url;
        this.stringValue = stringValue;
        this.intValue = intValue;
        this.boolValue = boolValue;
        this.floatValue = floatValue;
        this.structureValue = structureValue;
        this.isRestore = isRestore;
    }

    public StorageData() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntValue() {
        return this.intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public Integer getBoolValue() {
        return this.boolValue;
    }

    public void setBoolValue(Integer boolValue) {
        this.boolValue = boolValue;
    }

    public Float getFloatValue() {
        return this.floatValue;
    }

    public void setFloatValue(Float floatValue) {
        this.floatValue = floatValue;
    }

    public String getStructureValue() {
        return this.structureValue;
    }

    public void setStructureValue(String structureValue) {
        this.structureValue = structureValue;
    }

    public Integer getIsRestore() {
        return this.isRestore;
    }

    public void setIsRestore(Integer isRestore) {
        this.isRestore = isRestore;
    }
}
