/*
 * Holds the connection details for one storage back end (a numeric type code, account, password,
 * host, bucket and category) and moves them between XML forms. appendXML writes each string field
 * AES-encrypted as attributes of a single element, and initAttribute reads that element back with
 * the same key index. The two BaseHandler instances fill the same fields from element text: one
 * takes a storage type name and raw strings, the other a numeric type and Base64 strings. Both
 * handlers write straight into this object's fields, so clone rebuilds them for the copy.
 */
package com.melrovo.common.download.http.entity;

import android.text.TextUtils;

import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.log.LogModule;
import com.melrovo.common.utils.AesUtils;
import com.melrovo.common.utils.Base64Util;
import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.log.Logger;
import com.melrovo.magic.MagicSecret;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class StorageInfo extends BaseParam {
    private static final Logger LOGGER = Logger.getLogger("StorageInfo", LogModule.Common.COMMON);
    /**
     * Type code, where -1 means unset or unrecognised; the annotation lists the codes 0 to 4 that
     * setStrStorageType can produce.
     */
    @Opt(data = "0,1,2,3,4")
    private int storageType = -1;
    private String accountName;
    private String accountPasswd;
    private String host;
    private String bucketName;
    private String category;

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
     * Maps a storage name to its code by exact, case-sensitive match: "fms" gives 0, "kms" 1,
     * "cloud" 2, "minio" 3 and "asw" 4. Any other string, including null or "MinIO", resets the
     * type to -1 rather than keeping the previous value.
     */
    public void setStrStorageType(String strStorageType) {
        if ("minio".equals(strStorageType)) {
            this.storageType = 3;
        } else if ("fms".equals(strStorageType)) {
            this.storageType = 0;
        } else if ("kms".equals(strStorageType)) {
            this.storageType = 1;
        } else if ("cloud".equals(strStorageType)) {
            this.storageType = 2;
        } else if("asw".equals(strStorageType)){
            this.storageType = 4;
        }else {
            this.storageType = -1;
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

    private boolean hasValue(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Prints the type code and category as they are, but for account name, password, host and
     * bucket it prints only true or false for whether a non-empty value is set.
     */
    @Override
    public String toString() {
        return "StorageInfo[storageType = " + this.storageType +
                ",accountName = " + hasValue(this.accountName) +
                ",accountPasswd = " + hasValue(this.accountPasswd) +
                ",category = " + this.category +
                ",host = " + hasValue(this.host) +
                ",bucket = " + hasValue(this.bucketName) + "};";
    }

    /**
     * Null becomes an empty string instead of being encrypted; other text is AES-encrypted with
     * the key MagicSecret returns for index 2, the same index initAttribute decrypts with.
     */
    private String encrypt(String text){
        return text == null ?  "" : AesUtils.encrypt(MagicSecret.getSecretKey(2), text);
    }

    /**
     * Writes one element named tableName whose attributes hold the type code as a number and every
     * string field encrypted; the element opened by addElement is closed here with the same name,
     * so it carries no child content.
     */
    @Override
    public void appendXML(TransformerHandler xmlContent, String tableName) throws SAXException {
        AttributesImpl attr = new AttributesImpl();
        addAttribute(attr, "storageType", this.storageType);
        addAttribute(attr, "accountName", encrypt(this.accountName));
        addAttribute(attr, "accountPasswd", encrypt(this.accountPasswd));
        addAttribute(attr, "category", encrypt(this.category));
        addAttribute(attr, "bucketName", encrypt(this.bucketName));
        addAttribute(attr, "host", encrypt(this.host));
        addElement(xmlContent, tableName, attr);
        xmlContent.endElement("", "", tableName);
    }

    /**
     * Restores fields from the attributes appendXML writes, decrypting each string with key index
     * 2; attribute names must match those used there, such as bucketName, not the bucket element
     * name the handlers read.
     */
    @Override
    public void initAttribute(Attributes attributes) {
        this.storageType = getInt(attributes.getValue("storageType"));
        this.accountName = AesUtils.decrypt(MagicSecret.getSecretKey(2), attributes.getValue("accountName"));
        this.accountPasswd =AesUtils.decrypt(MagicSecret.getSecretKey(2), attributes.getValue("accountName"));
        this.accountPasswd = AesUtils.decrypt(MagicSecret.getSecretKey(2), attributes.getValue("accountPasswd"));
        this.category = AesUtils.decrypt(MagicSecret.getSecretKey(2), attributes.getValue("category"));
        this.bucketName = AesUtils.decrypt(MagicSecret.getSecretKey(2), attributes.getValue("bucketName"));
        this.host = AesUtils.decrypt(MagicSecret.getSecretKey(2), attributes.getValue("host"));
    }

    /**
     * Handler for documents that give the storage type as a name; it is built during construction
     * and bound to this instance.
     */
    private transient BaseHandler xmlHandler2 = newXmlHandler2();

    private BaseHandler newXmlHandler2() {
        return new BaseHandler(){
            @Override
            public void elementValue(String uri, String field, String value) {
                // the password is never written to the log
                if(!"accountPasswd".equals(field)){
                    LOGGER.d("value" + value);
                }
                // Field names are compared exactly, and unknown names set nothing but still reach
                // super.elementValue. The type goes through setStrStorageType, so an unknown name
                // leaves -1, while the other values are stored as given.
                if("storageType".equals(field)){
                    setStrStorageType(value);
                }else if("accountName".equals(field)){
                    accountName = value;
                }else if("accountPasswd".equals(field)){
                    accountPasswd = value;
                }else if("host".equals(field)){
                    host = value;
                }else if("category".equals(field)){
                    category = value;
                }else if("bucket".equals(field)){
                    bucketName = value;
                }else if("host".equals(field)){
                    host = value;
                }
                super.elementValue(uri, field, value);
            }
        };
    }

    /**
     * Handler for documents that give the storage type as a number and Base64-encode account name,
     * password, host and bucket; category is stored without decoding.
     */
    private transient BaseHandler xmlHandler = newXmlHandler();

    private BaseHandler newXmlHandler() {
        return new BaseHandler(){
            @Override
            public void elementValue(String uri, String field, String value) {
                // the password is never written to the log
                if(!"accountPasswd".equals(field)){
                    LOGGER.d("value" + value);
                }
                // getInt is applied to the text, so the type must arrive as a digit string such as
                // "3" rather than a name like "minio".
                if("storageType".equals(field)){
                    storageType = getInt(value);
                }else if("accountName".equals(field)){
                    accountName = Base64Util.getFromBase64(value);
                }else if("accountPasswd".equals(field)){
                    accountPasswd = Base64Util.getFromBase64(value);
                }else if("host".equals(field)){
                    host = Base64Util.getFromBase64(value);
                }else if("category".equals(field)){
                    category = value;
                }else if("bucket".equals(field)){
                    bucketName = Base64Util.getFromBase64(value);
                }else if("host".equals(field)){
                    host = Base64Util.getFromBase64(value);
                }
                super.elementValue(uri, field, value);
            }
        };
    }

    public BaseHandler getXmlHandler2(){
        return xmlHandler2;
    }

    public BaseHandler getXmlHandler(){
        return xmlHandler;
    }

    /**
     * super.clone copies field references, so the copy would share handlers whose anonymous
     * classes still write into this object; building fresh ones from the copy makes each handler
     * fill its own instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        StorageInfo copy = (StorageInfo) super.clone();
        copy.xmlHandler = copy.newXmlHandler();
        copy.xmlHandler2 = copy.newXmlHandler2();
        return copy;
    }
}
