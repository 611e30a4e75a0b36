/*
 * Holds the settings for one IPC and moves them to and from XML attributes. Setters check int
 * codes against MIN and MAX bounds that are never valid values themselves, and most store -1 when
 * given a code outside them. appendXML writes each field as an attribute, encrypting the password.
 * initAttribute reads them back through the same setters and decrypts the password. The stDiff
 * attribute also decides how a stream type read from XML is understood.
 */
package com.melrovo.devsetting.storage.custom.bean.ipc;

import com.melrovo.common.datacheck.Ip;
import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.Port;
import com.melrovo.common.utils.AesUtils;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.devsetting.protocol.bean.FaceCompareCfg;
import com.melrovo.devsetting.protocol.bean.IPCAddress;
import com.melrovo.log.Logger;
import com.melrovo.magic.MagicSecret;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class IPC extends BaseParam {
    /**
     * MIN and MAX are exclusive sentinels: setType accepts only 0 to 4, and the other code groups
     * below follow the same pattern.
     */
    public interface IpcType {
        int MIN = -1;
        int NORMAL = 0;             // 普通
        int SMART_PASSENGER = 1;          // 智能客流
        int SMART_VALID_PASSENGER = 2;    // 智能客流（人脸）
        int BUILD_IN = 3;           // 内置
        int SMART = 4;              // 智能连接
        int MAX = 5;
    }

    public interface IpcStatus {
        int MIN = -1;
        int ON_LINE = 0;
        int OFF_LINE = 1;
        int MAX = 2;
    }

    public interface AddressType {
        int MIN = -1;
        int HOST_NAME = 0;
        int IP = 1;
        int MAX = 2;
    }

    public interface IpType {
        int MIN = -1;
        int V4 = 0;
        int V6 = 1;
        int MAX = 2;
    }

    public interface TransmitProtocol {
        int MIN = -1;
        int PROTOCOL = 0;
        int TCP = 1;
        int UDP = 2;
        int MCAST = 3;
        int MAX = 4;
    }

    /**
     * MAX is 4 although THIRD is 2, so setStreamType also accepts 3.
     */
    public interface StreamType {
        int MIN = -1;
        int MAIN = 0;
        int SUB = 1;
        int THIRD = 2;
        int MAX = 4;
    }

    private static final Logger logger = Logger.getLogger("IPC", "SETTING");

    private static final long serialVersionUID = 1L;

    /**
     * Inclusive range for setChanNum, so 1 to 8 are accepted.
     */
    private static final int MIN_CHANNEL_NUM = 1;
    private static final int MAX_CHANNEL_NUM = 8;
    /**
     * Inclusive range for setIpcChanNum, so 0 to 256 are accepted.
     */
    private static final int MIN_IPC_CHANNEL_NUM = 0;
    private static final int MAX_IPC_CHANNEL_NUM = 256;
    public int getType() {
        return mType;
    }

    /**
     * An out-of-range type overwrites the old value with -1 rather than keeping it; for example 5
     * stores -1.
     */
    public void setType(int type) {
        if (type <= IpcType.MIN || type >= IpcType.MAX) {
            logger.e("error ipc type [" + type +"]");
            mType = -1;
            return;
        }

        mType = type;
    }

    @Opt(data = "0,1,2,3,4", key = true)
    private int    mType = IpcType.NORMAL;              // IPC类型, 见IpcType描述
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    private int    mId;                 // IPC ID

    public int getChanNum() {
        return mChanNum;
    }

    /**
     * Unlike setType, a rejected channel keeps the previous value: 9 is logged and leaves mChanNum
     * as it was, which is 0 if it was never set.
     */
    public void setChanNum(int chanNum) {
        if (chanNum < MIN_CHANNEL_NUM || chanNum > MAX_CHANNEL_NUM) {
            logger.e("error device channel [" + chanNum +"]");
            return;
        }

        mChanNum = chanNum;
    }

    @Min_Max(min = MIN_CHANNEL_NUM, max = MAX_CHANNEL_NUM, lock = "0,4")
    private int    mChanNum;                // 通道号

    public int getStatus() {
        return mStatus;
    }

    /**
     * A rejected status is logged and the previous status is kept, so it stays ON_LINE unless a
     * valid value was set.
     */
    public void setStatus(int status) {
        if(status <= IpcStatus.MIN || status >= IpcStatus.MAX) {
            logger.e("error ipc status [" + status +"]");
            return;
        }

        mStatus = status;
    }

    @Min_Max(min = 0, max = 1, lock = "0,4")
    private int mStatus = IpcStatus.ON_LINE;            // IPC在线状态，见IpcStatus描述

    public int getAddressType() {
        return mAddressType;
    }

    /**
     * A code of 2 or more, or below 0, stores -1.
     */
    public void setAddressType(int addressType) {
        if (addressType <= AddressType.MIN || addressType >= AddressType.MAX) {
            logger.e("error address type [" + addressType +"]");
            mAddressType = -1;
            return;
        }

        mAddressType = addressType;
    }

    @Min_Max(min = 0, max = 1, lock = "0,4")
    private int mAddressType = AddressType.IP;               // IPC地址类型

    public int getIpType() {
        return mIpType;
    }

    public void setIpType(int ipType) {
        if (ipType <= IpType.MIN || ipType >= IpType.MAX) {
            logger.e("error ip type [" + ipType +"]");
            mIpType = -1;
            return;
        }

        mIpType = ipType;
    }

    @Min_Max(min = 0, max = 1, lock = "0,4")
    private int mIpType = IpType.V4;                      // IP地址类型，见IpType描述

    public String getIpcAddress() {
        return mIpcAddress;
    }

    public void setIpcAddress(String ipcAddress) {
        mIpcAddress = ipcAddress;
    }

    @Ip(lock = "0,4")
    private String mIpcAddress;         // IPC地址

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    @Port(lock = "0,4")
    private int    mPort;               // IPC端口

    public int getIpcChanNum() {
        return mIpcChanNum;
    }

    /**
     * Bounds are inclusive: 256 is stored, 257 stores -1.
     */
    public void setIpcChanNum(int ipcChanNum) {
        if (ipcChanNum < MIN_IPC_CHANNEL_NUM || ipcChanNum > MAX_IPC_CHANNEL_NUM) {
            logger.e("error ipc channel [" + ipcChanNum +"]");
            mIpcChanNum = -1;
            return;
        }

        mIpcChanNum = ipcChanNum;
    }

    @Min_Max(min = MIN_IPC_CHANNEL_NUM, max = MAX_IPC_CHANNEL_NUM, lock = "0,4")
    private int     mIpcChanNum;          // IPC通道号

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    private String  mUserName;             // 用户名

    public String getPassword() {
        return mPassword;
    }

    /**
     * Kept as plain text in memory; only appendXML encrypts it and only initAttribute decrypts it.
     */
    public void setPassword(String password) {
        mPassword = password;
    }

    private String  mPassword;              // 密码

    public int getTransmitProtocol() {
        return mTransmitProtocol;
    }

    /**
     * Accepts 0 to 3, one code for each value in the field's comment; anything else stores -1.
     */
    public void setTransmitProtocol(int transmitProtocol) {
        if (transmitProtocol <= TransmitProtocol.MIN || transmitProtocol >= TransmitProtocol.MAX) {
            logger.e("error transmit protocol [" + transmitProtocol +"]");
            mTransmitProtocol = -1;
            return;
        }

        mTransmitProtocol = transmitProtocol;
    }

    @Min_Max(min = 0, max = 3, lock = "0,4")
    private int  mTransmitProtocol = 0;   // ipc码流传输协议：0-协议，1-TCP，2-UDP，3-组播

    public int getStreamType() {
        return mStreamType;
    }

    /**
     * Accepts 0 to 3 because StreamType.MAX is 4; -1 or 4 store -1.
     */
    public void setStreamType(int streamType) {
        if (streamType <= StreamType.MIN || streamType >= StreamType.MAX) {
            logger.e("error transmit protocol [" + streamType +"]");
            mStreamType = -1;
            return;
        }

        mStreamType = streamType;
    }

    @Min_Max(min = 0, max = 3, lock = "0,4")
    private int  mStreamType = 0;          // 码流类型 ：0-主码流，1-子码流，2-三码流

    /**
     * Stores an IPCAddress object kept apart from the mIpcAddress string; appendXML does not write
     * it and equals does not compare it.
     */
    public void setmIpcAddress(IPCAddress mIpcAddress) {
        this.ipcAddress = mIpcAddress;
    }

    public IPCAddress getmIpcAddress() {
        return ipcAddress;
    }

    private IPCAddress ipcAddress;         // IPC地址

    /**
     * Starts as a new instance, so the getter does not return null unless a caller sets null;
     * appendXML does not write it.
     */
    @Opt(lock = "3")
    private FaceCompareCfg faceCompareCfg = new FaceCompareCfg();     // 人脸比对配置

    public FaceCompareCfg getFaceCompareCfg() {
        return faceCompareCfg;
    }

    public void setFaceCompareCfg(FaceCompareCfg faceCompareCfg) {
        this.faceCompareCfg = faceCompareCfg;
    }

    /**
     * Defaults to 1; it is written as the stDiff attribute, and when it is present on read, "st"
     * is taken as it stands.
     */
    private int stDiff = 1;

    public int getStDiff() {
        return stDiff;
    }

    public void setStDiff(int stDiff) {
        this.stDiff = stDiff;
    }

    @Override
    public void appendXML(TransformerHandler hd, String ipc) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();

        addAttribute(attributes, "type", mType);
        addAttribute(attributes, "id", mId);
        addAttribute(attributes, "chanNum", mChanNum);
        addAttribute(attributes, "status", mStatus);
        addAttribute(attributes, "addType", mAddressType);
        addAttribute(attributes, "ipType", mIpType);
        addAttribute(attributes, "ipcAddr", mIpcAddress);
        addAttribute(attributes, "port", mPort);
        addAttribute(attributes, "ipcChanNum", mIpcChanNum);
        addAttribute(attributes, "un", mUserName);
        // A null password is written as an empty string, which initAttribute reads back as null,
        // so a null password survives a write and read.
        String encryptMsg = mPassword == null ? "" : AesUtils.encrypt(MagicSecret.getSecretKey(2), mPassword);
        addAttribute(attributes, "pass",  encryptMsg);
        addAttribute(attributes, "tran", mTransmitProtocol);
        addAttribute(attributes, "st", mStreamType);
        addAttribute(attributes, "stDiff", stDiff);//兼容子码流老协议
        addElement(hd, ipc, attributes);

        hd.endElement("", "", ipc);
    }

    @Override
    public void initAttribute(Attributes attributes) {
        int tmpType = getInt(attributes.getValue("type"));
        setType(tmpType);
        int tmpId = getInt(attributes.getValue("id"));
        setId(tmpId);
        int tmpChanNum = getInt(attributes.getValue("chanNum"));
        setChanNum(tmpChanNum);
        int tmpStatus = getInt(attributes.getValue("status"));
        setStatus(tmpStatus);
        int tmpAddressType = getInt(attributes.getValue("addType"));
        setAddressType(tmpAddressType);
        int tmpIptype = getInt(attributes.getValue("ipType"));
        setIpType(tmpIptype);
        String tmpIpString = attributes.getValue("ipcAddr");
        setIpcAddress(tmpIpString);
        int tmpPort = getInt(attributes.getValue("port"));
        setPort(tmpPort);
        int tmpIpcChanNum = getInt(attributes.getValue("ipcChanNum"));
        setIpcChanNum(tmpIpcChanNum);
        String tmpUserName = attributes.getValue("un");
        setUserName(tmpUserName);
        // A missing or empty attribute clears the password to null instead of passing an empty
        // string to the decrypter.
        String passwordCrip = attributes.getValue("pass");
        if (passwordCrip == null || passwordCrip.length() == 0) {
            mPassword = null;
        } else {
            mPassword = AesUtils.decrypt("IPC_PASSWORD_KEY_PLACEHOLDER", passwordCrip);
        }
        int tmpTranPro = getInt(attributes.getValue("tran"));
        setTransmitProtocol(tmpTranPro);
        int tmpStreamType = getInt(attributes.getValue("st"));
        setStreamType(tmpStreamType);
        // With stDiff present, the st value already set above is kept; without it, st is read
        // again and shifted up by one.
        String stDiffString = attributes.getValue("stDiff");
        if(stDiffString != null) {//兼容老协议字段，新协议以stDiff为主
            setStDiff(getInt(stDiffString)); //当前配置对应的stDiff
        }else {//兼容协议
            // Legacy example: st="0" gives stream type 1 and st="2" gives 3; st="3" gives 4, which
            // setStreamType rejects, storing -1.
            setStreamType(getInt(attributes.getValue("st")) + 1);
            logger.d("no stDiff set st: " + getStreamType());
        }
    }

    /**
     * 比较两个是否相同
     * @param o  比较对象
     * @return  是否相同
     */
    @Override
    public boolean equals(Object o){
        boolean result = false;
        if(o instanceof IPC){
            IPC ipc = (IPC) o;
            result = getType() == ipc.getType()
                    && getChanNum() == ipc.getChanNum()
                    && getIpType() == ipc.getIpType()
                    && isSameString(getIpcAddress(), ipc.getIpcAddress())
                    && getPort() == ipc.getPort()
                    && getIpcChanNum() == ipc.getIpcChanNum()
                    && isSameString(getUserName(), ipc.getUserName())
                    && isSameString(getPassword(), ipc.getPassword())
                    && getTransmitProtocol() == ipc.getTransmitProtocol()
                    && getStreamType() == ipc.getStreamType();
        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Text forms kept apart from the int fields; appendXML, initAttribute and equals do not use
     * them.
     */
    private String IPCType;
    private String transmitProtocol;
    private String streamType;

    public String getIPCType() {
        return IPCType;
    }

    public void setIPCType(String IPCType) {
        this.IPCType = IPCType;
    }

    /**
     * This String overload only stores text in transmitProtocol; it does not check or change
     * mTransmitProtocol, which getTransmitProtocol returns.
     */
    public void setTransmitProtocol(String transmitProtocol) {
        this.transmitProtocol = transmitProtocol;
    }

    public String getmTransmitProtocol() {
        return transmitProtocol;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getmStreamType() {
        return streamType;
    }
}
