/*
 * XStream-mapped "Params" element carrying a ResponseStatus object and the object and id strings.
 * By XStream's default field naming, the ResponseStatus field serialises as a "ResponseStatus"
 * element.
 */
package com.melrovo.isup.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Params")
public class Params {

    private ResponseStatus ResponseStatus;
    private String object;
    private String id;

    public String getObject() {
        return object;
    }

    /**
     * Writes the object field, which getObject reads back.
     */
    public void setRetObj(String object) {
        this.object = object;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Params() {

    }

    public Params(ResponseStatus rst) {
        this.ResponseStatus = rst;
    }

    public ResponseStatus getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.ResponseStatus = responseStatus;
    }
}
