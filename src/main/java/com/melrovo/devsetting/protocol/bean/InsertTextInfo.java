/*
 * Holds play settings for one inserted text. The play mode chooses between a minimum duration
 * (byTime) and an end time (byEndTime), and the annotations on those fields use the same strings
 * as their lock keys. Setters for play fields return this for chaining, and toString builds a log
 * line.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.CalString;
import com.melrovo.common.datacheck.Min_;
import com.melrovo.common.datacheck.Opt;

public class InsertTextInfo {
    /**
     * The key values byTime and byEndTime reappear as the lock strings on mPlayDuration and
     * mPlayEndTime.
     */
    @Opt(data = "byTime,byEndTime", key = true)
    private String mPlayMode;
    /**
     * Annotated minimum is 10 under byTime; setPlayDuration stores any value unchecked.
     */
    @Min_(lock = "byTime", value = 10)
    private int mPlayDuration;
    @CalString(lock = "byEndTime")
    private String mPlayEndTime;
    /**
     * Independent of mPlayMode: setting one does not update the other, and it starts true whatever
     * the mode.
     */
    private boolean isByEndTime = true;
    @Min_(1)
    private int mTextNo;
    private int mCountNum;
    private int mTextSeq;
    /**
     * Read and written through getmTextId/setmTextId; it is not printed by toString.
     */
    private String mTextId;

    public String getmTextId() {
        return mTextId;
    }

    public void setmTextId(String mTextId) {
        this.mTextId = mTextId;
    }

    public String getPlayMode() {
        return mPlayMode;
    }

    public InsertTextInfo setPlayMode(String mPlayMode) {
        this.mPlayMode = mPlayMode;
        return this;
    }

    public int getCountNum() {
        return mCountNum;
    }

    public InsertTextInfo setCountNum(int countNum) {
        this.mCountNum = countNum;
        return this;
    }

    public int getPlayDuration() {
        return mPlayDuration;
    }

    public InsertTextInfo setPlayDuration(int playDuration) {
        this.mPlayDuration = playDuration;
        return this;
    }

    public String getPlayEndTime() {
        return mPlayEndTime;
    }

    public InsertTextInfo setPlayEndTime(String playEndTime) {
        this.mPlayEndTime = playEndTime;
        return this;
    }

    public int getTextSeq() {
        return mTextSeq;
    }

    public InsertTextInfo setTextSeq(int seq) {
        this.mTextSeq = seq;
        return this;
    }

    public boolean isByEndTime() {
        return isByEndTime;
    }

    public void setByEndTime(boolean byEndTime) {
        isByEndTime = byEndTime;
    }

    @Override
    public String toString() {
        // Null strings print as empty, e.g. InsertTextInfo{mTextNo:0, mPlayMode:byTime,
        // mCountNum:0, mPlayDuration:10, mPlayEndTime:, mTextSeq:0, }; mTextId and isByEndTime are
        // omitted.
        StringBuilder sb = new StringBuilder(64);
        sb.append("InsertTextInfo{");
        outLog(sb, "mTextNo", mTextNo);
        outLog(sb, "mPlayMode", mPlayMode);
        outLog(sb, "mCountNum", mCountNum);
        outLog(sb, "mPlayDuration", mPlayDuration);
        outLog(sb, "mPlayEndTime", mPlayEndTime);
        outLog(sb, "mTextSeq", mTextSeq);
        sb.append("}");
        return sb.toString();
    }

    private void outLog(StringBuilder out, String key, Object obj) {
        out.append(key);
        out.append(":");
        out.append(obj == null ? "" : obj.toString());
        out.append(", ");
    }
}
