package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.common.CompoentManager;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdCompoent;
import com.melrovo.devsetting.protocol.bean.ComponentData;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed components (apps, services and face-board modules) with their versions,
 * and runs a component control (uninstall, auto start).
 */
public class CompoentController extends BaseTransController<CmdCompoent> {
    private static final Logger LOGGER = Logger.getLogger("CompoentController", "EHOME");

    @Override
    public void handleGetData(CmdData data) {
        List<ComponentData> list = new ArrayList<>();
        for (ComponentMeta meta : CompoentManager.getInstance().getCompoentList()) {
            list.add(new ComponentData(meta.getComponentName(), meta.getComponentPkgName(),
                    meta.getComponentVersion()));
        }
        ((CmdCompoent) data).setCompoentList(list);
    }

    @Override
    public void handleSetData(CmdData data) {
        CmdCompoent compoent = (CmdCompoent) data;
        LOGGER.i(compoent.toString());
        CompoentManager.controlComponent(compoent.getControlType(), compoent.getPkgName());
    }

    @Override
    public void handlePostData(CmdCompoent data) {

    }

    @Override
    public void handleDeleteData(CmdCompoent data) {

    }

    @Override
    public Class<CmdCompoent> bean() {
        return CmdCompoent.class;
    }
}
