/*
 * Configures the server that pictures are pushed to. pictureServerType is the key for datacheck
 * validation and picks the server kind, addressingFormatType picks which address field is in use,
 * and cloudStorage holds the extra settings tied to the cloudStorage type. getHost resolves the
 * address by reading addressingFormatType, and the nested CloudStorageBean sends its password and
 * keys through the Encryption Gson adapter.
 */
package com.melrovo.isup.handle;

import com.melrovo.common.datacheck.Opt;
import com.melrovo.storage.adapter.Encryption;
import com.google.gson.annotations.JsonAdapter;

/**
 * 推图服务器配置
 */
public class PictureServerInformation {
    /**
     * The Opt lock on cloudStorage uses this constant, which ties that field to the same
     * cloudStorage value listed for pictureServerType; being static, it is not part of any
     * instance's serialized state.
     */
    public static final transient String CLOUD_TYPE = "cloudStorage";

    /**
     * 键，data:服务器的类型
     */
    @Opt(data = "tomcat,VRB,cloudStorage,KMS,null", key = true)
    private String pictureServerType;

    /**
     * data:只能填 IP 或域名地址
     */
    @Opt(data = "ipaddress,hostname")
    private String addressingFormatType;

    //addressingFormatType值为hostname时使用
    private String hostName;
    //addressingFormatType值为ipaddress时使用
    private String ipv4Address;
    /**
     * Stored and printed by toString but never returned by getHost, which only chooses between
     * ipv4Address and hostName.
     */
    private String ipv6Address;
    /**
     * An int, so an unset port reads as 0.
     */
    private int portNo;

    //pictureServerType值为cloudStorage时生效
    @Opt(lock = CLOUD_TYPE)
    private CloudStorageBean cloudStorage;

    public String getPictureServerType() {
        return pictureServerType;
    }

    public void setPictureServerType(String pictureServerType) {
        this.pictureServerType = pictureServerType;
    }

    public String getAddressingFormatType() {
        return addressingFormatType;
    }

    public void setAddressingFormatType(String addressingFormatType) {
        this.addressingFormatType = addressingFormatType;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public CloudStorageBean getCloudStorage() {
        return cloudStorage;
    }

    public void setCloudStorage(CloudStorageBean cloudStorage) {
        this.cloudStorage = cloudStorage;
    }

    /**
     * Includes the nested bean by calling its toString, or prints null when cloudStorage is unset.
     */
    @Override
    public String toString() {
        return "PictureServerInformation{" +
                "pictureServerType='" + pictureServerType + '\'' +
                ", addressingFormatType='" + addressingFormatType + '\'' +
                ", hostName='" + hostName + '\'' +
                ", ipv4Address='" + ipv4Address + '\'' +
                ", ipv6Address='" + ipv6Address + '\'' +
                ", portNo=" + portNo +
                ", cloudStorage=" + cloudStorage +
                '}';
    }

    public String getHost() {
        if ("ipaddress".equals(addressingFormatType))
            return ipv4Address;
        if ("hostname".equals(addressingFormatType))
            return hostName;
        return "";
    }

    /**
     * Connection settings tied to the cloudStorage server type through the Opt lock on the outer
     * field; the five ports and the pool id are ints that default to 0 when not supplied.
     */
    public static class CloudStorageBean {

        private int cloudManageHttpPort;
        private int cloudTransDataPort;
        private int cloudCmdPort;
        private int cloudHeartBeatPort;
        private int cloudStorageHttpPort;
        private String cloudUsername;
        /**
         * Gson serializes and deserializes this field through the Encryption adapter instead of as
         * a plain string, and the same applies to the access and secret keys below.
         */
        @JsonAdapter(Encryption.class)
        private String cloudPassword;
        private int cloudPoolId;
        private String clouldProtocolVersion;
        @JsonAdapter(Encryption.class)
        private String clouldAccessKey;
        @JsonAdapter(Encryption.class)
        private String clouldSecretKey;


        public int getCloudManageHttpPort() {
            return cloudManageHttpPort;
        }

        public void setCloudManageHttpPort(int cloudManageHttpPort) {
            this.cloudManageHttpPort = cloudManageHttpPort;
        }

        public int getCloudTransDataPort() {
            return cloudTransDataPort;
        }

        public void setCloudTransDataPort(int cloudTransDataPort) {
            this.cloudTransDataPort = cloudTransDataPort;
        }

        public int getCloudCmdPort() {
            return cloudCmdPort;
        }

        public void setCloudCmdPort(int cloudCmdPort) {
            this.cloudCmdPort = cloudCmdPort;
        }

        public int getCloudHeartBeatPort() {
            return cloudHeartBeatPort;
        }

        public void setCloudHeartBeatPort(int cloudHeartBeatPort) {
            this.cloudHeartBeatPort = cloudHeartBeatPort;
        }

        public int getCloudStorageHttpPort() {
            return cloudStorageHttpPort;
        }

        public void setCloudStorageHttpPort(int cloudStorageHttpPort) {
            this.cloudStorageHttpPort = cloudStorageHttpPort;
        }

        public String getCloudUsername() {
            return cloudUsername;
        }

        public void setCloudUsername(String cloudUsername) {
            this.cloudUsername = cloudUsername;
        }

        public String getCloudPassword() {
            return cloudPassword;
        }

        public void setCloudPassword(String cloudPassword) {
            this.cloudPassword = cloudPassword;
        }

        public int getCloudPoolId() {
            return cloudPoolId;
        }

        public void setCloudPoolId(int cloudPoolId) {
            this.cloudPoolId = cloudPoolId;
        }

        public String getClouldProtocolVersion() {
            return clouldProtocolVersion;
        }

        public void setClouldProtocolVersion(String clouldProtocolVersion) {
            this.clouldProtocolVersion = clouldProtocolVersion;
        }

        public String getClouldAccessKey() {
            return clouldAccessKey;
        }

        public void setClouldAccessKey(String clouldAccessKey) {
            this.clouldAccessKey = clouldAccessKey;
        }

        public String getClouldSecretKey() {
            return clouldSecretKey;
        }

        public void setClouldSecretKey(String clouldSecretKey) {
            this.clouldSecretKey = clouldSecretKey;
        }

        /**
         * Gson adapters play no part in this method, so cloudPassword, clouldAccessKey and
         * clouldSecretKey are printed as the strings held in the fields; the outer toString
         * includes this text through cloudStorage.
         */
        @Override
        public String toString() {
            return "CloudStorageBean{" +
                    "cloudManageHttpPort=" + cloudManageHttpPort +
                    ", cloudTransDataPort=" + cloudTransDataPort +
                    ", cloudCmdPort=" + cloudCmdPort +
                    ", cloudHeartBeatPort=" + cloudHeartBeatPort +
                    ", cloudStorageHttpPort=" + cloudStorageHttpPort +
                    ", cloudUsername='" + cloudUsername + '\'' +
                    ", cloudPassword='" + cloudPassword + '\'' +
                    ", cloudPoolId=" + cloudPoolId +
                    ", clouldProtocolVersion='" + clouldProtocolVersion + '\'' +
                    ", clouldAccessKey='" + clouldAccessKey + '\'' +
                    ", clouldSecretKey='" + clouldSecretKey + '\'' +
                    '}';
        }
    }
}
