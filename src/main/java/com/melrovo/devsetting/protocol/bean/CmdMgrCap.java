/*
 * Describes which protocol capabilities this side supports, as a CmdData payload of one capability
 * URL, one capability string and a set of boolean flags. Every flag starts at a fixed default and
 * changes only through its setter, so a freshly built instance already answers with a complete
 * capability set. Most accessors use a getIs/setIs naming pattern, and the fastjson annotation
 * import shows that the object is turned into JSON through that library.
 */
package com.melrovo.devsetting.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melrovo.devsetting.protocol.CmdData;

/**
 * 协议能力集支持信息
 */

public class CmdMgrCap extends CmdData {
    /**
     * capUrl and capString have no default, so they stay null until their setters run.
     */
    private String capUrl;
    private String capString;
    private boolean isSupportPlayInfoDelete = true;
    private boolean isSupportResolution = true;
    /**
     * Only these two flags default to false, while every other flag defaults to true. An instance
     * whose setters are never called therefore reports batch upgrade progress and batch progress
     * as unsupported and everything else as supported.
     */
    private boolean isSupportBatchUpgradeProgress = false;
    private boolean isSupportBatchProgress = false;
    private boolean isSupportTerminalBatchAdbDebugm = true;
    private boolean isSupportBindIPC = true;
    private boolean isSupportTerminalntpServers = true;
    private boolean isSupportReleaseInfoEncrypt = true;
    private boolean isSupportUpgradeV20 = true;
    private boolean isSupportISUPKey = true;
    private boolean isSupportSignInInterface = true;
    private boolean isSupportShowMode = true;
    private boolean isSupportScreenDirection = true;
    private boolean isSupportLockScreen = true;
    private boolean isSupportStoreServer = true;
    /**
     * The fastjson annotation fixes this flag's JSON key as "isSupportAttendance" and gives it
     * ordinal 16, which places it among fields ordered by ordinal. The class declares no getter or
     * setter for it, so only this annotation and its default of true set how it appears.
     */
    @JSONField(ordinal = 16, name = "isSupportAttendance")
    private boolean isSupportAttendance = true;

    public String getCapUrl() {
        return capUrl;
    }

    public void setCapUrl(String capUrl) {
        this.capUrl = capUrl;
    }

    public String getCapString() {
        return capString;
    }

    public void setCapString(String capString) {
        this.capString = capString;
    }


    /**
     * 是否支持终端考勤
     * true为支持
     */


    public boolean getIsSupportSignInInterface() {
        // Returns the sign-in interface flag, which defaults to true. Its setter below is named
        // setSupportSignInInterface, without the "Is" used by the getter.
        return isSupportSignInInterface;
    }

    public void setSupportSignInInterface(boolean supportSignInInterface) {
        isSupportSignInInterface = supportSignInInterface;
    }

    /**
     * 是否支持是否支持设置展示模式
     * true为支持
     */
    public boolean getIsSupportShowMode() {
        return isSupportShowMode;
    }

    public void setIsSupportShowMode(boolean supportShowMode) {
        isSupportShowMode = supportShowMode;
    }

    /**
     * 是否支持是否支持横竖屏设置
     * true为支持
     */
    public boolean getIsSupportScreenDirection() {
        return isSupportScreenDirection;
    }

    public void setIsSupportScreenDirection(boolean supportScreenDirection) {
        isSupportScreenDirection = supportScreenDirection;
    }

    /**
     * 是否支持屏幕锁屏
     * true为支持
     */
    public boolean getIsSupportLockScreen() {
        return isSupportLockScreen;
    }

    public void setIsSupportLockScreen(boolean lockScreen) {
        isSupportLockScreen = lockScreen;
    }

    /**
     * 设置是否支持是否ISUP key
     * true为支持
     */

    public boolean isSupportISUPKey() {
        return isSupportISUPKey;
    }

    /**
     * Writes the same isSupportISUPKey field that setIsSupportISUPKey further down writes.
     */
    public void setSupportISUPKey(boolean supportISUPKey) {
        isSupportISUPKey = supportISUPKey;
    }


    public boolean getIsSupportUpgradeV20() {
        return isSupportUpgradeV20;
    }

    public void setIsSupportUpgradeV20(boolean isSupportUpgradeV20) {
        this.isSupportUpgradeV20 = isSupportUpgradeV20;
    }

    /**
     * 能力集设置支持播放单删除
     * true为支持
     */
    public boolean getIsSupportPlayInfoDelete() {
        return isSupportPlayInfoDelete;
    }

    public void setIsSupportPlayInfoDelete(boolean isSupport) {
        isSupportPlayInfoDelete = isSupport;
    }

    public boolean getIsSupportResolution() {
        return isSupportResolution;
    }

    public void setIsSupportResolution(boolean supportResolution) {
        isSupportResolution = supportResolution;
    }

    public boolean getIsSupportBatchUpgradeProgress() {
        return isSupportBatchUpgradeProgress;
    }

    public void setIsSupportBatchUpgradeProgress(boolean supportBatchUpgradeProgress) {
        isSupportBatchUpgradeProgress = supportBatchUpgradeProgress;
    }

    public boolean getIsSupportBatchProgress() {
        return isSupportBatchProgress;
    }

    public void setIsSupportBatchProgress(boolean supportBatchProgress) {
        isSupportBatchProgress = supportBatchProgress;
    }

    public boolean getIsSupportTerminalBatchAdbDebugm() {
        return isSupportTerminalBatchAdbDebugm;
    }

    public void setIsSupportTerminalBatchAdbDebugm(boolean supportTerminalBatchAdbDebugm) {
        isSupportTerminalBatchAdbDebugm = supportTerminalBatchAdbDebugm;
    }

    public boolean getIsSupportBindIPC() {
        return isSupportBindIPC;
    }

    public void setIsSupportBindIPC(boolean supportBindIPC) {
        isSupportBindIPC = supportBindIPC;
    }

    public boolean getIsSupportTerminalntpServers() {
        return isSupportTerminalntpServers;
    }

    public void setIsSupportTerminalntpServers(boolean supportTerminalntpServers) {
        isSupportTerminalntpServers = supportTerminalntpServers;
    }

    public boolean getIsSupportReleaseInfoEncrypt() {
        return isSupportReleaseInfoEncrypt;
    }

    public void setIsSupportReleaseInfoEncrypt(boolean supportReleaseInfoEncrypt) {
        isSupportReleaseInfoEncrypt = supportReleaseInfoEncrypt;
    }

    /**
     * This getter and isSupportISUPKey() above both return the same field, so each pair of
     * accessors sees changes made through the other.
     */
    public boolean getIsSupportISUPKey() {
        return isSupportISUPKey;
    }

    public void setIsSupportISUPKey(boolean supportISUPKey) {
        isSupportISUPKey = supportISUPKey;
    }
}
