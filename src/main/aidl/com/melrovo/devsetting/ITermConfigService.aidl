package com.melrovo.devsetting;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.FaceCompareCfg;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.NtpServer;
import com.melrovo.devsetting.Request;
import com.melrovo.devsetting.Response;

// Terminal settings for other apps. The setters return 0 on success; status values are 1 (on) or 0 (off).
interface ITermConfigService {
    int getDviMode();
    int setEnableDviMode(int mode);
    int getOverScan();
    int setOverScan(int progress);
    int setLedHdmiRes(in LcdHdmiConfig config);
    LcdHdmiConfig getLedHdmiRes();
    int setVolumePlanStatus(int status);
    int getVolumePlanStatus();
    int setVolume(int value);
    int getVolume();
    int setVolumeMode(int mode);
    int getVolumeMode();
    int setFaceParamConfig(in FaceCompareCfg cfg);
    FaceCompareCfg getFaceParamConfig();
    int setPowerPlanStatus(int status);
    int getPowerPlanStatus();
    List<ComponentMeta> getComponentList();
    int setNtpServer(in NtpServer server);
    NtpServer getNtpServer();
    int getEnableScreenLock();
    int setEnableScreenLock(int screenLockState);
    Response transConfig(in Request request);
    List<ComponentMeta> getAutoStartComponentList();
    int setAutoStartComponentList(in ComponentMeta meta);
    int recoveryDefaultParam();
}
