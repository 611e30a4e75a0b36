/*
 * Reports and changes the screen's HDMI output resolution and DVI mode through the device SDK for
 * CmdTerminalResolution commands. Both get and set first ask the SDK whether resolution setting is
 * supported, and they answer with status 3000 when it does not report "1". Get turns the SDK
 * config into a resolution type, a size and a DVI flag, and set does the reverse. Post and delete
 * do nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalResolution;
import com.melrovo.log.Logger;
import com.hikvision.dmb.LcdHdmiConfig;

public class ResolutionController extends BaseTransController<CmdTerminalResolution> {
    private static final Logger LOGGER = Logger.getLogger(ResolutionController.class
            .getSimpleName(), "EHOME");
    private static final int UPDATE_RESTART_TIME = 3000;
    private static final int UPDATE_REPEAT_TIME = 1000;


    @Override
    public void handleGetData(CmdData data) {
        CmdTerminalResolution resolution = (CmdTerminalResolution) data;

        // The support flag is compared with the string "1", so any other answer, including null,
        // counts as unsupported.
        if (!"1".equals(SDKApi.getApi().isSupportHdmiResSet())) {
            data.setCmdStatus(3000);
            return;
        }

        //解析
        LcdHdmiConfig config = SDKApi.getApi().getLedHdmiRes();

        if (config == null) {//此时大概率是未设置过
            resolution.setResolutionType("auto");//设置为自适应
        } else {
            // Width and height are copied from the config whatever its mode, so an "auto" reply
            // may still carry a size.
            resolution.setImageHeight(config.getLed_y());
            resolution.setImageWidth(config.getLed_x());
            // A mode switch of 1 is the only value reported as "custome"; 0 or any other value
            // reads as "auto".
            if (config.getLed_mode_switch() == 1) {//仅当自定义时返回自定义
                resolution.setResolutionType("custome");
            } else {
                resolution.setResolutionType("auto");
            }
        }

        // DVI is reported as on only when the SDK returns exactly 1.
        resolution.setDVI(SDKApi.getApi().getEnableDviMode() == 1);

        LOGGER.d(resolution.toString());
    }

    @Override
    public void handlePostData(CmdTerminalResolution data) {

    }

    @Override
    public void handleSetData(CmdData data) {
        CmdTerminalResolution resolution = (CmdTerminalResolution) data;

        if (resolution == null) {
            data.setCmdStatus(-1);
            return;
        }

        if (!"1".equals(SDKApi.getApi().isSupportHdmiResSet())) {
            data.setCmdStatus(3000);
            return;
        }

        //此处表示收到，并在处理中
        data.setCmdStatus(3009);
        // "auto" writes a fixed 1920x1080 config with mode 0. Any other type, including a missing
        // one, writes the requested width and height with mode 1, which get then reads back as
        // "custome".
        if ("auto".equals(resolution.getResolutionType())) {
            SDKApi.getApi().setLedHdmiRes(new LcdHdmiConfig(1920, 1080, 0));
        } else {
            SDKApi.getApi().setLedHdmiRes(new LcdHdmiConfig(resolution.getImageWidth(), resolution.getImageHeight(), 1));
        }

        //继续完成dvi
        if (resolution.isDVI()) {
            // DVI is written on every set, after the resolution, so a command without the flag set
            // to true turns DVI off.
            SDKApi.getApi().setEnableDviMode(true);
        } else {
            SDKApi.getApi().setEnableDviMode(false);
        }
    }

    @Override
    public void handleDeleteData(CmdTerminalResolution cmdScreenDirect) {

    }

    @Override
    public Class<CmdTerminalResolution> bean() {
        return CmdTerminalResolution.class;
    }


}
