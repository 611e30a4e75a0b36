/*
 * Holds the wait state for one send type: the sequence number an ack must match and the last
 * result code it received.
 */
package com.melrovo.focsignservice.ezpp.bean;

public class SyncObj {
    private int currentSeq;
    /**
     * Waiters read this after being woken, or after their wait times out.
     */
    private int lastCode = 0;
    private int currentType;

    public SyncObj(int currentType) {
        this.currentType = currentType;
    }

    public int getCurrentSeq() {
        return currentSeq;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentSeq(int currentSeq) {
        this.currentSeq = currentSeq;
    }

    public int getLastCode() {
        return lastCode;
    }

    public void setLastCode(int lastCode) {
        this.lastCode = lastCode;
    }
}
