/*
 * Answers a terminal information query by filling a CmdTerminalInfo with the terminal name, screen
 * resolution, the schedule recorded as playing, timing plan flags, install orientation and whether
 * the device is touch-capable. Work state and custom parameter beans are created empty and
 * attached to the play state. Set, post and delete requests do nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.dev.DeviceInfo;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalInfo;
import com.melrovo.devsetting.protocol.bean.ReportScheParam;
import com.melrovo.devsetting.protocol.bean.TerminalInfo;
import com.melrovo.devsetting.protocol.bean.TerminalInfoTask;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataAccess;

public class TerminalInfoController extends BaseTransController<CmdTerminalInfo> {
    private static final String TAG = "TerminalInfoController";
    final private Logger LOGGER = Logger.getLogger(TAG, "EHOME");

    /**
     * Fixed values reported for install type and terminal type.
     */
    private final String VERTICEL="vertical";
    private final String HORIZONTAL="horizontal";
    private final String TERMINAL_TOUCH="touch";
    private final String TERMINAL_NORMAL="normal";



    @Override
    public void handleSetData(CmdData data) {

    }

    @Override
    public void handleGetData(CmdData data) {
        CmdTerminalInfo cmdTerminalInfo = (CmdTerminalInfo) data;
        TerminalInfoTask infoTask =new TerminalInfoTask();
        /**
         * 终端状态数据
         */
        //播放状态
        CmdTerminalInfo.PlayState playState = new CmdTerminalInfo.PlayState();
        //播放的基本信息
        TerminalInfo.BasicInfoBean basicInfoBean = new TerminalInfo.BasicInfoBean();
        // The same bean instances are shared by the TerminalInfoTask and the PlayState, so values
        // set on them afterwards, such as the resolution, are seen through both.
        infoTask.setSetBaseicInfo(basicInfoBean);

        String name = Storage.getServerParam().getDeviceName();
        // A null or empty stored device name is replaced by the SDK serial number.
        cmdTerminalInfo.setTerminalName(null != name && !"".equals(name)?name: SDKApi.getApi().getSerialNumber());
        LOGGER.e("set terminal name :" + Storage.getServerParam().getDeviceName());

        TerminalInfo.BasicInfoBean.ResolutionBean resolutionBean = new TerminalInfo.BasicInfoBean.ResolutionBean();

        // Width and height come from DevWorkStatusController's static getters.
        resolutionBean.setWidth(DevWorkStatusController.getWidth());
        resolutionBean.setHeight(DevWorkStatusController.getHeight());
        basicInfoBean.setResolution(resolutionBean);

        //工作状态
        TerminalInfo.WorkStateXmlBean workStateXmlBean = new TerminalInfo.WorkStateXmlBean();
        infoTask.setSetWorkStateXml(workStateXmlBean);


        /**
         * 自定义参数
         */
        TerminalInfo.ConfigParamBean configParamBean = new TerminalInfo.ConfigParamBean();
        infoTask.setConfigParam(configParamBean);




        //配置信息
        playState.setWorkState(workStateXmlBean);
        playState.setBasicInfo(basicInfoBean);
        playState.setConfigParam(configParamBean);

        /**
         * 正在播放的计划信息
         */

        //计划基本信息
        CmdTerminalInfo.PlayState.PlayInfo playInfo = new CmdTerminalInfo.PlayState.PlayInfo();
        // Name and number both come from the record stored under
        // player/structure/normal_schedule_info, which each helper reads separately. When nothing
        // is stored, a default ReportScheParam is used.
        playInfo.setScheduleName(getName());
        playInfo.setScheduleNo(String.valueOf(getRelId()));
        playState.setPlayInfo(playInfo);
        //计划配置信息
        CmdTerminalInfo.PlayState.TimingPlanXml planXml = new CmdTerminalInfo.PlayState.TimingPlanXml();

        // A missing power plan or volume parameter throws here. The exception is logged and the
        // flags keep the TimingPlanXml defaults; if the first call throws, the volume flag is
        // skipped as well.
        try {
            planXml.setSwitchPlanXml(BaseStorageApi.getApi().getPowerPlan().isEnable());
            planXml.setVolumePlanXml(BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().isEnable());
        } catch (Exception e) {
            LOGGER.e("get Error:" + e.getMessage());
        }
        playState.setTimingPlanXml(planXml);

        //配置信息
        cmdTerminalInfo.setResolution(basicInfoBean.getResolution());
        cmdTerminalInfo.setPlayState(playState);
        // Landscape is reported as "horizontal" and portrait as "vertical".
        cmdTerminalInfo.setInstallType(BasicSetting.isSettingLandscape() ? HORIZONTAL : VERTICEL);
        cmdTerminalInfo.setTerminalType(DeviceInfo.getDeviceInfo().isTouch() ? TERMINAL_TOUCH:TERMINAL_NORMAL);

    }

    @Override
    public void handleDeleteData(CmdTerminalInfo data) {

    }

    @Override
    public void handlePostData(CmdTerminalInfo data) {

    }

    @Override
    public Class bean() {
        return CmdTerminalInfo.class;
    }



    private String getName() {
        ReportScheParam reportScheParam = DataAccess.Companion.getInstance()
                .getData("player/structure/normal_schedule_info", ReportScheParam.class);
        if (null==reportScheParam) {
            reportScheParam = new ReportScheParam();
        }
        return reportScheParam.getScheduleName();
    }

    private int getRelId() {
        ReportScheParam reportScheParam = DataAccess.Companion.getInstance()
                .getData("player/structure/normal_schedule_info", ReportScheParam.class);
        if (null==reportScheParam) {
            reportScheParam = new ReportScheParam();
        }
        // Parses the stored schedule id. The caller turns it back into text, so an id such as
        // "007" is reported as "7".
        return Integer.valueOf(reportScheParam.getScheduleId());
    }

}
