/*
 * Answers a terminal-control request without interpreting its body. The request side always yields
 * an empty CmdTerminalControl, and the reply side ignores the bean and serializes a newly
 * constructed ResponseStatus into the response Params.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalControl;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.isup.entity.ResponseStatus;
import com.melrovo.log.Logger;

public class EhomeIsapiTerminalCtrlAdapter extends EhomeXmlBaseAdapter {

    private static final String TAG = "EhomeIsapiInsertAdapter";
    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiInsertAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest postXmlRequest) {
        String configXml = postXmlRequest.getConfigXML();
        CmdData cmdData = new CmdTerminalControl();
        return cmdData;
    }

    @Override
    public void transData(CmdData cmdData, PostXmlResponse postXmlResponse) {
        Params params = postXmlResponse.getmParams();
        params = params == null ? new Params() : params;
        ResponseStatus responseStatus = new ResponseStatus();
        // The reply carries only the default ResponseStatus fields; nothing from cmdData reaches
        // it.
        params.setRetObj(JSON.toJSONString(responseStatus));
        postXmlResponse.setmParams(params);
    }
}
