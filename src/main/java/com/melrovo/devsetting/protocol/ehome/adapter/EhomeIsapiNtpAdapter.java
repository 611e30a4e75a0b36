/*
 * Converts ISAPI NTP server settings between the JSON body and the stored NtpServerParam. A PUT
 * body's TerminalNtpServer object is parsed into an EhomeNtpServer and mapped to an NtpServerParam
 * on the command. A disabled request is replaced by the stored settings with only the enabled flag
 * cleared. Other methods return a command without settings. The response side expects the command
 * to carry an NtpServerParam and writes it back as a TerminalNtpServer JSON object.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdNtpTimeAdjust;
import com.melrovo.devsetting.protocol.isapi.data.EhomeNtpServer;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * @Description:ISAPI NTP adapter
 */
public class EhomeIsapiNtpAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiNtpAdapter", "ADAPTER");
    @Override
    public CmdData transData(PostXmlRequest src) {


        CmdNtpTimeAdjust cmdTimeAdjust = new CmdNtpTimeAdjust();
        String method = src.getMethod();
        /**根据请求类型选择转化策略*/
        if ("PUT".equals(method)){
            String configXml = src.getConfigXML();
            LOGGER.i("ntpServer  configXML = " + configXml);
            EhomeNtpServer ntpServer = new EhomeNtpServer();
            // A parse failure is logged and the command is returned marked as failed.
            try {
                JSONObject jsonObject = JSON.parseObject(configXml);
                ntpServer = JSON.parseObject(jsonObject.getJSONObject("TerminalNtpServer").toString()
                        , EhomeNtpServer.class);
            }catch (Exception e){
                LOGGER.d("cmdTimeAdjust:"+e);
                cmdTimeAdjust.setCmdStatus(-1);
                return cmdTimeAdjust;
            }
            NtpServerParam nsp = new NtpServerParam();
            try{
                LOGGER.i("system ntpServer  = "+ntpServer);
                nsp.setAddressingFormatType(ntpServer.getAddressingFormatType());
                // Only the exact value ipaddress stores the IP address; any other addressing type,
                // including null, stores the host name instead.
                if ("ipaddress".equals(ntpServer.getAddressingFormatType())){ nsp.setIpAddr(ntpServer.getIpAddress());}
                else { nsp.setHost(ntpServer.getHostName());}
                nsp.setEnable(ntpServer.isEnabled());
                nsp.setPort(ntpServer.getPortNo());
                // The synchronize interval is kept as a minute interval without conversion.
                nsp.setMinuteInterval(ntpServer.getSynchronizeInterval());
                cmdTimeAdjust.setNtpServerParam(nsp);
                //如果是禁用，则使用已保存的NTP配置并将其置为禁用
                if (!nsp.isEnable()){
                    // The command then carries the stored address, port and interval instead of
                    // the values sent in the disable request.
                    NtpServerParam ntp = BaseStorageApi.getApi().getNtpServerParam();
                    ntp.setEnable(false);
                    cmdTimeAdjust.setNtpServerParam(ntp);
                }
                LOGGER.i("system ntpServer nsp = " + nsp);
            }catch (Exception e){
                e.printStackTrace();
                LOGGER.e("ntp trans:"+e);
                cmdTimeAdjust.setCmdStatus(-1);
            }
        }
        return cmdTimeAdjust;

    }

    @Override
    public void transData(CmdData src, PostXmlResponse des) {

        CmdNtpTimeAdjust cmdTimeAdjust = (CmdNtpTimeAdjust)src;
        Params params = des.getmParams();
        // The command must carry settings here; the values are copied field by field into the
        // ISAPI bean.
        NtpServerParam ntpServerParam = cmdTimeAdjust.getNtpServerParam();
        EhomeNtpServer ntpServer = new EhomeNtpServer();
        ntpServer.setIpAddress(ntpServerParam.getIpAddr());
        ntpServer.setPortNo(ntpServerParam.getPort());
        ntpServer.setSynchronizeInterval(ntpServerParam.getMinuteInterval());
        // The IP version is always reported as v4, whatever address is stored.
        ntpServer.setIpVersion("v4");
        ntpServer.setEnabled(ntpServerParam.isEnable());
        ntpServer.setAddressingFormatType(ntpServerParam.getAddressingFormatType());
        ntpServer.setHostName(ntpServerParam.getHost());
        LOGGER.d("ntpServer:"+ntpServer.toString());
        if(null == params){
            params = new Params();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("TerminalNtpServer", ntpServer);
        jsonObject.remove("parseError");
        jsonObject.remove("version");
        String jsonString = jsonObject.toJSONString();
        LOGGER.d("jsonString:"+jsonString);
        params.setRetObj(jsonString);
        des.setmParams(params);
    }
}
