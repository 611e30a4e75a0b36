/*
 * Models one material entry parsed from XML. characters fills the plain fields, while
 * createElement hands nested StaticMaterial and DynamicMaterial elements to fresh child handlers
 * that this object keeps. After parsing, getMaterType combines materialType with the children's
 * type strings to resolve a MaterialType, and getPath joins the folder path set through
 * setFolderPath with the id. The fluent setters return this, so values can be chained when a
 * Material is built in code rather than parsed.
 */
package com.melrovo.common.publish;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

public class Material extends BaseHandler {

    public static final String XPATH = "/Material";

    private String id;
    private String materialName;
    private String materialType;
    private StaticMaterial staticMaterial;
    private DynamicMaterial dynamicMaterial;
    private String uploadTime;
    private long seq;

    public String getMaterialEncrypt() {
        return materialEncrypt;
    }

    public Material setMaterialEncrypt(String materialEncrypt) {
        this.materialEncrypt = materialEncrypt;
        return this;
    }

    private String materialEncrypt;

    private String folderPath;

    /**
     * Only the top-level fields are included; the static and dynamic children are left out.
     */
    @Override
    public String toString() {
        return "Material[id = " + id + ",materialName = " + materialName
                + ",folderPath = " + folderPath + ",materialEncrypt = " + materialEncrypt
                + ",materialType = " + materialType
                + ",uploadTime = " + uploadTime
                + ",seq = " + seq  + "};";
    }

    public void setStaticMaterial(StaticMaterial staticMaterial) {
        this.staticMaterial = staticMaterial;
    }

    public void setStaticMaterial(DynamicMaterial dynamicMaterial) {
        this.dynamicMaterial = dynamicMaterial;
    }

    public Material () {
    }

    /**
     * Needs a StaticMaterial child. When none was parsed or set, staticMaterial is null and this
     * call throws NullPointerException.
     */
    public long getDuration() {
        return staticMaterial.getDuration();
    }

    /**
     * An absent child contributes null, which never equals a name in MaterialType.getType, so only
     * the present child's type string can match. For example, materialType dynamic with a
     * DynamicMaterial of type web resolves to DYNAMIC_WEB.
     */
    public MaterialType getMaterType() {
        String otherType = materialType;
        String staType = staticMaterial == null?null:staticMaterial.getStaticMaterialType();
        String dynType = dynamicMaterial == null?null:dynamicMaterial.getDynamicMaterialType();
        return MaterialType.getType(otherType, staType, dynType,null);
    }

    public DynamicMaterial getDynamicMaterial() {
        return dynamicMaterial;
    }

    public String getId() {
        return id;
    }

    public Material setId(String id) {
        this.id = id;
        return this;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public StaticMaterial getStaticMaterial() {
        return staticMaterial;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public Material setDynamicMaterial(DynamicMaterial dynamicMaterial) {
        this.dynamicMaterial = dynamicMaterial;
        return this;
    }

    public Material setMaterialName(String materialName) {
        this.materialName = materialName;
        return this;
    }

    public Material setMaterialType(String materialType) {
        this.materialType = materialType;
        return this;
    }

    @Override
    public XmlHandlerCallback createElement(String name) {
        // Each StaticMaterial or DynamicMaterial element replaces any earlier child of that kind.
        // The returned child is the handler that receives that element's own content.
        if("StaticMaterial".equals(name)) {
            staticMaterial = new StaticMaterial();
            return staticMaterial;
        }else if("DynamicMaterial".equals(name)) {
            dynamicMaterial = new DynamicMaterial();
            return dynamicMaterial;
        }
        return super.createElement(name);
    }

    @Override
    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public String getFolderPath() {
        return folderPath;
    }

    /**
     * With folderPath /data and id 7 this gives /data/7, but string concatenation turns an unset
     * folderPath into null/7.
     */
    public String getPath() {
        return folderPath + "/" + getId();
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    @Override
    public void characters(String uri, String name, String value) {
        if("id".equals(name)) {
            id = value;
        } else if("materialName".equals(name)) {
            materialName = value;
        } else if("materialType".equals(name)) {
            materialType = value;
        } else if("uploadTime".equals(name)) {
            uploadTime = value;
        } else if("seq".equals(name)) {
            // seq is the only numeric field here and is converted through the inherited getLong.
            // Element names not listed in this chain are ignored.
            seq = getLong(value);
        }else if("materialEncrypt".equals(name)) {
            materialEncrypt = value;
        }
    }
}
