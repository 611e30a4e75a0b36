/*
 * Adapts ISAPI capability queries. The request side only records the requested command path as the
 * capability URL. The response side reads the same bean and chooses the payload by that URL. The
 * terminal-management capability path gets a JSON object built from the bean itself, and every
 * other path returns the stored capability string unchanged.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdMgrCap;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * @Description:ISAPI能力集对象报文消息出参转化适配类
 */
public class EhomeIsapiCapAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiCapAdapter", "ADAPTER");
    @Override
    public CmdData transData(PostXmlRequest src) {

        CmdMgrCap cmdMgrCap = new CmdMgrCap();
        cmdMgrCap.setCapUrl(src.getConfigCmd());
        return cmdMgrCap;
    }

    @Override
    public void transData(CmdData src, PostXmlResponse des) {

        CmdMgrCap cmdMgrCap = (CmdMgrCap)src;
        Params params = des.getmParams();
        LOGGER.d("cmdMgrCap:"+cmdMgrCap.toString());
        /** 设置返回信息*/
        if(null == params){
            params = new Params();
        }
        String jsonString = "";
        /**
         * 终端管理能力集接口返回过滤后的能力对象，其他接口直接返回能力字符串
         */
        JSONObject jsonObject = new JSONObject();
        // The URL must match exactly, including the query string; any other path, even the same
        // path with another format, takes the raw-string branch.
        if ("/ISAPI/Publish/TerminalMgr/capabilities?format=json".equals(cmdMgrCap.getCapUrl())) {
            // The filter is bound to CmdMgrCap, so its excludes strip the command bookkeeping
            // fields, the URL and the raw string from the nested bean, while the TerminalMgrCap
            // wrapper key itself is kept.
            SimplePropertyPreFilter constructFilter = new SimplePropertyPreFilter(CmdMgrCap.class);
            String[] excludes = {"cmdId"
                    , "cmdStatus"
                    , "optType"
                    , "source"
                    , "subcmdStatus"
                    , "capUrl"
                    , "capString"};
            for (String exclude : excludes){
                constructFilter.getExcludes().add(exclude);
            }
            jsonObject.put("TerminalMgrCap", cmdMgrCap);
            jsonObject.remove("capUrl");
            jsonObject.remove("capString");
            jsonString = JSON.toJSONString(jsonObject, constructFilter);
        } else {
            jsonString = cmdMgrCap.getCapString();
        }
        LOGGER.d("jsonString:"+jsonString);
        params.setRetObj(jsonString);
        des.setmParams(params);
    }
}
