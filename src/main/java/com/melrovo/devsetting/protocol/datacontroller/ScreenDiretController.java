/*
 * Maps screen rotation between the command's degree strings and the SDK's rotation index for
 * CmdScreenDirect get and set. Indexes 0 to 3 stand for 0, 90, 180 and 270 degrees. Post and
 * delete do nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdScreenDirect;

public class ScreenDiretController extends BaseTransController<CmdScreenDirect> {

    private static final int UPDATE_RESTART_TIME = 3000;
    private static final int UPDATE_REPEAT_TIME = 1000;

    @Override
    public void handleGetData(CmdData data) {
        CmdScreenDirect direction = (CmdScreenDirect) data;
        int rotate = SDKApi.getApi().getScreenRotate();

        // An index outside 0 to 3 is reported as "0" rather than left unset.
        switch (rotate) {
            case 0:
                direction.setDirection("0");
                break;
            case 1:
                direction.setDirection("90");
                break;
            case 2:
                direction.setDirection("180");
                break;
            case 3:
                direction.setDirection("270");
                break;
            default:
                direction.setDirection("0");
                break;
        }
    }

    @Override
    public void handlePostData(CmdScreenDirect data) {

    }

    @Override
    public void handleSetData(CmdData data) {

        CmdScreenDirect direct = (CmdScreenDirect) data;

        if (direct == null) {
            data.setCmdStatus(-1);
            return;
        }


        // Starts at 0, so a degree value outside the four cases, for example "45", falls through
        // the switch and resets the rotation to index 0.
        int rotate = 0;
        // Integer.valueOf parses the degree string, so a null or non-numeric direction throws
        // NumberFormatException before any SDK call.
        switch (Integer.valueOf(direct.getDirection())) {
            case 0:
                rotate = 0;
                break;
            case 90:
                rotate = 1;
                break;
            case 180:
                rotate = 2;
                break;
            case 270:
                rotate = 3;
                break;
        }

        SDKApi.getApi().setScreenRotate(rotate);
    }

    @Override
    public void handleDeleteData(CmdScreenDirect cmdScreenDirect) {

    }

    @Override
    public Class<CmdScreenDirect> bean() {
        return CmdScreenDirect.class;
    }


}
