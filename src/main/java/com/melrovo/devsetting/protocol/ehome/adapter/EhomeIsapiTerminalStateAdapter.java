/*
 * Handles a terminal-state query in which the request contributes nothing; the bean created on the
 * request side starts empty. The reply side turns whatever CmdTerminalInfo it receives into XML
 * and stores that XML, not JSON, in the response Params.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.common.utils.xml.ConvertXmlHandler;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalInfo;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;

/**
 * Describe: 终端状态<p>
 *
 */
public class EhomeIsapiTerminalStateAdapter extends EhomeXmlBaseAdapter {

    private static final int MAX_IPC_NUM = 8;
    private static final Logger LOGGER = Logger.getLogger("IsapiTerminalStateAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest postXmlRequest) {
        CmdTerminalInfo cmdTerminalInfo = new CmdTerminalInfo();

        return cmdTerminalInfo;
    }

    @Override
    public void transData(CmdData cmdData, PostXmlResponse postXmlResponse) {
        CmdTerminalInfo cmdTerminalInfo = (CmdTerminalInfo) cmdData;
        Params params = postXmlResponse.getmParams();
        // The bean's XML handler is rendered with TerminalState as the element name, and the
        // resulting string becomes the return object.
        String xml = ConvertXmlHandler.toXmlString(cmdTerminalInfo.getXmlHandler(),
                "TerminalState");
        LOGGER.d("transData:" + xml);
        params = params == null ? new Params() : params;
        params.setRetObj(xml);
        postXmlResponse.setmParams(params);
    }
}
