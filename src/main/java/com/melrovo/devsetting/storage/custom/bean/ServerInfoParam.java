/*
 * Holds one server's connection settings and converts them to and from XML attributes and, through
 * its Gson annotations, JSON. The settings are an address in one of three forms, port,
 * credentials, protocol version, key, registration status and an online flag. appendXML writes
 * each field as an attribute, encrypting the password and key with AesUtils under the key from
 * MagicSecret.getSecretKey(1), and initAttribute reads the same attribute names back and decrypts
 * them. The address type chooses which of the three address fields getIpV4 returns, and equals
 * compares through that getter.
 */
package com.melrovo.devsetting.storage.custom.bean;

import android.text.TextUtils;

import com.melrovo.common.utils.AesUtils;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.log.Logger;
import com.melrovo.magic.MagicSecret;
import com.melrovo.storage.adapter.Encryption;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ServerInfoParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger("ServerParam", "SETTING");
    private String mDeviceName;
    /**
     * Selects which address getIpV4 returns: one of IP_V4, IP_V6 or IP_HOSTNAME. It is stored as
     * the "at" attribute.
     */
    private int mAddressType = ServerInfoParam.IP_V4;
    /**
     * Written to JSON under the key serverIp, and to XML as the "v4" attribute.
     */
    @SerializedName("serverIp")
    private String mIpV4 = null;
    @Expose(serialize = false, deserialize = false)
    private String mIpV6 = null;
    private String mHostName = null;
    private int port;
    /**
     * Read and written by Gson through the Encryption adapter, as are mPassword and mIsupKey.
     */
    @JsonAdapter(Encryption.class)
    private String mUserName;
    @JsonAdapter(Encryption.class)
    private String mPassword;
    @Expose(serialize = false, deserialize = false)
    private String mEncryptUserName;
    @Expose(serialize = false, deserialize = false)
    private String mEncryptPassword;
    /**
     * Stored as the "status" attribute; equals does not compare it and clear does not reset it.
     */
    private int mRegisterStatus;
    /**
     * Default protocol version; initAttribute falls back to the same text when the stored value is
     * empty.
     */
    private String mProtocolVersion = "v4.0";
    @JsonAdapter(Encryption.class)
    private String mIsupKey = "";
    /**
     * Written as the "onLine" attribute and compared by equals.
     */
    private boolean mWasOnLine = false;

    /**
     * Values for mAddressType.
     */
    public static final int IP_V4 = 0;
    public static final int IP_V6 = 1;
    public static final int IP_HOSTNAME = 2;

    /**
     * Attribute names shared by appendXML and initAttribute, so writing and reading use the same
     * keys.
     */
    public static final String PROTOCOL_VERSION = "protocolVersion";
    public static final String ISUP_KEY = "isupKey";

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        logger.i("set protocol version to " + protocolVersion);
        this.mProtocolVersion = protocolVersion;
    }

    public String getIsupKey() {
        return mIsupKey;
    }

    public void setIsupKey(String isupKey) {
        this.mIsupKey = isupKey;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public ServerInfoParam setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
        return this;
    }

    public int getAddressType() {
        return mAddressType;
    }

    public ServerInfoParam setAddressType(int addressType) {
        this.mAddressType = addressType;
        return this;
    }

    /**
     * Returns the address matching the current type, whatever the method name suggests: mIpV6 for
     * IP_V6, mHostName for IP_HOSTNAME, and mIpV4 for IP_V4 or any other number. Example: with
     * type 2 and a host name set, the host name comes back.
     */
    public String getIpV4() {
        if (this.getAddressType() == ServerInfoParam.IP_V4)
            return mIpV4;
        else if (this.getAddressType() == ServerInfoParam.IP_V6)
            return mIpV6;
        else if (this.getAddressType() == ServerInfoParam.IP_HOSTNAME)
            return mHostName;
        return mIpV4;// 默认返回v4地址
    }

    public ServerInfoParam setIpV4(String IpV4) {
        this.mIpV4 = IpV4;
        return this;
    }

    public String getIpV6() {
        return mIpV6;
    }

    public ServerInfoParam setIpV6(String ipV6) {
        this.mIpV6 = ipV6;
        return this;
    }

    public String getHostName() {
        return mHostName;
    }

    public ServerInfoParam setHostName(String hostName) {
        this.mHostName = hostName;
        return this;
    }

    public int getPort() {
        return port;
    }

    public ServerInfoParam setPort(int port) {
        this.port = port;
        return this;
    }

    public String getUserName() {
        return mUserName;
    }

    public ServerInfoParam setUserName(String userName) {
        this.mUserName = userName;
        return this;
    }

    public String getEncryptUserName() {
        return mEncryptUserName;
    }

    public ServerInfoParam setEncryptUserName(String encryptUserName) {
        this.mEncryptUserName = encryptUserName;
        return this;
    }

    /**
     * True only when no plain password is held (null or empty) but an encrypted one is. Example:
     * password "" with encrypted "x" gives true, while any non-empty plain password gives false.
     */
    public boolean useEncryPassword() {
        return (mPassword == null || "".equals(mPassword))
                && (mEncryptPassword != null);
    }

    /**
     * Same rule for the user name: the encrypted form counts only when the plain one is null or
     * empty.
     */
    public boolean useEncryUserName() {
        return (mUserName == null || "".equals(mUserName))
                && (mEncryptUserName != null);
    }

    public String getPassword() {
        return mPassword;
    }

    public ServerInfoParam setPassword(String password) {
        this.mPassword = password;
        return this;
    }


    public String getEncryptPassword() {
        return mEncryptPassword;
    }

    public ServerInfoParam setEncryptPassword(String encryptPassword) {
        this.mEncryptPassword = encryptPassword;
        return this;
    }

    public int getRegisterStatus() {
        return mRegisterStatus;
    }

    public ServerInfoParam setRegisterStatus(int registerStatus) {
        this.mRegisterStatus = registerStatus;
        return this;
    }

    /**
     * 记录服务器是否上线过
     */
    public boolean wasOnLine() {
        return mWasOnLine;
    }

    public ServerInfoParam setWasOnLine(boolean wasOnLine) {
        this.mWasOnLine = wasOnLine;
        return this;
    }

    /**
     * Credentials and the key appear only as true or false from haveValue, so this text never
     * contains their values; addresses and the other fields print as they are.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(150);
        final char separator = '\'';
        builder.append("ServerParam{").append("mDeviceName=")
               .append(separator).append(mDeviceName)
               .append(separator).append(", mAddressType=")
               .append(mAddressType).append(", mIpV4=")
               .append(separator).append(mIpV4).append(separator)
               .append(", mIpV6=").append(separator)
               .append(mIpV6).append(separator)
               .append(", mHostName=").append(separator)
               .append(mHostName).append(separator)
               .append(", port=").append(port)
               .append(", mUserName=").append(separator)
               .append(haveValue(getUserName())).append(separator)
               .append(", mPassword=").append(separator)
               .append(haveValue(getPassword())).append(separator)

               .append(", mEncryptUserName=").append(separator)
               .append(haveValue(getEncryptUserName())).append(separator)
               .append(", mEncryptPassword=").append(separator)
               .append(haveValue(getEncryptPassword())).append(separator)

               .append(", mRegisterStatus=").append(mRegisterStatus)
               .append(", mProtocolVersion=").append(separator)
               .append(mProtocolVersion).append(separator)
               .append(", mIsupKey=").append(separator)
               .append(haveValue(mIsupKey)).append(separator)
               .append(", mWasOnLine=").append(mWasOnLine)
               .append('}');
        return builder.toString();
    }

    /**
     * False for null and for the empty string, true for any other text.
     */
    private boolean haveValue(String value) {
        if (value == null) {
            return false;
        } else {
            return value.length() > 0;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares the address type, the address chosen by getIpV4, IPv6, host name, port, name,
     * protocol version, plain credentials, online flag and key. Register status and the encrypted
     * fields are not compared, and strings go through isSameString from BaseParam.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ServerInfoParam) {
            ServerInfoParam that = (ServerInfoParam) obj;
            return that.getAddressType() == getAddressType()
                    && isSameString(that.getIpV4(), getIpV4())
                    && isSameString(that.getIpV6(), getIpV6())
                    && isSameString(that.getHostName(), getHostName())
                    && that.getPort() == getPort()
                    && isSameString(that.getDeviceName(), getDeviceName())
                    && isSameString(that.getProtocolVersion(), getProtocolVersion())
                    && isSameString(that.getUserName(), getUserName())
                    && isSameString(that.getPassword(), getPassword())
                    && that.wasOnLine() == wasOnLine()
                    && isSameString(that.getIsupKey(), getIsupKey());
        }
        return false;
    }

    /**
     * Resets the type to IP_V4 (0), plus the addresses, name, plain credentials, port and online
     * flag. Register status, protocol version, key and the encrypted credentials keep their
     * values.
     */
    @Override
    public void clear() {
        setAddressType(0);
        setIpV4(null);
        setIpV6(null);
        setDeviceName(null);
        setHostName(null);
        setUserName(null);
        setPassword(null);
        setPort(0);
        setWasOnLine(false);
    }

    @Override
    public void appendXML(TransformerHandler handler, String tag) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();
        addAttribute(attributes, "dn", mDeviceName);
        addAttribute(attributes, "at", mAddressType);
        addAttribute(attributes, "v4", mIpV4);
        addAttribute(attributes, "v6", mIpV6);
        addAttribute(attributes, "hn", mHostName);
        addAttribute(attributes, "port", this.port);
        addAttribute(attributes, "un", this.mUserName);

        addAttribute(attributes, ServerInfoParam.PROTOCOL_VERSION, mProtocolVersion);
        if (TextUtils.isEmpty(mProtocolVersion)) {
            mProtocolVersion = "v4.0";
        }

        // The key is encrypted even when it is the default empty string; initAttribute decrypts it
        // only when the stored attribute is non-empty.
        String isupKeyAesData = AesUtils.encrypt(MagicSecret.getSecretKey(1), mIsupKey);
        addAttribute(attributes, ServerInfoParam.ISUP_KEY, isupKeyAesData);

        // 密码通过AES对称加密算法保存，密码为空时保存空字符串
        String descPassword = mPassword == null ? "" : AesUtils.encrypt(MagicSecret.getSecretKey(1), mPassword);
        addAttribute(attributes, "pass", descPassword);
        // Encrypted credentials are written only when non-null; a missing attribute reads back as
        // null in initAttribute, so a null survives a round trip.
        if (mEncryptPassword != null) {
            addAttribute(attributes, "encryptpass", mEncryptPassword);
        }

        if (mEncryptUserName != null) {
            addAttribute(attributes, "encryptun", mEncryptUserName);
        }

        addAttribute(attributes, "status", mRegisterStatus);
        addAttribute(attributes, "onLine", mWasOnLine);
        // The element is closed at once, so it carries attributes and no children.
        addElement(handler, tag, attributes);
        handler.endElement("", "", tag);
    }


    @Override
    public void initAttribute(Attributes atts) {
        setDeviceName(atts.getValue("dn"));
        setAddressType(getInt(atts.getValue("at")));

        setIpV4(atts.getValue("v4"));
        // An empty or missing v6 attribute leaves the current mIpV6 as it is rather than clearing
        // it.
        String v6 = atts.getValue("v6");
        if (!TextUtils.isEmpty(v6))
            setIpV6(v6);
        setHostName(atts.getValue("hn"));

        setPort(getInt(atts.getValue("port")));
        setUserName(atts.getValue("un"));

        // Sets null when the attribute is absent; the check further down replaces an empty value
        // with v4.0.
        setProtocolVersion(atts.getValue(ServerInfoParam.PROTOCOL_VERSION));

        String passwordAES = atts.getValue("pass");
        // An empty attribute is what appendXML writes for a null password, so it maps back to null
        // here.
        if (passwordAES == null || passwordAES.length() == 0) {
            mPassword = null;
        } else {
            // 密码通过AES对称加密算法获取对应的值
            String clearPassword = AesUtils.decrypt(MagicSecret.getSecretKey(1), passwordAES);
            mPassword = clearPassword;
        }

        String isupKeyValue = atts.getValue(ServerInfoParam.ISUP_KEY);
        // A missing or empty key attribute yields the empty string, matching the field default.
        if (TextUtils.isEmpty(isupKeyValue))
            mIsupKey = "";
        else {
            mIsupKey = AesUtils.decrypt(MagicSecret.getSecretKey(1), isupKeyValue);
        }

        if (TextUtils.isEmpty(getProtocolVersion()))
            setProtocolVersion("v4.0");

        // SAX getValue returns null for an absent attribute, which useEncryPassword and
        // useEncryUserName read as no encrypted value.
        mEncryptPassword = atts.getValue("encryptpass");
        mEncryptUserName = atts.getValue("encryptun");
        logger.d("read encrypt password: " + haveValue(mEncryptPassword));
        logger.d("read encrypt mEncryptUserName: " + mEncryptUserName);
        setRegisterStatus(getInt(atts.getValue("status")));
        setWasOnLine(getBoolean(atts.getValue("onLine")));
    }
}
