/*
 * Converts an ISAPI alarm deployment request body, parsed as JSON, into a CmdAlarmIpc command. The
 * first DeployInfo element of the DeployInfoList array is mapped onto the bean and its channel
 * number is range-checked. A missing or empty list leaves a default bean, and any failure while
 * parsing or checking marks the bean with status -1005. The response direction writes nothing into
 * the response.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdAlarmIpc;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * @Description:ISAPI报警配置xml报文消息入参适配类
 */
public class EhomeIsapiAlarmAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiAlarmAdapter", "SETTING");
    /**
     * 通道号范围
     */
    private static final int MAX_CHANNEL_NUM = 256;
    private static final int MIN_CHANNEL_NUM = 0;

    @Override
    public CmdData transData(PostXmlRequest src) {

        String configXml = src.getConfigXML();
        LOGGER.d("configXML:" + configXml);
        CmdAlarmIpc cmdAlarmIpc = new CmdAlarmIpc();
        /** 根据ehome报文标签分类 再转化*/
        try {
            JSONObject jsonObject = JSON.parseObject(configXml);
            JSONArray jsonArray = jsonObject.getJSONArray("DeployInfoList");
            if (jsonArray != null && jsonArray.size() > 0){
                // Only the first list element is read; any further DeployInfo entries are ignored.
                cmdAlarmIpc = JSON.parseObject(
                        jsonArray.getJSONObject(0).getJSONObject("DeployInfo")
                                .toString(), CmdAlarmIpc.class);
                /**
                 * 对报文参数做范围检查
                 */
                String channelNo = cmdAlarmIpc.getChannelNo();
                // A missing or non-numeric channel number throws here, so the catch below reports
                // it as -1005 rather than -1001.
                int channel = Integer.parseInt(channelNo);
                // Both bounds are inclusive. Example: channel "257" fails the upper bound and
                // returns at once with status -1001, while "256" and "0" pass.
                if (channel < MIN_CHANNEL_NUM || channel > MAX_CHANNEL_NUM){
                    cmdAlarmIpc.setCmdStatus(-1001);
                    return cmdAlarmIpc;
                }
            }else {
                LOGGER.e("Can't find DeloyInfoList:"+configXml);
            }
        }catch (Exception e){
            LOGGER.d("cmdAlarmIpc:"+e);
            /** 转化异常则设置错误状态*/
            cmdAlarmIpc.setCmdStatus(-1005);
        }
        LOGGER.d("cmdAlarmIpc:"+cmdAlarmIpc);
        return cmdAlarmIpc;

    }

    @Override
    public void transData(CmdData src, PostXmlResponse des) {

    }
}
