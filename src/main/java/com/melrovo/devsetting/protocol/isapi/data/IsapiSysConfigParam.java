/*
 * Carries a system configuration as nested beans. SystemConfig holds a config type, a time zone
 * string and AdbDebug, DiscoveryMode, Password, AddressCfg and NtpServer parts, each null until
 * set. None of these classes validates values, and fields declared without an access modifier stay
 * reachable from the rest of the package. TemperatureCfg and LightParam are declared alongside,
 * but SystemConfig has no field of either type.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiSysConfigParam extends IsapiParam {
    /**
     * An enable flag and two integer values with no range check; unset values read as false and 0.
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
     * Holds an auto-light flag, a mode and a backlight level; any int is accepted.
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
     * Carries old and new password strings exactly as given; both are null until set.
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
         * True only for the exact, case-sensitive string discoverable; null or any other value
         * gives false. The raw SADP value has no getter, so only this flag can be read back.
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
     * Pairs an enable flag with a secretKey string, both stored as given.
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

    /**
     * Fields share their names with their types, so in an expression a bare name such as AdbDebug
     * means the field, which is how the setters assign without this.
     */
    public static class SystemConfig{
        String  configType;
        String timeZone;
        AdbDebug AdbDebug;
        DiscoveryMode DiscoveryMode;
        Password Password;
        AddressCfg AddressCfg;
        NtpServer NtpServer;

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

        public AdbDebug getAdbDebug() {
            return AdbDebug;
        }

        public void setAdbDebug(AdbDebug adbDebug) {
            AdbDebug = adbDebug;
        }

        public DiscoveryMode getDiscoveryMode() {
            return DiscoveryMode;
        }

        public void setDiscoveryMode(DiscoveryMode discoveryMode) {
            DiscoveryMode = discoveryMode;
        }

        public Password getPassword() {
            return Password;
        }

        public void setPassword(Password password) {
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
    }

    /**
     * Null until setSystemConfig is called; the getter then returns that same object, so changes
     * made through it show up here.
     */
    SystemConfig SystemConfig;

    public SystemConfig getSystemConfig() {
        return SystemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        SystemConfig = systemConfig;
    }
}
