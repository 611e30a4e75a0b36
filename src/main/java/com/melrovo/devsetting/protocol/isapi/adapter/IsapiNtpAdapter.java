/*
 * Converts an NTP request parameter into a CmdNtpTimeAdjust command. transData copies every field
 * of the request's terminal NTP server into a new NtpServerParam, whether or not the server is
 * enabled, and attaches it to the command. The reverse transData direction is empty.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdNtpTimeAdjust;
import com.melrovo.devsetting.protocol.isapi.data.IsapiNtpParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.NtpServer;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;

public class IsapiNtpAdapter extends IsapiBeanAdapter {
    @Override
    public void transData(CmdData cmdData, IsapiParam isapiParam) {

    }

    @Override
    public CmdData transData(IsapiParam isapiParam) {
        // The cast relies on IsapiAdapter having chosen this adapter for an IsapiNtpParam; any
        // other type throws ClassCastException.
        IsapiNtpParam isapiNtpParam = (IsapiNtpParam)isapiParam;
        LOGGER.d("ntp param :" + isapiNtpParam);
        CmdNtpTimeAdjust cmdNtpTimeAdjust = new CmdNtpTimeAdjust();
        NtpServerParam ntpServerParam = new NtpServerParam();
        // Nothing here checks or catches a null server. The NullPointerException on the next line
        // propagates out of transData.
        NtpServer ntpServer = isapiNtpParam.getTerminalNtpServer();
        ntpServerParam.setEnable(ntpServer.isEnable());
        ntpServerParam.setAddressingFormatType(ntpServer.getAddressingFormatType());
        ntpServerParam.setHost(ntpServer.getHostName());
        ntpServerParam.setIpAddr(ntpServer.getIpAddress());
        ntpServerParam.setPort(ntpServer.getPortNo());
        // The synchronize interval is stored as the minute interval unchanged, with no unit
        // conversion.
        ntpServerParam.setMinuteInterval(ntpServer.getSynchronizeInterval());

        cmdNtpTimeAdjust.setNtpServerParam(ntpServerParam);
        return cmdNtpTimeAdjust;
    }
}
