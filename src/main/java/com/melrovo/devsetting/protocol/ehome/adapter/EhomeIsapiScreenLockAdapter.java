/*
 * Converts a lock-screen request body, given as JSON in the config field, into a CmdScreenLock,
 * and renders that bean back as JSON under the LockScreen key. Only PUT requests are parsed.
 * Unlike the direction adapter, a parse failure here stamps status 3001 on the returned bean.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdScreenLock;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * 屏幕锁定<p>
 *
 */
public class EhomeIsapiScreenLockAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiResAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest postXmlRequest) {
        // Non-PUT requests get this bean back with no status set.
        CmdScreenLock cmdScreenLock = new CmdScreenLock();
        String method = postXmlRequest.getMethod();
        if ("PUT".equals(method)) {
            String configXml = postXmlRequest.getConfigXML();
            LOGGER.d("configXML:" + configXml);
            try {
                JSONObject jsonObject = JSON.parseObject(configXml);
                String screenLock = jsonObject.getJSONObject("LockScreen").toString();
                cmdScreenLock = JSON.parseObject(screenLock, CmdScreenLock.class);
                LOGGER.d("CmdScreenLock:" + cmdScreenLock);
            } catch (Exception e) {
                LOGGER.d("CmdScreenLock:" + e);
                // If parseObject threw, the assignment never happened, so the status lands on the
                // empty bean created at the top.
                cmdScreenLock.setCmdStatus(3001);
            }
        }
        return cmdScreenLock;
    }

    @Override
    public void transData(CmdData cmdData, PostXmlResponse postXmlResponse) {
        CmdScreenLock cmdScreenLock = (CmdScreenLock) cmdData;
        Params params = postXmlResponse.getmParams();
        params = params == null ? new Params() : params;
        SimplePropertyPreFilter simplePropertyPreFilter =
                new SimplePropertyPreFilter(CmdScreenLock.class);
        // Only lockEnabled is serialized from the bean, giving a reply shaped like
        // {"LockScreen":{"lockEnabled":...}}.
        simplePropertyPreFilter.getIncludes().add("lockEnabled");
        JSONObject json = new JSONObject();
        json.put("LockScreen", cmdScreenLock);
        params.setRetObj(JSON.toJSONString(json, simplePropertyPreFilter));
        postXmlResponse.setmParams(params);
    }
}
