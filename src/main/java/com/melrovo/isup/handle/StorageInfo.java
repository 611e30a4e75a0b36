/*
 * Holds the storage server settings the platform sends: an int type code plus account name,
 * password, category, host and bucket. setStrStorageType turns the platform's type string into one
 * of the STORAGE_ constants. toString shows only whether the account, password, host and bucket
 * values are present, never their contents. clone makes a field-by-field copy through
 * Object.clone.
 */
package com.melrovo.isup.handle;

import android.text.TextUtils;

import com.melrovo.log.Logger;

public class StorageInfo implements Cloneable {
    /**
     * Type codes set by setStrStorageType; STORAGE_DEFAULT marks an unknown or unset type.
     */
    public static final int STORAGE_FMS = 0;
    public static final int STORAGE_KMS = 1;
    public static final int STORAGE_CLOUD = 2;
    public static final int STORAGE_MINIO = 3;
    public static final int STORAGE_ASW = 4;
    public static final int STORAGE_DEFAULT = -1;

    private static final Logger LOGGER = Logger.getLogger("StorageInfo", "COMMON");

    /**
     * Stays STORAGE_DEFAULT until a setter assigns a type.
     */
    private int storageType = STORAGE_DEFAULT;
    private String accountName;
    private String accountPasswd;
    private String category;
    private String host;
    private String bucketName;

    public String getCategory() {
        return category;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    /**
     * Matches are exact and case-sensitive: "minio" gives 3, but "MinIO" or null gives -1.
     */
    public void setStrStorageType(String type) {
        if ("minio".equals(type)) {
            this.storageType = STORAGE_MINIO;
        } else if ("cloud".equals(type)) {
            this.storageType = STORAGE_CLOUD;
        } else if ("kms".equals(type)) {
            this.storageType = STORAGE_KMS;
        } else if ("fms".equals(type)) {
            this.storageType = STORAGE_FMS;
        }else if ("asw".equals(type)) {
            this.storageType = STORAGE_ASW;
        } else {
            this.storageType = STORAGE_DEFAULT;
        }
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPasswd() {
        return accountPasswd;
    }

    public void setAccountPasswd(String accountPasswd) {
        this.accountPasswd = accountPasswd;
    }

    public String getHost() {
        return host;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * True for a non-null, non-empty string; toString uses it to print presence instead of the
     * value.
     */
    private boolean hasValue(String content) {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public String toString() {
        // Account name, password, host and bucket appear as true/false, so logging this object
        // never prints those values; category is printed as is.
        return "StorageInfo" + "[storageType = " + storageType
                + ",accountName = " + hasValue(accountName)
                + ",accountPasswd = " + hasValue(accountPasswd)
                + ",category = " + category
                + ",host = " + hasValue(host)
                + ",bucket = " + hasValue(bucketName) + "};";
    }

    /**
     * Object.clone copies each field, and the field values are strings and an int, so both objects
     * can be changed through their setters without affecting each other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
