/*
 * Reports device work status. An incoming request becomes an empty CmdDevWorkStatus. When the
 * server cmd type is 2, the fields filled on that command are copied one by one into the
 * DevWorkStatusParam: CPU, disk and memory usage, versions, schedule, resolution, switch and
 * volume flags, temperature and MAC address.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdDevWorkStatus;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.DevWorkStatusParam;

public class EhomeDevWorkStatusAdapter extends EhomeBaseAdapter {
    private final static String TAG = "EhomeDevWorkStatusAdapt";
    @Override
    public CmdData transData(ServerData cityData) {
        // The request needs no fields, so the command object starts empty.
        return new CmdDevWorkStatus();
    }

    @Override
    public void transData(CmdData commonData, ServerData cityData) {
        // The cast comes before the cmd type check, so cityData must be a DevWorkStatusParam for
        // every cmd type; EhomeDataAdapter routes only that class here.
        DevWorkStatusParam devWorkStatusParam = (DevWorkStatusParam) cityData;
        if (2 == cityData.getCmdType()) {
            CmdDevWorkStatus devWorkStatus = (CmdDevWorkStatus) commonData;
            // The server sees only what is copied here, so a field added to CmdDevWorkStatus also
            // needs its own setter call in this block.
            devWorkStatusParam.setCpuUsage(devWorkStatus.getCpuUsage());
            devWorkStatusParam.setDiskTotal(devWorkStatus.getDiskTotal());
            devWorkStatusParam.setDiskUsed(devWorkStatus.getDiskUsed());
            devWorkStatusParam.setSoftwareVersion(devWorkStatus.getSoftwareVersion());
            devWorkStatusParam.setDspwareVersion(devWorkStatus.getDspwareVersion());
            devWorkStatusParam.setHardwareVersion(devWorkStatus.getHardwareVersion());
            devWorkStatusParam.setSystemVersion(devWorkStatus.getSystemVersion());
            devWorkStatusParam.setIdentifyCode(devWorkStatus.getIdentifyCode());
            devWorkStatusParam.setInstallType(devWorkStatus.getInstallType());
            devWorkStatusParam.setMemTotal(devWorkStatus.getMemTotal());
            devWorkStatusParam.setMemUsed(devWorkStatus.getMemUsed());
            devWorkStatusParam.setRelateScheNo(devWorkStatus.getRelateScheNo());
            devWorkStatusParam.setScheName(devWorkStatus.getScheName());
            devWorkStatusParam.setResWidth(devWorkStatus.getResWidth());
            devWorkStatusParam.setResHeight(devWorkStatus.getResHeight());
            devWorkStatusParam.setSwitchEnable(devWorkStatus.getSwitchEnable());
            devWorkStatusParam.setVolumeEnable(devWorkStatus.getVolumeEnable());
            devWorkStatusParam.setTemperature(devWorkStatus.getTemperature());
            devWorkStatusParam.setInstallType(devWorkStatus.getInstallType());
            devWorkStatusParam.setMacAddress(devWorkStatus.getMacAddress());


        }
    }
}
