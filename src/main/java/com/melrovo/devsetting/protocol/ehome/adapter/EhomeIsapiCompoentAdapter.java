/*
 * Builds the ISAPI additional-module response from a component command. The request side returns
 * an empty CmdCompoent without reading the request. The response side walks the bean's component
 * list, turns each ComponentData into a ModuleInfo entry, and serializes the list as JSON under
 * the AdditionModule key into the response's return object.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdCompoent;
import com.melrovo.devsetting.protocol.bean.CmdMoudleInfo;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;
import com.melrovo.devsetting.protocol.bean.ComponentData;

import java.util.ArrayList;
import java.util.List;

public class EhomeIsapiCompoentAdapter extends EhomeXmlBaseAdapter {
    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiResAdapter", "ADAPTER");

    @Override
    public CmdData transData(PostXmlRequest src) {
        CmdCompoent cmdCompoent = new CmdCompoent();
        return cmdCompoent;
    }

    @Override
    public void transData(CmdData src, PostXmlResponse des) {
        CmdCompoent cmdCompoent = (CmdCompoent)src;
        Params params = null;
        params = des.getmParams();
        // An existing Params object on the response is reused rather than replaced, so only its
        // return object changes.
        if (params ==null) { params = new Params(); }
        //构建响应报文
        CmdMoudleInfo cmdMoudleInfo = new CmdMoudleInfo();
        List<CmdMoudleInfo.ModuleInfoListBean> listBeans = new ArrayList<>();
        List<ComponentData> listDate = cmdCompoent.getComponentDataList();
        CmdMoudleInfo.ModuleInfoListBean moduleInfoListBean = new CmdMoudleInfo.ModuleInfoListBean();
        for (int i = 0;i < listDate.size();i++) {
            ComponentData componentData = listDate.get(i);
            moduleInfoListBean = new CmdMoudleInfo.ModuleInfoListBean();
            CmdMoudleInfo.ModuleInfoListBean.ModuleInfoBean moduleInfoBean = new CmdMoudleInfo.ModuleInfoListBean.ModuleInfoBean();
            moduleInfoBean.setVersion(componentData.getComponentVersion());
            // Only a value of exactly 1 marks the module as upgradeable; 0 or any other value
            // yields false.
            moduleInfoBean.setModuleUpdate(1 == componentData.getIsSupportUpgrade());
            moduleInfoBean.setModuleType(componentData.getComponentName());
            // The id is the position in the component list, so two components get ids 0 and 1 in
            // list order rather than any id carried by the component.
            moduleInfoBean.setId(i);
            moduleInfoListBean.setModuleInfo(moduleInfoBean);
            listBeans.add(moduleInfoListBean);
        }
        cmdMoudleInfo.setModuleInfoList(listBeans);
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter(CmdMoudleInfo.class);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("AdditionModule", cmdMoudleInfo);
        // The filter is created for CmdMoudleInfo with no include or exclude names, so every
        // property of the bean is written.
        String jsonString = JSON.toJSONString(jsonObject1, filter);
        params.setRetObj(jsonString);
        des.setmParams(params);
    }
}
