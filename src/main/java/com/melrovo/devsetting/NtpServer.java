package com.melrovo.devsetting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * NTP server settings for ITermConfigService. addressingFormatType ("hostname" or "ipaddress")
 * says whether host or ipAddress is the server; synchronizeInterval is in minutes.
 */
public class NtpServer implements Parcelable {
    private String addressingFormatType;
    private String ipAddress;
    private int portNo;
    private String host;
    private int synchronizeInterval;
    private boolean enable;

    public NtpServer() {
    }

    public String getAddressingFormatType() {
        return addressingFormatType;
    }

    public void setAddressingFormatType(String addressingFormatType) {
        this.addressingFormatType = addressingFormatType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getSynchronizeInterval() {
        return synchronizeInterval;
    }

    public void setSynchronizeInterval(int synchronizeInterval) {
        this.synchronizeInterval = synchronizeInterval;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressingFormatType);
        dest.writeString(ipAddress);
        dest.writeInt(portNo);
        dest.writeString(host);
        dest.writeInt(synchronizeInterval);
        dest.writeInt(enable ? 1 : 0);
    }

    public static final Creator<NtpServer> CREATOR = new Creator<NtpServer>() {
        @Override
        public NtpServer createFromParcel(Parcel in) {
            NtpServer server = new NtpServer();
            server.addressingFormatType = in.readString();
            server.ipAddress = in.readString();
            server.portNo = in.readInt();
            server.host = in.readString();
            server.synchronizeInterval = in.readInt();
            server.enable = in.readInt() == 1;
            return server;
        }

        @Override
        public NtpServer[] newArray(int size) {
            return new NtpServer[size];
        }
    };
}
