package com.melrovo.common.download.http.asw.bean;

import com.melrovo.common.utils.xml.BaseHandler;

/**
 * Reply to a "?bestnode" query: the Location element holds the host[:port] of the node to use.
 */
public class BestNodeInfo extends BaseHandler {
    private static final long serialVersionUID = 1L;
    private String location;

    public String getLocation() {
        return location;
    }

    @Override
    public void characters(String parent, String elementName, String value) {
        if ("Location".equals(elementName)) {
            this.location = value;
        }
        super.characters(parent, elementName, value);
    }
}
