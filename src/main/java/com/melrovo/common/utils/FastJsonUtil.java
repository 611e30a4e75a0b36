package com.melrovo.common.utils;

import com.alibaba.fastjson.JSON;
import com.melrovo.log.Logger;

public class FastJsonUtil {

    private static final Logger LOGGER = Logger.getLogger("FastJsonUtil", "COMMON");

    /**
     * JSON text of object, indented when prettyFormat is set. Null when serialization fails.
     */
    public static String parseObjectToJsonString(Object object, boolean prettyFormat) {
        try {
            return JSON.toJSONString(object, prettyFormat);
        } catch (Exception e) {
            LOGGER.e("toJSONString e:" + e.toString());
            return null;
        }
    }
}
