/*
 * Converts a system configuration request into the command for the setting named by configType.
 * timeZone, adbDebug, discovery, ipaddress and ntpServer each return their own command type.
 * password and unknown types fall through to the shared CmdTerminalConfig. Malformed input and any
 * exception set status 3004 on that object, and an unsupported zone sets 3005 on CmdTimeZone;
 * IsapiBeanAdapter's table maps these statuses to error codes. Enabling NTP also starts a time
 * sync during conversion.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import com.melrovo.devsetting.common.NtpSyncCtrl;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdDebug;
import com.melrovo.devsetting.protocol.bean.CmdNetParam;
import com.melrovo.devsetting.protocol.bean.CmdNtpTimeAdjust;
import com.melrovo.devsetting.protocol.bean.CmdSadp;
import com.melrovo.devsetting.protocol.bean.CmdTerminalConfig;
import com.melrovo.devsetting.protocol.bean.CmdTimeZone;
import com.melrovo.devsetting.protocol.isapi.data.AddressCfg;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiSysConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.NtpServer;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.log.Logger;

import java.util.TimeZone;

public class IsapiSysConfigAdapter extends IsapiBeanAdapter {

    /**
     * Hides the inherited LOGGER, so this class logs under its own tag.
     */
    private static final Logger LOGGER = Logger.getLogger("IsapiSysConfigAdapter", "ADAPTER");

    private static final String seed = "REPLACE_WITH_AES_SEED";

    @Override
    public void transData(CmdData cmdData, IsapiParam isapiParam) {

    }

    @Override
    public CmdData transData(IsapiParam isapiParam) {
        // Created up front because it is the result for validation errors, password changes,
        // unknown types and caught exceptions.
        CmdTerminalConfig cmdTerminalConfig = new CmdTerminalConfig();
        try{
            IsapiSysConfigParam sysConfigParam = (IsapiSysConfigParam)isapiParam;
            IsapiSysConfigParam.SystemConfig systemConfig = sysConfigParam.getSystemConfig();
            if(systemConfig == null){
                cmdTerminalConfig.setCmdStatus(3004);
                LOGGER.e("terminalConfig json format error");
                return cmdTerminalConfig;
            }
            String cmd = systemConfig.getConfigType();
            // A null or empty configType is rejected with 3004. A non-empty but unknown type
            // reaches the final else and gets 3000 instead.
            if(cmd == null || cmd.isEmpty()){
                cmdTerminalConfig.setCmdStatus(3004);
                LOGGER.e("terminalConfig configType json format error");
                return cmdTerminalConfig;
            }
            LOGGER.i("config cmd = "+cmd);
            // These values are set before dispatch, so the branches that return a different
            // command object leave them unused.
            cmdTerminalConfig.setConfigType(cmd);
            cmdTerminalConfig.setOptType(2);

            if("timeZone".equals(cmd)){
                CmdTimeZone cmdTimeZone = new CmdTimeZone();
                TimeZone dftTimeZone = TimeZone.getDefault();
                // A null timeZone makes TimeZone.getTimeZone throw NullPointerException, which the
                // catch turns into status 3004.
                String curTz = systemConfig.getTimeZone();
                // TimeZone.getTimeZone returns GMT for an unrecognised ID. GMT's offset of 0 has
                // available IDs, so a GMT result for a name that is not GMT-based is rejected below.
                TimeZone tz = TimeZone.getTimeZone(curTz);
                // Example: "Asia/Shanghai" has an offset of 28800000 ms and a non-empty ID list,
                // so it passes. "Foo/Bar" resolves to GMT and does not start with "GMT", so it
                // gets 3005.
                String[] zoneIDs = TimeZone.getAvailableIDs(tz.getRawOffset());
                if (zoneIDs.length <= 0 || ("GMT".equals(tz.getID()) && !curTz.startsWith("GMT"))) {
                    LOGGER.e("TimeZone format is not a support.");
                    cmdTimeZone.setCmdStatus(3005);
                } else {
                    LOGGER.i("set time zoneID[" + zoneIDs[0] + "]");
                    // If tz equals the device default, tzId stays unset, and the CmdTimeZone is
                    // returned without any status set here.
                    if(!dftTimeZone.equals(tz)){
                        //only set when current is not match
                        cmdTimeZone.setTzId(curTz);
                    }
                }
                return cmdTimeZone;
            }else if("adbDebug".equals(cmd)){
                CmdDebug cmdDebug = new CmdDebug();
                IsapiSysConfigParam.AdbDebug adbDebug = systemConfig.getAdbDebug();
                // A missing adbDebug, discoveryMode, addressCfg, defaultGateway or ntpServer
                // throws NullPointerException, which is caught below. The method then returns
                // cmdTerminalConfig with status 3004 set.
                cmdDebug.setDebugEnable(adbDebug.isEnable());
                cmdDebug.setDebugCode(adbDebug.getSecretKey());
                return cmdDebug;
            }else if("discovery".equals(cmd)){
                CmdSadp cmdSadp = new CmdSadp();
                cmdSadp.setSadpStatus(systemConfig.getDiscoveryMode().isSadpEnable());
                return cmdSadp;
            }else if("password".equals(cmd)){
                // A missing password object throws NullPointerException and ends as 3004. Both
                // values are copied as received, and the branch falls through to return
                // cmdTerminalConfig.
                IsapiSysConfigParam.Password password = systemConfig.getPassword();

                cmdTerminalConfig.setOldPwd(password.getOldPwd());
                cmdTerminalConfig.setNewPwd(password.getNewPwd());
            }else if("ipaddress".equals(cmd)){
                CmdNetParam cmdNetParam = new CmdNetParam();
                AddressCfg addressCfg = systemConfig.getAddressCfg();
                cmdNetParam.setIp(addressCfg.getIpAddress());
                cmdNetParam.setNetMask(addressCfg.getSubnetMask());
                cmdNetParam.setGateway(addressCfg.getDefaultGateway().getIpAddress());
                return cmdNetParam;
            }else if("ntpServer".equals(cmd)){
                CmdNtpTimeAdjust cmdNtpTimeAdjust = new CmdNtpTimeAdjust();
                NtpServer ntpServer = systemConfig.getNtpServer();
                LOGGER.i("system ntpServer = "+ntpServer);
                NtpServerParam nsp = new NtpServerParam();
                // Unlike IsapiNtpAdapter, this branch copies neither the host name nor the
                // addressing format type. syncTime is called before this method returns the
                // command.
                if(ntpServer.isEnable()) {
                    nsp.setEnable(true);
                    nsp.setIpAddr(ntpServer.getIpAddress());
                    nsp.setPort(ntpServer.getPortNo());
                    nsp.setMinuteInterval(ntpServer.getSynchronizeInterval());
                    LOGGER.i("system ntpServer nsp = "+nsp);
                    NtpSyncCtrl.getInstance().syncTime();
                } else{
                    // When disabled, only enable=false is set, and address, port and interval keep
                    // NtpServerParam's defaults.
                    nsp.setEnable(false);
                }
                cmdNtpTimeAdjust.setNtpServerParam(nsp);
                return cmdNtpTimeAdjust;
            }else{
                LOGGER.i("control config cmd = "+cmd);
                cmdTerminalConfig.setCmdStatus(3000);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            cmdTerminalConfig.setCmdStatus(3004);
        }

        return cmdTerminalConfig;
    }


}
