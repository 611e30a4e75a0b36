/*
 * Collects an error reply from XML parsing. Each text element named Code, Message or RequestID
 * (matched case-sensitively) is stored in its field, and every element, matched or not, is then
 * passed on to the base handler. A field whose element never appears stays null.
 */
package com.melrovo.common.download.http.asw.bean;

import com.melrovo.common.utils.xml.BaseHandler;

public class AswErrorResult extends BaseHandler {

    private String code;
    private String message;
    private String requestId;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public void characters(String parent, String elementName, String value) {
        if ("Code".equals(elementName)) {
            this.code = value;
        } else if ("Message".equals(elementName)) {
            this.message = value;
        } else if ("RequestID".equals(elementName)) {
            this.requestId = value;
        }
        super.characters(parent, elementName, value);
    }
}
