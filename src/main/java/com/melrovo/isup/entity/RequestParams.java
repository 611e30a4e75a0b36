/*
 * Holds a configuration request that XStream maps to a Params element, with ConfigCmd and the
 * nested ConfigXML written as child elements under their own field names, while object is skipped
 * by XStream and kept only in memory.
 */
package com.melrovo.isup.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("Params")
public class RequestParams {

    private String ConfigCmd;

    private RequestConfigXML ConfigXML;

    @XStreamOmitField
    private String object;

    public String getObject() {
        return object;
    }

    /**
     * Despite its name, this is the only setter for object, and getObject reads back what it
     * stores.
     */
    public void setRetObj(String object) {
        this.object = object;
    }

    public String getConfigCmd() {
        return ConfigCmd;
    }

    public void setConfigCmd(String configCmd) {
        ConfigCmd = configCmd;
    }

    public RequestConfigXML getConfigXML() {
        return ConfigXML;
    }

    public void setConfigXML(RequestConfigXML configXML) {
        ConfigXML = configXML;
    }

    @Override
    public String toString() {
        return "RequestParams{" +
                "ConfigCmd='" + ConfigCmd + '\'' +
                ", ConfigXML='" + ConfigXML + '\'' +
                '}';
    }
}
