/*
 * Carries a terminal configuration as nested beans. TerminalConfig combines debug, discovery,
 * password, address, NTP, light and temperature parts with a config type, time zone, device name,
 * default-schedule flag, logo flag and volume. The nested classes repeat the shapes of those in
 * IsapiSysConfigParam but are separate types, so an instance of one cannot be stored in the other
 * without copying. Nothing here validates values; object parts stay null, and primitives keep
 * false or 0 until set.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiTerConfigParam extends IsapiParam {
    /**
     * Same shape as the system variant: an enable flag and two ints stored without range checks.
     */
    public static class TemperatureCfg{
        boolean enable;
        int securityValue;
        int protectValue;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getSecurityValue() {
            return securityValue;
        }

        public void setSecurityValue(int securityValue) {
            this.securityValue = securityValue;
        }

        public int getProtectValue() {
            return protectValue;
        }

        public void setProtectValue(int protectValue) {
            this.protectValue = protectValue;
        }
    }

    /**
     * Auto-light flag, mode and backlight level; any int is accepted as is.
     */
    public static class LightParam{
        boolean autoLightEnable;
        int lightMode;
        int backLightLevel;

        public boolean isAutoLightEnable() {
            return autoLightEnable;
        }

        public void setAutoLightEnable(boolean autoLightEnable) {
            this.autoLightEnable = autoLightEnable;
        }

        public int getLightMode() {
            return lightMode;
        }

        public void setLightMode(int lightMode) {
            this.lightMode = lightMode;
        }

        public int getBackLightLevel() {
            return backLightLevel;
        }

        public void setBackLightLevel(int backLightLevel) {
            this.backLightLevel = backLightLevel;
        }


    }

    /**
     * Old and new password strings, kept exactly as passed.
     */
    public static class Password{
        String oldPwd;
        String newPwd;

        public String getOldPwd() {
            return oldPwd;
        }

        public void setOldPwd(String oldPwd) {
            this.oldPwd = oldPwd;
        }

        public String getNewPwd() {
            return newPwd;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }
    }

    public static class DiscoveryMode{
        String SADP;

        /**
         * True only when SADP is exactly discoverable, case-sensitive; null gives false, and the
         * raw string has no getter.
         */
        public boolean isSadpEnable() {
            if ("discoverable".equals(SADP)){
                return true;
            }else {
                return false;
            }
        }

        public void setSADP(String SADP) {
            this.SADP = SADP;
        }
    }

    /**
     * An enable flag plus a secretKey string, both stored as given.
     */
    public static class AdbDebug{
        boolean enable;
        String secretKey;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }
    }

    /*
    * 终端参数的bean类
    * */
    public static class TerminalConfig {
        /**
         * Field names match their type names, so in an expression such as LightParam = lightParam
         * the bare name means the field, not the class.
         */
        AdbDebug AdbDebug;
        DiscoveryMode DiscoveryMode;
        Password Password;
        AddressCfg AddressCfg;
        NtpServer NtpServer;
        LightParam LightParam;
        String  configType;
        String timeZone;
        String deviceName;
        TemperatureCfg TemperatureCfg;
        /**
         * Primitive flags default to false until set, so an unset flag cannot be told apart from
         * an explicit false.
         */
        boolean defaultScheduleEnable;
        boolean logoEnable;
        /**
         * No range check; any int passes through, and 0 is both the default and a possible real
         * value.
         */
        int volume;

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public boolean isLogoEnable() {
            return logoEnable;
        }

        public void setLogoEnable(boolean logoEnable) {
            this.logoEnable = logoEnable;
        }

        public boolean isDefaultScheduleEnable() {
            return defaultScheduleEnable;
        }

        public void setDefaultScheduleEnable(boolean defaultScheduleEnable) {
            this.defaultScheduleEnable = defaultScheduleEnable;
        }

        /**
         * The qualified type names this file's nested LightParam, not the one in
         * IsapiSysConfigParam.
         */
        public IsapiTerConfigParam.LightParam getLightParam() {
            return LightParam;
        }

        public void setLightParam(IsapiTerConfigParam.LightParam lightParam) {
            LightParam = lightParam;
        }

        /**
         * Likewise, this is this file's TemperatureCfg, so an IsapiSysConfigParam instance cannot
         * be passed in.
         */
        public IsapiTerConfigParam.TemperatureCfg getTemperatureCfg() {
            return TemperatureCfg;
        }

        public void setTemperatureCfg(IsapiTerConfigParam.TemperatureCfg temperatureCfg) {
            TemperatureCfg = temperatureCfg;
        }

        public String getConfigType() {
            return configType;
        }

        public void setConfigType(String configType) {
            this.configType = configType;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public IsapiTerConfigParam.AdbDebug getAdbDebug() {
            return AdbDebug;
        }

        public void setAdbDebug(IsapiTerConfigParam.AdbDebug adbDebug) {
            AdbDebug = adbDebug;
        }

        public IsapiTerConfigParam.DiscoveryMode getDiscoveryMode() {
            return DiscoveryMode;
        }

        public void setDiscoveryMode(IsapiTerConfigParam.DiscoveryMode discoveryMode) {
            DiscoveryMode = discoveryMode;
        }

        public IsapiTerConfigParam.Password getPassword() {
            return Password;
        }

        public void setPassword(IsapiTerConfigParam.Password password) {
            Password = password;
        }

        public AddressCfg getAddressCfg() {
            return AddressCfg;
        }

        public void setAddressCfg(AddressCfg addressCfg) {
            AddressCfg = addressCfg;
        }

        public NtpServer getNtpServer() {
            return NtpServer;
        }

        public void setNtpServer(NtpServer ntpServer) {
            NtpServer = ntpServer;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }

    /**
     * Null until setTerminalConfig is called; the getter hands back this same object, so changes
     * made through it change this param.
     */
    TerminalConfig TerminalConfig;

    public TerminalConfig getTerminalConfig() {
        return TerminalConfig;
    }

    public void setTerminalConfig(TerminalConfig config) {
        TerminalConfig = config;
    }
}
