/*
 * Base for each ISAPI request handler, which turns method, uri and body into a reply string.
 */
package com.melrovo.communicate.netsdk.sdk.handle;

import com.melrovo.log.Logger;

public abstract class DataHandle {
    protected Logger logger = Logger.getLogger("DataHandle", "");

    public abstract String handleIsapi(String method, String uri, String data);
}
