/*
 * Copies terminal configuration between the server SDK's TerminalConfigParam and
 * CmdTerminalConfig. Command type 1 reads every setting into a new bean: config type, backlight,
 * auto light, switch plan, default schedule, light mode, logo, passwords, protected and security
 * values, and volume. Command type 2 writes the same fields back from the bean. The two branches
 * carry the same field set, so adding a field means touching both.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdTerminalConfig;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TerminalConfigParam;

public class EhomeTerminalConfigAdapter extends EhomeBaseAdapter {

    @Override
    public CmdData transData(ServerData serverData) {
        CmdTerminalConfig cmdTerminalConfig = new CmdTerminalConfig();
        // Other command types return a bean left at its defaults.
        if (serverData.getCmdType() == 1) {
            TerminalConfigParam terminalConfigParam = (TerminalConfigParam) serverData;
            cmdTerminalConfig.setConfigType(terminalConfigParam.getConfigType());

            cmdTerminalConfig.setBackLightLevel(terminalConfigParam.getBackLightLevel());
            cmdTerminalConfig.setAutoLightEnable(terminalConfigParam.isAutoLightEnable());
            cmdTerminalConfig.setSwitchPlanEnable(terminalConfigParam.isSwitchPlanEnable());
            cmdTerminalConfig
                    .setDefaultScheduleEnable(terminalConfigParam.isDefaultScheduleEnable());
            cmdTerminalConfig
                    .setDefaultScheduleName(terminalConfigParam.getDefaultScheduleName());
            // The light mode is taken from the request only when auto light is on; otherwise it is
            // set to 30. For example, auto light off with an incoming mode of 5 still yields 30.
            if (terminalConfigParam.isAutoLightEnable()) {
                cmdTerminalConfig.setLightMode(terminalConfigParam.getLightMode());
            } else {
                cmdTerminalConfig.setLightMode(30);
            }
            cmdTerminalConfig.setLogoEnable(terminalConfigParam.isLogoEnable());
            // Both old and new password values are copied through as they arrive; they are not
            // compared here.
            cmdTerminalConfig.setNewPwd(terminalConfigParam.getNewPwd());
            cmdTerminalConfig.setOldPwd(terminalConfigParam.getOldPwd());
            cmdTerminalConfig.setProtectedValue(terminalConfigParam.getProtectedValue());
            cmdTerminalConfig.setSecurityValue(terminalConfigParam.getSecurityValue());
            cmdTerminalConfig.setVolume(terminalConfigParam.getVolume());
        }
        return cmdTerminalConfig;
    }

    @Override
    public void transData(CmdData cmdData, ServerData serverData) {
        if (serverData.getCmdType() == 2) {
            TerminalConfigParam terminalConfigParam = (TerminalConfigParam) serverData;
            CmdTerminalConfig cmdTerminalConfig = (CmdTerminalConfig) cmdData;
            terminalConfigParam.setConfigType(cmdTerminalConfig.getConfigType());
            terminalConfigParam.setBackLightLevel(cmdTerminalConfig.getBackLightLevel());
            terminalConfigParam.setAutoLightEnable(cmdTerminalConfig.isAutoLightEnable());
            terminalConfigParam.setSwitchPlanEnable(cmdTerminalConfig.isSwitchPlanEnable());
            terminalConfigParam
                    .setDefaultScheduleEnable(cmdTerminalConfig.isDefaultScheduleEnable());
            terminalConfigParam
                    .setDefaultScheduleName(cmdTerminalConfig.getDefaultScheduleName());
            // The light mode is copied as stored, with no auto-light check, so a bean holding 30
            // from the inbound path sends 30 back.
            terminalConfigParam.setLightMode(cmdTerminalConfig.getLightMode());
            terminalConfigParam.setLogoEnable(cmdTerminalConfig.isLogoEnable());
            terminalConfigParam.setNewPwd(cmdTerminalConfig.getNewPwd());
            terminalConfigParam.setOldPwd(cmdTerminalConfig.getOldPwd());
            terminalConfigParam.setProtectedValue(cmdTerminalConfig.getProtectedValue());
            terminalConfigParam.setSecurityValue(cmdTerminalConfig.getSecurityValue());
            terminalConfigParam.setVolume(cmdTerminalConfig.getVolume());
        }
    }
}
