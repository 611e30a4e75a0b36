/*
 * Holds the byte counts, type and status of one download, with chained setters, and derives a
 * whole-number percentage from the received and total sizes.
 */
package com.melrovo.common.download;

public class DownloadInfo {

    // 文件大小
    private long mTotalSize;

    // 下载的大小
    private long mRecvSize;

    // 类型
    private int mType;

    // 状态
    private int mStatus;

    public long getRecvSize() {
        return mRecvSize;
    }

    public DownloadInfo setRecvSize(long recvSize) {
        this.mRecvSize = recvSize;
        return this;
    }

    public int getStatus() {
        return mStatus;
    }

    public DownloadInfo setStatus(int status) {
        this.mStatus = status;
        return this;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public DownloadInfo setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
        return this;
    }

    public int getType() {
        return mType;
    }

    public DownloadInfo setType(int type) {
        this.mType = type;
        return this;
    }

    public int getProgress() {
        // A zero total reports 0 instead of dividing by zero.
        if (mTotalSize == 0) {
            return 0;
        }

        // Multiplying by 1.0 forces floating division before truncation. 512 received of 2048
        // gives 25, 2047 of 2048 gives 99, and a received size above the total is clamped to 100.
        int progress = (int) ((mRecvSize * 1.0 / mTotalSize) * 100);
        return progress > 100 ? 100 : progress;
    }
}
