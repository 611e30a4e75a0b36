/*
 * Converts ISAPI log download requests and progress responses. For PUT or POST, the XML body is
 * parsed into a DownloadLOG. Its device type must equal DownloadLOG.DEVICE_TYPE, or the command
 * returns with status 3001; otherwise the accepted fields are copied into a CmdLogInfo. The
 * response side builds a DownloadLOG from the command's device type, log id and progress, and
 * writes its XML into the response.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.common.utils.xml.Parser;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdLogInfo;
import com.melrovo.devsetting.protocol.bean.DownloadLOG;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * @Description:ISAPI下载日志(Log) adapter
 */
public class EhomeIsapiLogAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiLogAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest src) {

        CmdLogInfo cmdLogInfo = new CmdLogInfo();
        String configXml = src.getConfigXML();
        LOGGER.i("configXML:"+configXml);
        String method = src.getMethod();
        // Other methods skip parsing and return an empty CmdLogInfo.
        if ("PUT".equals(method)||"POST".equals(method)) {
            DownloadLOG downloadLog = new DownloadLOG();
            Parser.parse(downloadLog, configXml);
            if (!DownloadLOG.DEVICE_TYPE.equals(downloadLog.getDeviceType())) {
                cmdLogInfo.setCmdStatus(3001);
                return cmdLogInfo;
            }
            cmdLogInfo.setDeviceType(downloadLog.getDeviceType());
            // Both the download id and the log id take the request's log id, so they start out
            // equal.
            cmdLogInfo.setDownloadId(downloadLog.getLogId());
            cmdLogInfo.setLogId(downloadLog.getLogId());
            cmdLogInfo.setPort(downloadLog.getPort());
            cmdLogInfo.setType(downloadLog.getType());
        }
        return cmdLogInfo;
    }

    @Override
    public void transData(CmdData src, PostXmlResponse des) {

        CmdLogInfo cmdLogInfo = (CmdLogInfo)src;
        Params params = des.getmParams();
        if (null == params){
            params = new Params();
        }
        DownloadLOG downloadLog = new DownloadLOG();
        downloadLog.setDeviceType(cmdLogInfo.getDeviceType());
        downloadLog.setLogId(cmdLogInfo.getLogId());
        // The URL is always sent empty; only the progress value and status report the download
        // state.
        downloadLog.setUrl("");
        downloadLog.setProgressValue(cmdLogInfo.getProgressValue());
        downloadLog.setProgressStatus(cmdLogInfo.getProgressStatus());
        String xmlString = downloadLog.getXmlString();
        LOGGER.i("cmdLogInfo:"+xmlString);
        params.setRetObj(xmlString);
        des.setmParams(params);
    }
}
