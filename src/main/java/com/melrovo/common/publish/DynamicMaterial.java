/*
 * Holds the fields of a dynamic material element as they are parsed. The XML parser hands each
 * child element's text to characters, which stores it by element name, and the getters then expose
 * the values. Material.getMaterType reads dynamicMaterialType from it to pick a MaterialType.
 */
package com.melrovo.common.publish;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

public class DynamicMaterial extends BaseHandler {

    /**
     * Element path matching the DynamicMaterial child that Material.createElement creates under
     * Material.
     */
    public static final String XPATH = "/Material/DynamicMaterial";

    private String dynamicMaterialType;
    private String webUrl;
    private String rssUrl;
    private String picUrl;

    public String getDynamicMaterialType() {
        return dynamicMaterialType;
    }

    public String getStoreServerUrl() {
        return storeServerUrl;
    }

    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    private String storeServerUrl;
    private String dataSourceUrl;

    public DynamicMaterial () {

    }

    @Override
    public XmlHandlerCallback createElement(String name) {
        return super.createElement(name);
    }

    @Override
    public void characters(String uri, String name, String value) {
        // Names are compared case-sensitively. Any other element name is ignored, and a repeated
        // name overwrites the earlier value.
        if("dynamicMaterialType".equals(name)) {
            dynamicMaterialType = value;
        } else if("webUrl".equals(name)) {
            webUrl = value;
        } else if("rssUrl".equals(name)){
            rssUrl= value;
        }else if("picUrl".equals(name)){
            picUrl = value;
        }else if("storeServerUrl".equals(name)) {
            storeServerUrl = value;
        } else if("dataSourceUrl".equals(name)) {
            dataSourceUrl = value;
        }
    }

    public String getRssUrl() {
        return rssUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
