/*
 * Describes one downloadable item parsed from a Material element. characters stores materialId and
 * uuid as text, decodes url, and parses loadType and fileSize as numbers. isPDF has no XML element
 * and is set only through setPDF.
 */
package com.melrovo.common.download.http.entity;

import com.melrovo.common.utils.Base64Util;
import com.melrovo.common.utils.xml.BaseHandler;

public class MaterialBean extends BaseHandler{
    private String materialId;
    private String url;
    private int loadType;
    private String uuid;
    private boolean isPDF;
    private long fileSize;

    /**
     * The log string omits isPDF and fileSize.
     */
    @Override
    public String toString() {
        return "MaterialBean{" +
                "materialId='" + materialId + '\'' +
                ", url='" + url + '\'' +
                ", loadType=" + loadType +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    public boolean isPDF() {
        return isPDF;
    }

    public void setPDF(boolean PDF) {
        isPDF = PDF;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getloadType() {
        return loadType;
    }

    public void setloadType(int loadType) {
        this.loadType = loadType;
    }

    @Override
    public void characters(String parent, String elementName, String value) {
        // Only these five element names are handled. Unlike the bucket beans, nothing is passed on
        // to super.characters, so any other text under a Material element is ignored here.
        if ("materialId".equals(elementName)) {
            this.materialId = value;
        } else if ("url".equals(elementName)) {
            // url 以 Base64 编码传输
            this.url = Base64Util.getFromBase64(value);
        } else if ("loadType".equals(elementName)) {
            // A missing or non-numeric loadType makes parseInt throw NumberFormatException, while
            // fileSize goes through the base class getLong instead.
            this.loadType = Integer.parseInt(value);
        } else if ("uuid".equals(elementName)) {
            this.uuid = value;
        } else if ("fileSize".equals(elementName)){
            this.fileSize = getLong(value);
        }
    }
}
