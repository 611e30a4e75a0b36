/*
 * Carries the same four upgrade status values as UpgStatus, namely length, checksum, return value
 * and upgrade percentage, but as a DMBEvent rather than an encodable command. It has no byte
 * layout of its own, and its fields are plain getters and setters.
 */
package com.melrovo.isup.upgrade.bean;

import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.event.EventType;

public class UpgEvent extends DMBEvent {
    private static final int UPG_STATUS_SIZE = 16;

    private int length;
    private int checkSum;
    private int  retVal;
    private int upgradPercent;

    /**
     * The superclass always receives EventType.UPDATE_NOTIFY.
     */
    public UpgEvent(EventType eventType) {
        super(EventType.UPDATE_NOTIFY);
    }
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(int checkSum) {
        this.checkSum = checkSum;
    }

    public int getRetVal() {
        return retVal;
    }

    public void setRetVal(int retVal) {
        this.retVal = retVal;
    }

    public int getUpgradPercent() {
        return upgradPercent;
    }

    public void setUpgradPercent(int upgradPercent) {
        this.upgradPercent = upgradPercent;
    }

    @Override
    public String toString() {
        return "UpgStatus{" +
                "length=" + length +
                ", checkSum=" + checkSum +
                ", retVal=" + retVal +
                ", upgradPercent=" + upgradPercent +
                '}';
    }
}
