/*
 * Maps ISAPI play-list requests to an empty CmdPlayInfo without reading the request, and writes
 * nothing into the response when converting back.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdPlayInfo;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;

/**
 * @Description:ISAPI播放列表 CmdPlayInfo转化适配类
 */
public class EhomeIsapiPlayAdapter extends EhomeXmlBaseAdapter {

    @Override
    public CmdData transData(PostXmlRequest src) {

        CmdPlayInfo cmdPlayInfo = new CmdPlayInfo();
        return cmdPlayInfo;
    }

    @Override
    public void transData(CmdData src, PostXmlResponse des) {

    }
}
