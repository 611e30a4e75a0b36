/*
 * Turns received ISAPI messages into typed parameter beans chosen by URI. A static table maps URI
 * prefixes to IsapiParam subclasses. onReceive finds the class whose key starts the bean's URI,
 * parses the JSON body with Gson and falls back to a default instance when parsing fails. It then
 * attaches the URI and the received bean and passes the result to the callback set by
 * setIsapiBeanCallback. The static get does the same lookup and parsing with fastjson and returns
 * the bean instead. Without a callback, onReceive parses but delivers nothing.
 */
package com.melrovo.devsetting.protocol.isapi;

import com.alibaba.fastjson.JSONObject;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.devsetting.protocol.isapi.data.IsapiCapParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiNtpParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiPlanParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiSysConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerminalCtrlParam;
import com.melrovo.log.Logger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 接收到isapi接口数据进行bean分转换类
 */

public class IsapiProtocolParser {

    private static final Logger LOGGER = Logger.getLogger("DevSetService", "EZVIZ");

    /**
     * Keys include the query text and are compared as prefixes, so a URI that continues past a key
     * still matches; the three plan URIs share IsapiPlanParam and differ only in the URI stored
     * through setUrl.
     */
    public static HashMap<String, Class<? extends IsapiParam>> mapList = new HashMap<String, Class<? extends IsapiParam>>() {
        {
            put("/ISAPI/Publish/TerminalMgr/terminals/system?format=json", IsapiSysConfigParam.class);
            put("/ISAPI/Publish/TerminalMgr/terminals/control?format=json", IsapiTerminalCtrlParam.class);
            put("/ISAPI/Publish/TerminalMgr/terminals/config?format=json", IsapiTerConfigParam.class);
            put("/ISAPI/Publish/TerminalMgr/switchPlanCfg?format=json", IsapiPlanParam.class);
            put("/ISAPI/Publish/TerminalMgr/volumePlanCfg?format=json", IsapiPlanParam.class);
            put("/ISAPI/Publish/TerminalMgr/inputPlanCfg?format=json", IsapiPlanParam.class);
            put("/ISAPI/Publish/TerminalMgr/ntpServers?format=json", IsapiNtpParam.class);
            put("/ISAPI/Publish/TerminalMgr/capabilities?format=json", IsapiCapParam.class);
        }
    };
    /**
     * Package-private and null until setIsapiBeanCallback is called.
     */
    IsapiBeanCallback isapiBeanCallback;

    public void setIsapiBeanCallback(IsapiBeanCallback isapiBeanCallback) {
        LOGGER.d("setIsapiBeanCallback");
        this.isapiBeanCallback = isapiBeanCallback;

    }

    public void onReceive(IsapiBean isapiBean) {
        LOGGER.d("onReceive: " + isapiBean.getUri());
        //根据uri获取container类
        receiveJsonBean(isapiBean);
    }


    @SuppressWarnings("unchecked")
    private void receiveJsonBean(IsapiBean isapiBean) {
        Class<? extends IsapiParam> clazz = null;
        Iterator<HashMap.Entry<String, Class<? extends IsapiParam>>> iterator = mapList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Class<? extends IsapiParam>> next = iterator.next();
            // No key is a prefix of another, so the unordered HashMap iteration finds at most one
            // match whatever its order.
            if (isapiBean.getUri().startsWith(next.getKey())) {
                clazz = next.getValue();
                break;
            }
        }
        LOGGER.i("onData: " + isapiBean.getData());
        IsapiParam jsonObject = null;
        if (clazz != null) {
            //parse
            try {
                // Any exception from Gson is logged and leaves jsonObject null, which leads to the
                // default instance below.
                jsonObject  = new Gson().fromJson(isapiBean.getData(), clazz);
            } catch (Exception e) {
                LOGGER.e("JSONException: " + e);
            }
            if (null == jsonObject){
                try {
                    LOGGER.e("can't parse data create default :" + isapiBean.getData());
                    // Needs an accessible no-argument constructor; if creation fails the stack
                    // trace is printed and jsonObject stays null.
                    jsonObject = clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            if (isapiBeanCallback != null) {
                //将bean传出去
                if(jsonObject != null) {
                    LOGGER.i("onBean: " + jsonObject.toString());
                    jsonObject.setUrl(isapiBean.getUri());
                    jsonObject.setReceiveBean(isapiBean);
                }
                // The callback is called even when jsonObject is null, in which case no URI or
                // bean has been attached.
                isapiBeanCallback.onServerData(jsonObject);
            }

        } else {
            //un support uri
            LOGGER.e("can't find this uri :" + isapiBean.getUri());
        }
    }
    /**
     * Same lookup and fallback as receiveJsonBean but parsed with fastjson and returned to the
     * caller; the result is null when the URI matches no key or no instance could be made.
     */
    public static IsapiParam get(IsapiBean isapiBean) {
        Class<? extends IsapiParam> clazz = null;
        Iterator<HashMap.Entry<String, Class<? extends IsapiParam>>> iterator = mapList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Class<? extends IsapiParam>> next = iterator.next();
            if (isapiBean.getUri().startsWith(next.getKey())) {
                clazz = next.getValue();
                break;
            }
        }
        LOGGER.i("onData: " + isapiBean.getData());
        IsapiParam jsonObject = null;
        if (clazz != null) {
            //parse
            try {
                jsonObject = JSONObject.parseObject(isapiBean.getData(), clazz);
            } catch (Exception e) {
                LOGGER.e("JSONException: " + e);
            }
            if (null == jsonObject){
                try {
                    LOGGER.e("can't parse data create default :" + isapiBean.getData());
                    jsonObject = clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }


            //将bean传出去
            if(jsonObject != null) {
                LOGGER.i("onBean: " + jsonObject.toString());
                jsonObject.setUrl(isapiBean.getUri());
                jsonObject.setReceiveBean(isapiBean);
            }
        } else {
            //un support uri
            LOGGER.e("can't find this uri :" + isapiBean.getUri());
        }
        return jsonObject;
    }
}
