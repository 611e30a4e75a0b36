package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.CmdDevWorkStatus;
import com.melrovo.devsetting.protocol.bean.ReportScheParam;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataAccess;

/**
 * Reports the terminal's work status: load, memory and disk (MB), temperature, versions, screen,
 * plan switches and the schedule playing. The work status has nothing to set.
 */
public class DevWorkStatusController extends BaseController<CmdDevWorkStatus> {
    private static final Logger LOGGER = Logger.getLogger("DevWorkStatusController", "EHOME");
    private static final String SCHEDULE_URL = "player/structure/normal_schedule_info";
    private static final int MAC_LEN = 32;

    @Override
    public void handleSetData(CmdDevWorkStatus status) {

    }

    @Override
    public void handleGetData(CmdDevWorkStatus status) {
        SDKApi api = SDKApi.getApi();
        long diskTotal = BasicSetting.getTotalBlockSizes();
        status.setIdentifyCode(api.getSerialNumber())
                .setCpuUsage((int) BasicSetting.getTotalCpuRate())
                .setMemTotal((int) (BasicSetting.getTotalMemory() >> 10))
                .setMemUsed((int) (BasicSetting.getUsedMemory() >> 10))
                .setDiskTotal((int) (diskTotal >> 10))
                .setDiskUsed((int) ((diskTotal - BasicSetting.getAvailableBlocks()) >> 10))
                .setTemperature(getTemperature())
                .setSoftwareVersion(ServiceApplication.getVersion())
                .setHardwareVersion(api.getHardwareInfo())
                .setSystemVersion(api.getSystemVersion())
                .setInstallType(BasicSetting.isSettingLandscape() ? "horizontal" : "vertical")
                .setResWidth(getWidth())
                .setResHeight(getHeight())
                .setSwitchEnable(BaseStorageApi.getApi().getPowerPlan().isEnable() ? 1 : 0)
                .setVolumeEnable(BaseStorageApi.getApi().getVolumeParam().getVolumeStatus().isEnable() ? 1 : 0);

        // Row 0 is the wired MAC as text; row 1 (wireless) stays empty.
        String mac = api.getEthernetConfig().macAddress;
        if (mac != null) {
            byte[] bytes = mac.getBytes();
            System.arraycopy(bytes, 0, status.getMacAddress()[0], 0, Math.min(bytes.length, MAC_LEN));
        }

        ReportScheParam schedule = DataAccess.Companion.getInstance().getData(SCHEDULE_URL, ReportScheParam.class);
        if (schedule != null) {
            status.setScheName(schedule.getScheduleName());
            status.setRelateScheNo(Integer.parseInt(schedule.getScheduleId()));
        }
        LOGGER.i(status.toString());
    }

    @Override
    public Class<CmdDevWorkStatus> bean() {
        return CmdDevWorkStatus.class;
    }

    /** Screen width in pixels as the terminal is set up (portrait swaps width and height). */
    public static int getWidth() {
        return SdkUtils.getInstance().getResolutionWidth();
    }

    public static int getHeight() {
        return SdkUtils.getInstance().getResolutionHeight();
    }

    /** Board temperature in whole degrees, or -1 when the device gives no reading. */
    public static int getTemperature() {
        try {
            return (int) Float.parseFloat(SDKApi.getApi().getTemperature());
        } catch (Exception e) {
            LOGGER.e("temperature: " + e);
            return -1;
        }
    }
}
