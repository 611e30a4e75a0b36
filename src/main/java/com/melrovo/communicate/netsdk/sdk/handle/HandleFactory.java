/*
 * Maps an exact request path to a handler class, creates a new handler on each call, and falls
 * back to DefaultHandle.
 */
package com.melrovo.communicate.netsdk.sdk.handle;

import com.melrovo.log.Logger;

import java.util.HashMap;

/**
 * 用于处理不同类型的UR请求。
 * <p>
 */

public class HandleFactory {
    private static final Logger logger = Logger.getLogger("HandleFactory", "");

    @SuppressWarnings("serial")
    private static final HashMap<String, Class<? extends DataHandle>> handlers = new HashMap<String, Class<? extends DataHandle>>() {
        {
            put("/ISAPI/Publish/TerminalMgr/terminalRegister", CmsHandle.class);
            put("/ISAPI/System/deviceInfo", DevinfoHandle.class);
            put("/ISAPI/System/capabilities", SystemCapbilityHandle.class);
        }
    };

    public static DataHandle getHandle(String uri) {
        Class<? extends DataHandle> cls = handlers.get(uri);
        if (cls != null) {
            try {
                // Each registered class needs an accessible no-argument constructor; if reflective
                // creation fails, the stack trace is printed and DefaultHandle is returned.
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("unmatch handle  :" + uri);
        }
        return new DefaultHandle();
    }
}
