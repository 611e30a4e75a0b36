/*
 * Saves and reports the display-mode schedule, kept as the show mode inside the ShowModeParam that
 * storage holds in its switch-plan slot. Set puts the whole incoming command into that param and
 * stores it. Get copies the stored week list and mode type back into the request. Post and delete
 * do nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdShowMode;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.ShowModeParam;
import com.melrovo.log.Logger;

public class ShowModeController extends BaseTransController<CmdShowMode> {


    private static final int UPDATE_RESTART_TIME = 3000;
    private static final int UPDATE_REPEAT_TIME = 1000;
    private static final Logger LOGGER = Logger.getLogger(ShowModeController.class
            .getSimpleName(), "EHOME");

    @Override
    public void handleGetData(CmdData data) {
        CmdShowMode mode = (CmdShowMode) data;
        ShowModeParam oldParam = BaseStorageApi.getApi().getSwitchPlan();

        // With nothing stored yet, get returns and leaves the request and its status unchanged.
        if (oldParam == null || oldParam.getShowMode() == null) {

            return;
        }

        CmdShowMode showMode = oldParam.getShowMode();
        // Only the week list and mode type are copied; other fields of the stored command are not
        // returned.
        if (mode != null) {
            mode.setWeekList(showMode.getWeekList());
            mode.setModeType(showMode.getModeType());
            LOGGER.i(mode.toString());
        } else {
            LOGGER.i("showMode is null!");
        }
    }

    @Override
    public void handlePostData(CmdShowMode data) {

    }

    @Override
    public void handleSetData(CmdData data) {
        CmdShowMode fromServer = (CmdShowMode) data;

        if (fromServer == null) {
            data.setCmdStatus(-1);
            return;
        }

        // Reading the existing param first keeps its other fields when the show mode is replaced.
        // A new empty param is used when none was stored.
        ShowModeParam oldParam = BaseStorageApi.getApi().getSwitchPlan();
        if(oldParam == null){
            oldParam = new ShowModeParam();
        }

        oldParam.setShowMode(fromServer);

        BaseStorageApi.getApi().setSwitchPlan(oldParam);
    }


    @Override
    public void handleDeleteData(CmdShowMode cmdScreenDirect) {

    }

    @Override
    public Class<CmdShowMode> bean() {
        return CmdShowMode.class;
    }


}
