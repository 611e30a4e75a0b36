/*
 * Adapts component-list commands. An incoming request becomes an empty CmdCompoent. When the
 * server cmd type is 2, the component entries from the command are copied into new objects and set
 * on the CompoentParam.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdCompoent;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.CompoentParam;
import com.melrovo.devsetting.protocol.bean.ComponentData;

import java.util.ArrayList;
import java.util.List;

public class EhomeCompoentAdapter extends EhomeBaseAdapter {
    @Override
    public CmdData transData(ServerData cityData) {
        // The request carries nothing to copy, so an empty command is returned whatever the cmd
        // type.
        return new CmdCompoent();
    }

    @Override
    public void transData(CmdData commonData, ServerData cityData) {
        if (cityData.getCmdType() == 2) {
            CmdCompoent cmdCompoent = (CmdCompoent)commonData;
            CompoentParam param = (CompoentParam)cityData;

            List<ComponentData> datas = cmdCompoent.getComponentDataList();

            // A null list from the command still results in an empty list on the param, never
            // null.
            List<ComponentData> componentData = new ArrayList<>();

            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    ComponentData data = datas.get(i);
                    // Each entry is rebuilt as a new ComponentData with five fields, so the param
                    // holds its own objects rather than the command's.
                    ComponentData componentData1 = new ComponentData();
                    componentData1.setComponentName(data.getComponentName());
                    componentData1.setComponentPkgName(data.getComponentPkgName());
                    componentData1.setComponentVersion(data.getComponentVersion());
                    componentData1.setIsEnableAutoStart(data.getIsEnableAutoStart());
                    componentData1.setIsSupportUpgrade(data.getIsSupportUpgrade());
                    componentData.add(componentData1);
                }
            }
            param.setCompoentList(componentData);
        }
    }

}
