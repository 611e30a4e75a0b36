/*
 * Holds one CmdShowMode value with a getter and a setter, and prints it in toString. It overrides
 * no XML or equality methods of BaseParam.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.devsetting.protocol.bean.CmdShowMode;

public class ShowModeParam extends BaseParam {

    private CmdShowMode showMode;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShowModeParam{");
        sb.append("showMode=").append(showMode);
        sb.append('}');
        return sb.toString();
    }

    /**
     * @return the showMode
     */
    public CmdShowMode getShowMode() {
        return showMode;
    }

    /**
     * @param showMode the showMode to set
     */
    public void setShowMode(CmdShowMode showMode) {
        this.showMode = showMode;
    }

}
