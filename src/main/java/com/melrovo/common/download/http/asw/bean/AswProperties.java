package com.melrovo.common.download.http.asw.bean;

/**
 * Settings for the ASW store. No bucket configuration is held, so makeBucket falls back to its
 * default one.
 */
public class AswProperties {
    private CreateBucketConfiguration bucketConfiguration;

    public CreateBucketConfiguration getBucketConfiguration() {
        return bucketConfiguration;
    }
}
