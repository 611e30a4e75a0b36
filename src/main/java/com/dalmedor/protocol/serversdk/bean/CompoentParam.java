package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;
import com.melrovo.devsetting.protocol.bean.ComponentData;

import java.util.List;

/**
 * The installed components the platform reads.
 */
public class CompoentParam extends ServerData {
    private List<ComponentData> compoentList;

    public void setCompoentList(List<ComponentData> compoentList) {
        this.compoentList = compoentList;
    }
}
