package com.melrovo.common.download.http.asw.bean;

/**
 * One uploaded part of a multipart upload, as listed when the upload is completed.
 */
public class PartInfo {
    private int partNumber;
    private long partSize;
    private String eTag;

    public int getPartNumber() {
        return partNumber;
    }

    public long getPartSize() {
        return partSize;
    }

    public String geteTag() {
        return eTag;
    }
}
