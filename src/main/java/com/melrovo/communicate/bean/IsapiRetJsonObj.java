package com.melrovo.communicate.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;

/**
 * The ISAPI error answer as a JSON object; the answer itself is built by IsapiParam.
 */
public class IsapiRetJsonObj {

    public static JSONObject getErrorJsonObj(String uri, int code) {
        return JSON.parseObject(IsapiParam.getErrorJsonObj(uri, code));
    }
}
