/*
 * Converts a screen-direction request body, given as JSON in the config field, into a
 * CmdScreenDirect, and renders that bean back as JSON under the ScreenDirection key. Parsing runs
 * only for PUT requests. A parse failure is logged and leaves the empty bean in place with no
 * status set.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdScreenDirect;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * 屏幕方向<p>
 *
 */
public class EhomeIsapiScreenDirAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiResAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest postXmlRequest) {
        // Returned as is for non-PUT methods or when parsing throws.
        CmdScreenDirect cmdScreenDirect = new CmdScreenDirect();
        String method = postXmlRequest.getMethod();
        if ("PUT".equals(method)) {
            String configXml = postXmlRequest.getConfigXML();
            LOGGER.d("configXML:" + configXml);
            try {
                JSONObject jsonObject = JSON.parseObject(configXml);
                // A missing ScreenDirection key makes getJSONObject return null, so toString
                // throws and the catch below keeps the empty bean.
                String screenDirection = jsonObject.getJSONObject("ScreenDirection").toString();
                cmdScreenDirect = JSON.parseObject(screenDirection, CmdScreenDirect.class);
                LOGGER.d("cmdScreenDirect:" + cmdScreenDirect);
            } catch (Exception e) {
                LOGGER.d("cmdScreenDirect:" + e);
            }
        }
        return cmdScreenDirect;
    }

    @Override
    public void transData(CmdData cmdData, PostXmlResponse postXmlResponse) {
        CmdScreenDirect cmdScreenDirect = (CmdScreenDirect) cmdData;
        Params params = postXmlResponse.getmParams();
        params = params == null ? new Params() : params;
        SimplePropertyPreFilter simplePropertyPreFilter =
                new SimplePropertyPreFilter(CmdScreenDirect.class);
        // Only the direction property of the bean is written. The outer ScreenDirection key is
        // kept because the filter applies to CmdScreenDirect alone.
        simplePropertyPreFilter.getIncludes().add("direction");

        JSONObject json = new JSONObject();
        json.put("ScreenDirection", cmdScreenDirect);
        params.setRetObj(JSON.toJSONString(json, simplePropertyPreFilter));
        postXmlResponse.setmParams(params);
    }
}
