package com.melrovo.communicate.bean;

/**
 * A binary platform command: the class name of its ServerData, that data as JSON, and its uri
 * (/PRIVATE/Binary/Cmd/<cmd> or /PRIVATE/Binary/Param/Cmd/<cmd>?key=value).
 */
public class BinaryBean extends RemoteData {
    private String clsName;
    private String beanBody;
    private String uri;

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getBeanBody() {
        return beanBody;
    }

    public void setBeanBody(String beanBody) {
        this.beanBody = beanBody;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
