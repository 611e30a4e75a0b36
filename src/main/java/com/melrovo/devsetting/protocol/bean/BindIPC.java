/*
 * Parses an IPC list from XML element callbacks. The root instance creates a list when it meets an
 * IPCList element, and each IPC element gets a fresh BindIPC added to that list, which then
 * receives the element's text through characters. Text values are stored as fields, several of
 * them turned from fixed words into int codes. Face-compare values are forwarded into a nested
 * FaceCompareCfg.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

import java.util.ArrayList;
import java.util.List;

public class BindIPC extends BaseHandler {

    private static final String IPC = "IPC";
    private static final String IPCList = "IPCList";
    /**
     * Only filled on the instance that saw the IPCList element; the child instances created per
     * IPC leave it null.
     */
    private List<BindIPC> bindIPCList;
    private int id;
    private int IPCType;
    private int channelNo;
    private int addressingFormatType;
    private String hostName;
    private int ipVersion;
    private String ipAddress;
    private String ipv6Address;
    private int portNo;
    private String userName;
    private String passWord;
    private int ipcChannelNo;
    private int transmitProtocol;
    private int streamType;

    /**
     * Created eagerly so the face-compare branches in characters can write into it without a null
     * check.
     */
    private FaceCompareCfg faceCompareCfg = new FaceCompareCfg();

    public FaceCompareCfg getFaceCompareCfg() {
        return faceCompareCfg;
    }

    public void setFaceCompareCfg(FaceCompareCfg faceCompareCfg) {
        this.faceCompareCfg = faceCompareCfg;
    }

    public List<BindIPC> getBindIPCList() {
        return bindIPCList;
    }

    public void setBindIPCList(List<BindIPC> bindIPCList) {
        this.bindIPCList = bindIPCList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIPCType() {
        return IPCType;
    }

    public void setIPCType(int IPCType) {
        this.IPCType = IPCType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getAddressingFormatType() {
        return addressingFormatType;
    }

    public void setAddressingFormatType(int addressingFormatType) {
        this.addressingFormatType = addressingFormatType;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getIpVersion() {
        return ipVersion;
    }

    public void setIpVersion(int ipVersion) {
        this.ipVersion = ipVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getIpcChannelNo() {
        return ipcChannelNo;
    }

    public void setIpcChannelNo(int ipcChannelNo) {
        this.ipcChannelNo = ipcChannelNo;
    }

    public int getTransmitProtocol() {
        return transmitProtocol;
    }

    public void setTransmitProtocol(int transmitProtocol) {
        this.transmitProtocol = transmitProtocol;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    protected XmlHandlerCallback createElement(String uri) {
        // The IPCList element must come before any IPC element, since only that branch creates the
        // list each new child is added to. The child is returned as the callback for the IPC
        // element.
        if (IPC.equals(uri)) {
            BindIPC cmd = new BindIPC();
            bindIPCList.add(cmd);
            return cmd;
        }

        if (IPCList.equals(uri)) {
            bindIPCList = new ArrayList<>();
        }
        // Every uri except IPC, including IPCList after its list is created, falls through to the
        // base createElement.
        return super.createElement(uri);
    }

    @Override
    public void characters(String uri, String localName, String value) {
        // Numeric fields go through Integer.valueOf, so text that is not a plain integer throws
        // NumberFormatException.
        if ("id".equals(localName)) {
            id = Integer.valueOf(value);
        } else if ("IPCType".equals(localName)) {
            // A word not in this list leaves IPCType at its previous value. The default 0 is the
            // same code as "normal".
            if (value.equals("normal")) {
                IPCType = 0;
            } else if (value.equals("passengerStatistics")) {
                IPCType = 1;
            } else if (value.equals("validPassengerStatistics")) {
                IPCType = 2;
            } else if (value.equals("buildIn")) {
                IPCType = 3;
            } else if (value.equals("smart")) {
                IPCType = 4;
            }
        } else if ("channelNo".equals(localName)) {
            channelNo = Integer.valueOf(value);
        } else if ("addressingFormatType".equals(localName)) {
            // "ipaddress" maps to 1 and "hostname" to 0, so a field never set reads the same as
            // hostname.
            if (value.equals("ipaddress")) {
                addressingFormatType = 1;
            } else if (value.equals("hostname")) {
                addressingFormatType = 0;
            }
        } else if ("hostName".equals(localName)) {
            hostName = value;
        } else if ("ipVersion".equals(localName)) {
            // v4, v6 and dual become 0, 1 and 2, and any other word keeps the previous value, so
            // an unset version reads as v4.
            if (value.equals("v4")) {
                ipVersion = 0;
            } else if (value.equals("v6")) {
                ipVersion = 1;
            } else if (value.equals("dual")) {
                ipVersion = 2;
            }
        } else if ("ipAddress".equals(localName)) {
            ipAddress = value;
        } else if ("ipv6Address".equals(localName)) {
            ipv6Address = value;
        } else if ("portNo".equals(localName)) {
            portNo = Integer.valueOf(value);
        } else if ("userName".equals(localName)) {
            userName = value;
        } else if ("passWord".equals(localName)) {
            passWord = value;
        } else if ("ipcChannelNo".equals(localName)) {
            ipcChannelNo = Integer.valueOf(value);
        } else if ("transmitProtocol".equals(localName)) {
            // Codes start at 1 for tcp, so a value of 0 means no recognised protocol word was
            // given.
            if (value.equals("tcp")) {
                transmitProtocol = 1;
            } else if (value.equals("udp")) {
                transmitProtocol = 2;
            } else if (value.equals("mcast")) {
                transmitProtocol = 3;
            }
        } else if ("streamType".equals(localName)) {
            // main, sub and third become 0, 1 and 2, so an unset stream type reads as main.
            if (value.equals("main")) {
                streamType = 0;
            } else if (value.equals("sub")) {
                streamType = 1;
            } else if (value.equals("third")) {
                streamType = 2;
            }
        } else if ("interorbitalDistance".equals(localName)) {
            // Face-compare values pass straight to FaceCompareCfg. Similarity is parsed as a
            // Float, the two mode fields stay strings, and the rest are parsed as Integer.
            faceCompareCfg.setInterorbitalDistance(Integer.valueOf(value));
        } else if ("faceScore".equals(localName)) {
            faceCompareCfg.setFaceScore(Integer.valueOf(value));
        } else if ("similarity".equals(localName)) {
            faceCompareCfg.setSimilarity(Float.valueOf(value));
        } else if ("faceCompareMode".equals(localName)) {
            faceCompareCfg.setFaceCompareMode(value);
        } else if ("faceIdentifyMode".equals(localName)) {
            faceCompareCfg.setFaceIdentifyMode(value);
        } else if ("faceIdentifyDuration".equals(localName)) {
            faceCompareCfg.setFaceIdentifyDuration(Integer.valueOf(value));
        }
        // The base characters runs after every branch, matched or not.
        super.characters(uri, localName, value);
    }
}
