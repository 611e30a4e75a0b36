/*
 * Converts a terminal configuration request into the command for the setting named by configType.
 * volume, light, logo, defaultSchedule, temperature and password fill fields on the shared
 * CmdTerminalConfig. timeZone, adbDebug, discovery, ipaddress, ntpServer and deviceName return
 * their own command types. Malformed input and any exception give status 3004 on
 * CmdTerminalConfig, an unknown type gives 3000, and an unsupported zone gives 3005 on
 * CmdTimeZone. Enabling NTP starts a time sync during conversion.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import com.melrovo.common.utils.AesUtils;
import com.melrovo.devsetting.common.NtpSyncCtrl;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdDebug;
import com.melrovo.devsetting.protocol.bean.CmdDeviceInfo;
import com.melrovo.devsetting.protocol.bean.CmdNetParam;
import com.melrovo.devsetting.protocol.bean.CmdNtpTimeAdjust;
import com.melrovo.devsetting.protocol.bean.CmdSadp;
import com.melrovo.devsetting.protocol.bean.CmdTerminalConfig;
import com.melrovo.devsetting.protocol.bean.CmdTimeZone;
import com.melrovo.devsetting.protocol.isapi.data.AddressCfg;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.NtpServer;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.log.Logger;

import java.util.TimeZone;

public class IsapiTerConfigAdapter extends IsapiBeanAdapter {

    /**
     * Hides the inherited LOGGER, so this class logs under its own tag.
     */
    private static final Logger LOGGER = Logger.getLogger("IsapiTerConfigAdapter", "ADAPTER");

    private static final String seed = "REPLACE_WITH_AES_SEED";

    @Override
    public void transData(CmdData cmdData, IsapiParam isapiParam) {

    }

    @Override
    public CmdData transData(IsapiParam isapiParam) {
        // This object is returned for the field-setting types, validation errors, unknown types
        // and caught exceptions.
        CmdTerminalConfig cmdTerminalConfig = new CmdTerminalConfig();
        try{
            IsapiTerConfigParam sysConfigParam = (IsapiTerConfigParam)isapiParam;
            IsapiTerConfigParam.TerminalConfig terminalConfig = sysConfigParam.getTerminalConfig();
            if(terminalConfig == null){
                cmdTerminalConfig.setCmdStatus(3004);
                LOGGER.e("terminalConfig json format error");
                return cmdTerminalConfig;
            }
            String cmd = terminalConfig.getConfigType();
            if(cmd == null || cmd.isEmpty()){
                cmdTerminalConfig.setCmdStatus(3004);
                LOGGER.e("terminalConfig configType json format error");
                return cmdTerminalConfig;
            }
            LOGGER.i("config cmd = "+cmd);
            cmdTerminalConfig.setConfigType(cmd);
            // configType and optType 2 travel with cmdTerminalConfig only for the branches that
            // return it; the other branches leave them unused.
            cmdTerminalConfig.setOptType(2);
            if("volume".equals(cmd)){
                // The volume is copied as received, with no range check.
                cmdTerminalConfig.setVolume(terminalConfig.getVolume());
            }else if("light".equals(cmd)){
                // A missing lightParam or temperatureCfg throws NullPointerException, which the
                // catch turns into status 3004.
                IsapiTerConfigParam.LightParam lightParam = terminalConfig.getLightParam();
                cmdTerminalConfig.setAutoLightEnable(lightParam.isAutoLightEnable());
                // Example: autoLightEnable false with a requested lightMode of 2 sends lightMode
                // 30. autoLightEnable true sends the requested mode unchanged. backLightLevel is
                // copied in both cases.
                if(lightParam.isAutoLightEnable()){
                    cmdTerminalConfig.setLightMode(lightParam.getLightMode());
                }else{
                    cmdTerminalConfig.setLightMode(30);
                }
                cmdTerminalConfig.setBackLightLevel(lightParam.getBackLightLevel());
            }else if("logo".equals(cmd)){
                cmdTerminalConfig.setLogoEnable(terminalConfig.isLogoEnable());
            }else if("defaultSchedule".equals(cmd)){
                cmdTerminalConfig.setDefaultScheduleEnable(terminalConfig.isDefaultScheduleEnable());
            }else if("temperature".equals(cmd)){
                IsapiTerConfigParam.TemperatureCfg temperatureCfg = terminalConfig.getTemperatureCfg();
                cmdTerminalConfig.setTemperatureEnable(temperatureCfg.isEnable());
                cmdTerminalConfig.setSecurityValue(temperatureCfg.getSecurityValue());
                // The request's protectValue is stored as protectedValue, and the security value
                // is copied alongside it unchanged.
                cmdTerminalConfig.setProtectedValue(temperatureCfg.getProtectValue());
            }else if("timeZone".equals(cmd)){
                CmdTimeZone cmdTimeZone = new CmdTimeZone();
                TimeZone dftTimeZone = TimeZone.getDefault();
                // A null timeZone makes TimeZone.getTimeZone throw NullPointerException, which
                // ends as status 3004 through the catch.
                String curTz = terminalConfig.getTimeZone();
                // TimeZone.getTimeZone returns GMT for an unrecognised ID, so a GMT result for a
                // name that is not GMT-based is rejected below.
                TimeZone tz = TimeZone.getTimeZone(curTz);
                // Example: "Europe/Paris" gives a non-empty ID list and passes. "Foo/Bar" resolves
                // to GMT and does not start with "GMT", so it gets 3005.
                String[] zoneIDs = TimeZone.getAvailableIDs(tz.getRawOffset());
                if (zoneIDs.length <= 0 || ("GMT".equals(tz.getID()) && !curTz.startsWith("GMT"))) {
                    LOGGER.e("TimeZone format is not a support.");
                    cmdTimeZone.setCmdStatus(3005);
                } else {
                    // zoneIDs[0] is only logged; the ID applied later is the request's own string,
                    // curTz.
                    LOGGER.i("set time zoneID[" + zoneIDs[0] + "]");
                    // If tz equals the device default, the CmdTimeZone is returned with no tzId
                    // and no status set here.
                    if(!dftTimeZone.equals(tz)){
                        //only set when current is not match
                        cmdTimeZone.setTzId(curTz);
                    }
                }
                return cmdTimeZone;
            }else if("adbDebug".equals(cmd)){
                CmdDebug cmdDebug = new CmdDebug();
                // A missing sub-object in this or the later branches throws NullPointerException.
                // The catch below absorbs it, and cmdTerminalConfig is returned with status 3004.
                IsapiTerConfigParam.AdbDebug adbDebug = terminalConfig.getAdbDebug();
                cmdDebug.setDebugEnable(adbDebug.isEnable());
                cmdDebug.setDebugCode(adbDebug.getSecretKey());
                return cmdDebug;
            }else if("discovery".equals(cmd)){
                CmdSadp cmdSadp = new CmdSadp();
                cmdSadp.setSadpStatus(terminalConfig.getDiscoveryMode().isSadpEnable());
                return cmdSadp;
            }else if("password".equals(cmd)){
                IsapiTerConfigParam.Password password = terminalConfig.getPassword();
                // passwords arrive AES-encrypted
                String oldPwd = AesUtils.decrypt(seed, password.getOldPwd());
                String newPwd = AesUtils.decrypt(seed, password.getNewPwd());
                LOGGER.i("system password change requested");
                cmdTerminalConfig.setOldPwd(oldPwd);
                // This branch falls through to return cmdTerminalConfig carrying the decrypted old
                // and new passwords.
                cmdTerminalConfig.setNewPwd(newPwd);
            }else if("ipaddress".equals(cmd)){
                CmdNetParam cmdNetParam = new CmdNetParam();
                AddressCfg addressCfg = terminalConfig.getAddressCfg();
                cmdNetParam.setIp(addressCfg.getIpAddress());
                cmdNetParam.setNetMask(addressCfg.getSubnetMask());
                cmdNetParam.setGateway(addressCfg.getDefaultGateway().getIpAddress());
                return cmdNetParam;
            }else if("ntpServer".equals(cmd)){
                CmdNtpTimeAdjust cmdNtpTimeAdjust = new CmdNtpTimeAdjust();
                NtpServer ntpServer = terminalConfig.getNtpServer();
                LOGGER.i("system ntpServer = "+ntpServer);
                NtpServerParam nsp = new NtpServerParam();
                // Only an enabled server gets an address, port and interval, and syncTime runs
                // before this method returns the command.
                if(ntpServer.isEnable()) {
                    nsp.setEnable(true);
                    nsp.setIpAddr(ntpServer.getIpAddress());
                    nsp.setPort(ntpServer.getPortNo());
                    nsp.setMinuteInterval(ntpServer.getSynchronizeInterval());
                    LOGGER.i("system ntpServer nsp = "+nsp);
                    NtpSyncCtrl.getInstance().syncTime();
                } else{
                    nsp.setEnable(false);
                }
                cmdNtpTimeAdjust.setNtpServerParam(nsp);
                return cmdNtpTimeAdjust;
            }else if("deviceName".equals(cmd)){
                CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
                // The device name is copied without validation into a separate CmdDeviceInfo
                // command.
                cmdDeviceInfo.setDevName(terminalConfig.getDeviceName());
                return cmdDeviceInfo;
            }else{
                LOGGER.i("control config cmd = "+cmd);
                // Status 3000 maps to error code 4 in IsapiBeanAdapter's table.
                cmdTerminalConfig.setCmdStatus(3000);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            cmdTerminalConfig.setCmdStatus(3004);
        }

        return cmdTerminalConfig;
    }


}
