/*
 * Translates a terminal-resolution request body, given as JSON in the config field, into a
 * CmdTerminalResolution, and renders that bean back as the JSON reply. The request side reads only
 * PUT bodies. It tries the TerminalResolution object first and falls back to
 * TerminalListResolution when that attempt throws. It sets status 3001 when a "custome" resolution
 * is out of range or when neither object parses. The reply side wraps the bean under
 * TerminalResolution and writes only whitelisted properties into the response Params.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalResolution;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * 终端分辨率<p>
 */
public class EhomeIsapiResAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiResAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest postXmlRequest) {
        // Any method other than PUT gets this empty bean back unchanged.
        CmdTerminalResolution cmdTerminalResolution = new CmdTerminalResolution();
        String method = postXmlRequest.getMethod();
        if ("PUT".equals(method)) {
            String configXml = postXmlRequest.getConfigXML();
            LOGGER.d("configXML:" + configXml);
            try {
                JSONObject jsonObject = JSON.parseObject(configXml);
                // If the key is absent, getJSONObject yields null and toString throws, which sends
                // control to the TerminalListResolution fallback in the catch block.
                String terminalResolution = jsonObject.getJSONObject("TerminalResolution").toString();
                cmdTerminalResolution = JSON.parseObject(terminalResolution, CmdTerminalResolution.class);
                int imageWidth = cmdTerminalResolution.getImageWidth();
                int imageHeight = cmdTerminalResolution.getImageHeight();
                // Only the custom type is range-checked. For example, type "custome" at 1921x1080
                // fails on the odd width and returns status 3001, while any other type passes at
                // any size.
                boolean isCustomer = "custome".equals(cmdTerminalResolution.getResolutionType())
                        && !checkResValue(imageWidth, imageHeight);
                if (isCustomer) {
                    cmdTerminalResolution.setCmdStatus(3001);
                    return cmdTerminalResolution;
                }
                LOGGER.d("cmdTerminalResolution:" + cmdTerminalResolution);
            } catch (Exception e) {
                LOGGER.d("cmdTerminalResolution:" + e);
                try {
                    JSONObject jsonObject = JSON.parseObject(configXml);
                    String terminalResolution = jsonObject.getJSONObject("TerminalListResolution").toString();
                    cmdTerminalResolution = JSON.parseObject(terminalResolution, CmdTerminalResolution.class);
                    int imageWidth = cmdTerminalResolution.getImageWidth();
                    int imageHeight = cmdTerminalResolution.getImageHeight();
                    boolean isCustomer = "custome".equals(cmdTerminalResolution.getResolutionType())
                            && !checkResValue(imageWidth, imageHeight);
                    if (isCustomer) {
                        cmdTerminalResolution.setCmdStatus(3001);
                        return cmdTerminalResolution;
                    }
                } catch (Exception ex) {
                    LOGGER.d("cmdTerminalResolution:" + ex);
                    // A fresh bean replaces any partly parsed one, so the caller sees only the
                    // 3001 status.
                    cmdTerminalResolution = new CmdTerminalResolution();
                    cmdTerminalResolution.setCmdStatus(3001);
                    return cmdTerminalResolution;
                }
            }
        }
        return cmdTerminalResolution;
    }

    @Override
    public void transData(CmdData cmdData, PostXmlResponse postXmlResponse) {
        CmdTerminalResolution cmdTerminalResolution = (CmdTerminalResolution) cmdData;
        Params params = postXmlResponse.getmParams();
        // A response without Params gets a new one, so setRetObj below has a target.
        params = params == null ? new Params() : params;
        SimplePropertyPreFilter simplePropertyPreFilter =
                new SimplePropertyPreFilter(CmdTerminalResolution.class);
        // The filter is bound to CmdTerminalResolution, so it trims only the nested bean; the
        // outer TerminalResolution key is always written.
        simplePropertyPreFilter.getIncludes().add("resolutionType");
        simplePropertyPreFilter.getIncludes().add("imageWidth");
        simplePropertyPreFilter.getIncludes().add("imageHeight");
        simplePropertyPreFilter.getIncludes().add("DVI");
        JSONObject json = new JSONObject();
        json.put("TerminalResolution", cmdTerminalResolution);
        params.setRetObj(JSON.toJSONString(json, simplePropertyPreFilter));
        postXmlResponse.setmParams(params);
    }

    /**
     * Returns true only when width is an even value in 480..3840 and height is in 320..2160. Both
     * checks always run, so each bad axis is logged separately; for example, 500x300 logs only the
     * height error and returns false.
     */
    private boolean checkResValue(int width, int height) {
        boolean result = true;

        // an invalid width is logged and fails the check
        if (width < 480 || width > 3840 || width % 2 != 0) {
            LOGGER.d("param x err");
            result = false;
        }
        if (height < 320 || height > 2160) {
            LOGGER.d("param y err");
            result = false;
        }
        return result;
    }
}
