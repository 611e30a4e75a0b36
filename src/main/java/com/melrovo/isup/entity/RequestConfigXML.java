/*
 * Holds one ConfigXML string with plain accessors and a toString that prints it in quotes.
 */
package com.melrovo.isup.entity;

public class RequestConfigXML {

    private String ConfigXML;

    public String getConfigXML() {
        return ConfigXML;
    }

    public void setConfigXML(String configXML) {
        ConfigXML = configXML;
    }

    @Override
    public String toString() {
        return "RequestParams{" +
                ", ConfigXML='" + ConfigXML + '\'' +
                '}';
    }
}
