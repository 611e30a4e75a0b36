/*
 * Carries a terminal-management capability set on top of the common IsapiParam state: request URL,
 * received bean, error code and the JSON reply built from them. The capabilities live in the
 * nested TerminalMgrCapBean as independent boolean flags, reached through getTerminalMgrCap. Every
 * flag defaults to false, so a flag that is never set reads as unsupported. Accessors follow the
 * isIsSupportX / setIsSupportX pattern, which under JavaBeans naming maps to a property called
 * isSupportX, matching each field name.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiCapParam extends IsapiParam {
    /**
     * Stays null until setTerminalMgrCap is called, so callers must null-check it before reading
     * flags.
     */
    private TerminalMgrCapBean TerminalMgrCap;

    public TerminalMgrCapBean getTerminalMgrCap() {
        return TerminalMgrCap;
    }

    /**
     * Assigns without this. because the parameter differs from the field only in the case of its
     * first letter.
     */
    public void setTerminalMgrCap(TerminalMgrCapBean terminalMgrCap) {
        TerminalMgrCap = terminalMgrCap;
    }

    /**
     * Plain flag holder: each field has one getter and one setter, no flag depends on another, and
     * nothing is computed.
     */
    public static class TerminalMgrCapBean {
        /**
         * The flags from here through isSupportISUPKey have no initializer and so start as false
         * like the rest.
         */
        private boolean isSupportBatchProgress;
        private boolean isSupportPlayInfoDelete;
        private boolean isSupportTerminalUninstall;
        private boolean isSupportURLUpgrade;
        private boolean isSupportTerminalBatchAdbDebug;
        private boolean isSupportBindIPC;
        private boolean isSupportReleaseInfoEncrypt;
        private boolean isSupportUpgradeV20;
        private boolean isSupportTerminalntpServers;
        private boolean isSupportDeployCfg;
        private boolean isSupportResolution;
        private boolean isSupportBatchUpgradeProgress;
        private boolean isSupportISUPKey;
        /**
         * The explicit false on this flag and the later ones gives the same value as the default
         * for boolean fields.
         */
        private boolean isSupportSignInInterface = false;
        private boolean isSupportShowMode = false;
        private boolean isSupportScreenDirection = false;
        private boolean isSupportLockScreen;
        private boolean isSupportEventsEnabled = false;
        private boolean isSupportCameraCfg = false;

        /**
         * Getter names carry a doubled Is prefix; renaming one to isSupportX would change the
         * derived bean property name to supportX.
         */
        public boolean isIsSupportPlayInfoDelete() {
            return isSupportPlayInfoDelete;
        }

        /**
         * Setter names mirror the getters, so reading and writing use the same property name.
         */
        public void setIsSupportPlayInfoDelete(boolean isSupportPlayInfoDelete) {
            this.isSupportPlayInfoDelete = isSupportPlayInfoDelete;
        }

        public boolean isIsSupportResolution() {
            return isSupportResolution;
        }

        public void setIsSupportResolution(boolean isSupportResolution) {
            this.isSupportResolution = isSupportResolution;
        }

        public boolean isIsSupportBatchUpgradeProgress() {
            return isSupportBatchUpgradeProgress;
        }

        public void setIsSupportBatchUpgradeProgress(boolean isSupportBatchUpgradeProgress) {
            this.isSupportBatchUpgradeProgress = isSupportBatchUpgradeProgress;
        }

        public boolean isIsSupportBatchProgress() {
            return isSupportBatchProgress;
        }

        public void setIsSupportBatchProgress(boolean isSupportBatchProgress) {
            this.isSupportBatchProgress = isSupportBatchProgress;
        }

        public boolean isIsSupportTerminalBatchAdbDebug() {
            return isSupportTerminalBatchAdbDebug;
        }

        public void setIsSupportTerminalBatchAdbDebug(boolean isSupportTerminalBatchAdbDebug) {
            this.isSupportTerminalBatchAdbDebug = isSupportTerminalBatchAdbDebug;
        }

        public boolean isIsSupportBindIPC() {
            return isSupportBindIPC;
        }

        public void setIsSupportBindIPC(boolean isSupportBindIPC) {
            this.isSupportBindIPC = isSupportBindIPC;
        }

        /**
         * The lower-case ntp appears in the getter and setter alike, so both map to one property,
         * isSupportTerminalntpServers.
         */
        public boolean isIsSupportTerminalntpServers() {
            return isSupportTerminalntpServers;
        }

        public void setIsSupportTerminalntpServers(boolean isSupportTerminalntpServers) {
            this.isSupportTerminalntpServers = isSupportTerminalntpServers;
        }

        public boolean isIsSupportReleaseInfoEncrypt() {
            return isSupportReleaseInfoEncrypt;
        }

        public void setIsSupportReleaseInfoEncrypt(boolean isSupportReleaseInfoEncrypt) {
            this.isSupportReleaseInfoEncrypt = isSupportReleaseInfoEncrypt;
        }

        public boolean isIsSupportUpgradeV20() {
            return isSupportUpgradeV20;
        }

        public void setIsSupportUpgradeV20(boolean isSupportUpgradeV20) {
            this.isSupportUpgradeV20 = isSupportUpgradeV20;
        }

        public boolean isIsSupportDeployCfg() {
            return isSupportDeployCfg;
        }

        public void setIsSupportDeployCfg(boolean isSupportDeployCfg) {
            this.isSupportDeployCfg = isSupportDeployCfg;
        }

        /**
         * The all-capital ISUP is kept in the getter and setter alike, so both map to the property
         * isSupportISUPKey.
         */
        public boolean isIsSupportISUPKey() {
            return isSupportISUPKey;
        }

        public void setIsSupportISUPKey(boolean isSupportISUPKey) {
            this.isSupportISUPKey = isSupportISUPKey;
        }

        public boolean isIsSupportSignInInterface() {
            return isSupportSignInInterface;
        }

        public void setIsSupportSignInInterface(boolean isSupportSignInInterface) {
            this.isSupportSignInInterface = isSupportSignInInterface;
        }

        public boolean isIsSupportShowMode() {
            return isSupportShowMode;
        }

        public void setIsSupportShowMode(boolean isSupportShowMode) {
            this.isSupportShowMode = isSupportShowMode;
        }

        public boolean isIsSupportScreenDirection() {
            return isSupportScreenDirection;
        }

        public void setIsSupportScreenDirection(boolean isSupportScreenDirection) {
            this.isSupportScreenDirection = isSupportScreenDirection;
        }

        public boolean isIsSupportLockScreen() {
            return isSupportLockScreen;
        }

        public void setIsSupportLockScreen(boolean isSupportLockScreen) {
            this.isSupportLockScreen = isSupportLockScreen;
        }

        public boolean isIsSupportEventsEnabled() {
            return isSupportEventsEnabled;
        }

        /**
         * This setter and the camera one assign without this. because their parameter drops the is
         * prefix; the same field is stored.
         */
        public void setIsSupportEventsEnabled(boolean supportEventsEnabled) {
            isSupportEventsEnabled = supportEventsEnabled;
        }

        public boolean isIsSupportCameraCfg() {
            return isSupportCameraCfg;
        }

        public void setIsSupportCameraCfg(boolean supportCameraCfg) {
            isSupportCameraCfg = supportCameraCfg;
        }

        /**
         * Like every getter here, this returns the stored flag directly, with no fallback or
         * derivation.
         */
        public boolean isIsSupportTerminalUninstall() {
            return isSupportTerminalUninstall;
        }

        public void setIsSupportTerminalUninstall(boolean isSupportTerminalUninstall) {
            this.isSupportTerminalUninstall = isSupportTerminalUninstall;
        }

        /**
         * Setters store the given value as is; calling one twice keeps only the last value.
         */
        public boolean isIsSupportURLUpgrade() {
            return isSupportURLUpgrade;
        }

        public void setIsSupportURLUpgrade(boolean isSupportURLUpgrade) {
            this.isSupportURLUpgrade = isSupportURLUpgrade;
        }
    }

}
