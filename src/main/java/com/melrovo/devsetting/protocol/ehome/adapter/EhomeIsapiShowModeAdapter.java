/*
 * Converts a show-mode request body, given as JSON in the config field, into a CmdShowMode, and
 * renders it back as JSON under the ShowMode key. Only PUT requests are parsed. A parse failure is
 * logged, and the empty bean is returned.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdShowMode;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * 显示模式<p>
 *
 */
public class EhomeIsapiShowModeAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiShowModeAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest postXmlRequest) {
        // Returned unchanged for non-PUT methods or when the body does not parse.
        CmdShowMode cmdShowMode = new CmdShowMode();
        String method = postXmlRequest.getMethod();
        if ("PUT".equals(method)) {
            String configXml = postXmlRequest.getConfigXML();
            LOGGER.d("configXML:" + configXml);
            try {
                JSONObject jsonObject = JSON.parseObject(configXml);
                String showMode = jsonObject.getJSONObject("ShowMode").toString();
                cmdShowMode = JSON.parseObject(showMode, CmdShowMode.class);
                // This overrides whatever the request carried, so a parsed bean always leaves here
                // with supportDate false.
                cmdShowMode.setSupportDate(false);
                LOGGER.i("CmdShowMode:" + cmdShowMode);
            } catch (Exception e) {
                LOGGER.i("CmdShowMode:" + e);
            }
        }
        return cmdShowMode;
    }

    @Override
    public void transData(CmdData cmdData, PostXmlResponse postXmlResponse) {
        CmdShowMode cmdShowMode = (CmdShowMode) cmdData;
        Params params = postXmlResponse.getmParams();
        params = params == null ? new Params() : params;
        SimplePropertyPreFilter simplePropertyPreFilter =
                new SimplePropertyPreFilter(CmdShowMode.class);
        // Unlike the other adapters, this uses an exclude list. Every property of CmdShowMode
        // except isSupportDate is written, so any property added to the bean would also appear in
        // the reply.
        simplePropertyPreFilter.getExcludes().add("isSupportDate");
        JSONObject json = new JSONObject();
        json.put("ShowMode", cmdShowMode);
        json.remove("isSupportDate");
        params.setRetObj(JSON.toJSONString(json, simplePropertyPreFilter));
        postXmlResponse.setmParams(params);
    }
}
