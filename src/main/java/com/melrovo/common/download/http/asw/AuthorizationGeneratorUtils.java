/*
 * Builds the authorization header value for requests to an object storage service, and the XML
 * bodies that some of those requests carry. Each path follows the same chain: it assembles a
 * newline-separated string to sign, computes an HMAC-SHA1 over it with the secret key,
 * Base64-encodes the 20-byte result and writes it as "prefix accessKey:signature". The bean-based
 * authorization method uses this class's own HMAC and Base64 helpers. Both getAuthorization
 * overloads instead use BucketUtils for these and call getCreateBucketStrSign, which may rebuild
 * the request body through getCreateBucketBody so that the body's MD5 enters the signature. All
 * methods are static and no mutable state is shared.
 */
package com.melrovo.common.download.http.asw;

import android.util.Log;

import com.melrovo.common.download.http.asw.bean.AswAuthorization;
import com.melrovo.common.download.http.asw.bean.PartInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthorizationGeneratorUtils {
    private static final String TAG = "AswObjectTool";

    /**
     * Charset used to turn both the key and the string to sign into bytes, so for any non-ASCII
     * input the signature depends on it.
     */
    public static final String UTF8 = "UTF-8";// 默认编码
    private static final String algorithm = "HmacSHA1";  //加密算法
    /**
     * Word written before the access key in every header value built here.
     */
    private static final String auth_prefix = "hikcstor"; //认证前缀

    /**
     *  生成签名认证串
     */
    public static String authorization(AswAuthorization aswAuthorization) {
        // The result has the form prefix, space, access key, colon, then the 28-character Base64
        // signature.
        String signature = getSignature(aswAuthorization);
        return auth_prefix+" "+aswAuthorization.getAccessKey()+":"+signature;
    }

    /**
     * 生成签名算法
     */
    public static String getSignature(AswAuthorization aswAuthorization) {
        // The 20-byte HMAC-SHA1 result becomes 28 Base64 characters ((20+2)/3*4), the last of
        // which is '=' padding. new String builds the text from the char array directly, so no
        // charset is involved.
        return new String(base64Encode(hmacSHA1Encrypt(stringToSign(aswAuthorization), aswAuthorization.getSecretKey())));
    }

    /**
     * 加密算法，其中一个参数就是加密字符串。
     * 这个相当关键，HCS会依据这段加密字符串里的具体参数进行认证，也就是说这个参数错了怎么也无法通过认证的
     * 这个方法依据aswAuthorization中的成员构造tobesigned这个String
     */
    private static String stringToSign(AswAuthorization aswAuthorization){
        // The layout is verb, Content-MD5, Content-Type and date, then the header values, then the
        // URL. Each of the first five groups ends in "\n" and the URL has none, so adding,
        // dropping or reordering a line changes the signature.
        StringBuilder tobesigned = new StringBuilder();
        tobesigned.append(aswAuthorization.getHttpVerb()).append("\n");
        tobesigned.append(aswAuthorization.getContentMd5()).append("\n");
        tobesigned.append(aswAuthorization.getContentType()).append("\n");
        tobesigned.append(aswAuthorization.getDate()).append("\n");

        Map<String,String> canonicalizedHCSHeaders = aswAuthorization.getCanonicalizedHCSHeaders();
        // An absent or empty header map still adds one blank line, so the URL keeps its fixed
        // position.
        if(canonicalizedHCSHeaders==null || canonicalizedHCSHeaders.isEmpty()){
            tobesigned.append("\n");
        }else{
            // Only values are signed, not header names, and their line order follows the map's
            // iteration order.
            for (Map.Entry<String, String> entry : canonicalizedHCSHeaders.entrySet()) {
                tobesigned.append(entry.getValue()).append("\n");
            }
        }

        tobesigned.append(aswAuthorization.getUrl());

        return tobesigned.toString();
    }


    /**
     *  通过HmacSHA1加密方式，将data结合serectKey加密成相应的字节数组。java返回的内容是字节数组，也就是说加密结束后是字节数组
     */
    public static  byte[] hmacSHA1Encrypt(String encryptText, String encryptKey) {
        try {
            // Any failure here (charset, missing algorithm, bad key) is caught below and rethrown
            // unchecked.
            byte[]		 data=encryptKey.getBytes(UTF8);
            //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
            SecretKeySpec	secretKey = new SecretKeySpec(data, algorithm);
            // 生成一个指定 Mac 算法 的 Mac 对象
            Mac mac = Mac.getInstance(algorithm);
            // 用给定密钥初始化 Mac 对象
            mac.init(secretKey);
            // 完成 Mac 操作
            byte[] text = encryptText.getBytes(UTF8);
            return mac.doFinal(text);
        } catch (Exception e) {
            // The original exception is only logged; the RuntimeException carries a fixed message
            // and no cause.
            Log.e(TAG, "unknown error",e);
            throw new RuntimeException("unknown error");
        }
    }



    /**
     * 得到创建bucket或object的的xml内容
     * @param size 容量配额
     * @param location 指定桶位置
     * @param acl   合法的访问控制列表
     * @param type 操作类型
     * @return xml内容
     */
    public static String getCreateBucketBody(long size, String location,
                                             String acl, int type,int Cycle) {
        // The type selects the root element: 0 creates a bucket, 1 sets the size quota, 2 sets the
        // ACL and 7 sets the cycle. Any other type yields only the XML declaration line. Every
        // line ends in CRLF, and the exact text matters because getCreateBucketStrSign hashes it
        // for the Content-MD5 line.
        StringBuffer sb = new StringBuffer("");
        // 生成xml的header
        sb.append("<?xml version=1.0 encoding=\"UTF-8\"?>\r\n");
        // 操作类型
        if (type == 0) {
            // 创建bucket类型
            sb.append("<CreateBucketConfiguration>\r\n");
            // ACL and location are omitted when they are null or contain only whitespace.
            if (acl != null && acl.trim().length() > 0) {
                sb.append("<Acl>");
                sb.append(acl);
                sb.append("</Acl>\r\n");
            }
            if (location != null && location.trim().length() > 0) {
                sb.append("<LocationConstraint>");
                sb.append(location);
                sb.append("</LocationConstraint>\r\n");
            }
            // A negative Cycle leaves the element out, while zero is still written.
            if(Cycle>=0){
                sb.append("<Cycle>"+Cycle+"</Cycle>\r\n");
            }
            // Size is written unconditionally for creation, including when it is 0.
            sb.append("<Size>");
            sb.append(size);
            sb.append("</Size>\r\n");
            sb.append("</CreateBucketConfiguration>\r\n");
        } else if (type == 1) { // 设置bucket容量的设置
            sb.append("<BucketConfiguration>\r\n");
            sb.append("<Size>");
            sb.append(size);
            sb.append("</Size>\r\n");
            sb.append("</BucketConfiguration>\r\n");
        } else if (type == 2) { // 设置bucket的acl设置
            sb.append("<AclConfiguration>\r\n");
            sb.append("<Acl>");
            sb.append(acl);
            sb.append("</Acl>\r\n");
            sb.append("</AclConfiguration>\r\n");
        } else if (type == 7) { // 设置bucket的生命周期
            sb.append("<CycleConfiguration>\r\n");
            sb.append("<Cycle>");
            sb.append(Cycle);
            sb.append("</Cycle>\r\n");
            sb.append("</CycleConfiguration>\r\n");
        }
        return sb.toString();
    }

    /**
     * 得到创建bucket或object的的xml内容
     * @param type:0创建对象,4复制对象,5获取对象(startpos,length,version),
     * 6:设置对象的acl设置,8:修改对象属性,9:版本信息,17:完成分段上传
     * @return xml内容
     */
    public static String getCreateBucketBody(int type,Map mapConfig,List parts){
        // mapConfig is read only for types 0, 4, 5, 6, 8 and 9, and parts is read only for type
        // 17. For any other type both may be null and the result is just the declaration line.
        StringBuffer sb = new StringBuffer("");

        // 生成xml的header
        sb.append("<?xml version=1.0 encoding=\"UTF-8\"?>\r\n");
        if(type==0){
            sb.append("<CreateObjectConfiguration>\r\n");
            // Optional elements appear only when their key maps to a non-null value, which is
            // written in its string form.
            if (mapConfig.get("acl") != null) {
                sb.append("<Acl>");
                sb.append(mapConfig.get("acl"));
                sb.append("</Acl>\r\n");
            }
            if (mapConfig.get("storageclass") != null) {
                sb.append("<StorageClass>");
                sb.append(mapConfig.get("storageclass"));
                sb.append("</StorageClass>\r\n");
            }
            if (mapConfig.get("userinfo") != null) {
                // userinfo must be a Map with String keys and values, or the casts below throw
                // ClassCastException. For example, two entries give
                // <KeyValueCount>2</KeyValueCount> followed by two KeyValuePair blocks.
                Map userinfos = (Map)mapConfig.get("userinfo");
                sb.append("<KeyValueCount>" + userinfos.size() + "</KeyValueCount>\r\n");
                sb.append("<UserDefinedMetaData>\r\n");
                for (Object entryObj :  userinfos.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    sb.append("<KeyValuePair>\r\n");
                    sb.append("<Key>" + (String) entry.getKey() + "</Key>\r\n");
                    sb.append("<Value>" + (String) entry.getValue() + "</Value>\r\n");
                    sb.append("</KeyValuePair>\r\n");
                }
                sb.append("</UserDefinedMetaData>\r\n");
            }
            sb.append("</CreateObjectConfiguration>\r\n");
        }else if(type==4){
            sb.append("<CopyObjectConfiguration>\r\n");
            // The source path is written as /sourcebucket/sourceobject and is included only when
            // sourcebucket is set.
            if (mapConfig.get("sourcebucket") != null) {
                sb.append("<CopySource>");
                sb.append("/"+mapConfig.get("sourcebucket")+"/"+mapConfig.get("sourceobject"));
                sb.append("</CopySource>\r\n");
            }
            if (mapConfig.get("userinfo") != null) {
                Map userinfos = (Map)mapConfig.get("userinfo");
                sb.append("<KeyValueCount>" + userinfos.size() + "</KeyValueCount>\r\n");
                sb.append("<UserDefinedMetaData>\r\n");
                for (Object entryObj :  userinfos.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    sb.append("<KeyValuePair>\r\n");
                    sb.append("<Key>" + (String) entry.getKey() + "</Key>\r\n");
                    sb.append("<Value>" + (String) entry.getValue() + "</Value>\r\n");
                    sb.append("</KeyValuePair>\r\n");
                }
                sb.append("</UserDefinedMetaData>\r\n");
            }
            sb.append("</CopyObjectConfiguration>\r\n");
        }else if(type==5){
            sb.append("<GetObjectParam>\r\n");
            // The range and version elements are independent: startpos 0 and length 1024 without a
            // version give only StartPos and Length.
            if (mapConfig.get("startpos") != null) {
                sb.append("<StartPos>" + mapConfig.get("startpos")+"</StartPos>\r\n");
            }
            if (mapConfig.get("length") != null) {
                sb.append("<Length>" +mapConfig.get("length")+"</Length>\r\n");
            }
            if (mapConfig.get("version") != null) {
                sb.append("<VersionId>" +mapConfig.get("version")+"</VersionId>\r\n");
            }
            sb.append("</GetObjectParam>\r\n");
        }else if(type==6){//设置对象的acl设置
            sb.append("<AclConfiguration>\r\n");
            sb.append("<Acl>" + mapConfig.get("acl") + "</Acl>\r\n");
            sb.append("</AclConfiguration>\r\n");
        }else if(type==8){
            sb.append("<ModifyObjectConfiguration>\r\n");
            if (mapConfig.get("acl") != null) {
                sb.append("<Acl>" + mapConfig.get("acl") + "</Acl>\r\n");
            }
            if (mapConfig.get("expiration") != null) {
                sb.append("<Expiration>" + mapConfig.get("expiration") + "</Expiration>\r\n");
            }
            if (mapConfig.get("storageclass") != null) {
                sb.append("<StorageClass>" + mapConfig.get("storageclass") + "</StorageClass>\r\n");
            }
            if (mapConfig.get("userinfo") != null) {
                Map userinfos = (Map)mapConfig.get("userinfo");
                sb.append("<KeyValueCount>" + userinfos.size() + "</KeyValueCount>\r\n");
                sb.append("<UserDefinedMetaData>\r\n");
                for (Object entrytemp : userinfos.entrySet()) {
                    Map.Entry entry = (Map.Entry) entrytemp;
                    sb.append("<KeyValuePair>\r\n");
                    sb.append("<Key>" + (String)entry.getKey() + "</Key>\r\n");
                    sb.append("<Value>" + (String)entry.getValue() + "</Value>\r\n");

                    sb.append("</KeyValuePair>\r\n");
                }
                sb.append("</UserDefinedMetaData>\r\n");
            }
            sb.append("</ModifyObjectConfiguration>\r\n");
        }else if(type==9){
            // Type 9 writes no wrapper element at all when version is absent.
            if (mapConfig.get("version") != null) {
                sb.append("<Version>\r\n");
                sb.append("<VersionID>" +mapConfig.get("version") + "</VersionID>\r\n");
                sb.append("</Version>\r\n");
            }
        }
        else if(type==17){
            sb.append("<CompleteMultipartUpload>\r\n");
            // TotalPartNum equals the list size and the parts are written in list order, so
            // ordering is up to the caller. Every element must be a PartInfo.
            sb.append("<TotalPartNum>" + parts.size() + "</TotalPartNum>\r\n");
            for (int i = 0; i < parts.size(); i++) {
                PartInfo partInfo = (PartInfo) parts.get(i);
                sb.append("<Part>\r\n");
                sb.append("<PartNumber>" + partInfo.getPartNumber()
                        + "</PartNumber>\r\n");
                sb.append("<PartSize>" + partInfo.getPartSize() + "</PartSize>\r\n");
                // ETag is omitted when it is null or empty, while the part number and size are
                // always written.
                if ((partInfo.geteTag() != null) && !partInfo.geteTag().equals("")) {
                    sb.append("<ETag>" + partInfo.geteTag() + "</ETag>\r\n");
                }
                sb.append("</Part>\r\n");
            }
            sb.append("</CompleteMultipartUpload>\r\n");
        }
        return sb.toString();

    }

    /**
     * 得到授权信息
     * @param httpVerb 请求方法
     * @param date 请求时间
     * @param contentMd5 Content-MD5头域，为请求体的MD5校验值。如果请求body为空,则填空值
     * @param type 操作类型
     * @param resource 请求资源路径
     * @param mapConfig 包含rule的request内容
     * @param length 请求body内容字节
     * @param parts 列举分段段信息列表用作于合段操作入参
     * @param AccessKey 身份标识
     * @param secretKey 密钥
     * @return 认证授权信息
     * @throws Exception
     */
    public static String getAuthorization(String httpVerb, Date date,String contentMd5,int type,String resource,Map mapConfig,byte[] length,List<PartInfo> parts,String AccessKey,String secretKey ) throws Exception
    {

        // Same header shape as authorization(), but the signature comes from BucketUtils' HMAC and
        // Base64 over the map-based getCreateBucketStrSign. That method receives contentMd5 but
        // does not read it; it derives the MD5 line from type.
        StringBuffer authorizationStr = new StringBuffer("");
        authorizationStr.append(auth_prefix).append(" ");
        // 组装授权字串
        // AccessKey:signature
        authorizationStr.append(AccessKey).append(":").append(
                new String(BucketUtils.base64Encode(BucketUtils.HmacSHA1Encrypt(
                        getCreateBucketStrSign(httpVerb, contentMd5,date,type,resource,mapConfig,length,parts), secretKey))));

        return authorizationStr.toString();
    }

    /**
     * 得到授权信息
     * @param httpVerb 请求方法
     * @param date 请求时间
     * @param contentMd5 Content-MD5头域，为请求体的MD5校验值。如果请求body为空,则填空值
     * @param maxSize bucket大小配额
     * @param location 指定桶位置
     * @param acl 合法的访问控制列表
     * @param type 操作类型
     * @param resource 请求资源路径
     * @param Cycle bucket以及桶内容保存周期
     * @param AccessKey 身份标识
     * @param secretKey 密钥
     * @return 认证授权信息
     * @throws Exception
     */
    public static String getAuthorization(String httpVerb, Date date,String contentMd5,long maxSize,String location,String acl,int type,String resource,int Cycle,String AccessKey,String secretKey) throws Exception{

        // The string to sign comes from the bucket overload of getCreateBucketStrSign, so the
        // signature covers the MD5 of the body rebuilt from maxSize, location, acl, type and
        // Cycle. The contentMd5 passed here lands in that method's unused md5 parameter.
        StringBuffer authorizationStr = new StringBuffer("");
        authorizationStr.append(auth_prefix).append(" ");
        // 组装授权字串
        // AccessKey:signature
        authorizationStr.append(AccessKey).append(":").append(
                new String(BucketUtils.base64Encode(BucketUtils.HmacSHA1Encrypt(
                        getCreateBucketStrSign(httpVerb, contentMd5,date,maxSize,location,acl,type,resource,Cycle), secretKey))));
        return authorizationStr.toString();
    }

    /**
     * 得到签名字符串
     * @param httpVerb 请求方法
     * @param md5 该字段不再使用
     * @param date 请求时间
     * @param maxSize bucket大小配额
     * @param location 指定桶位置
     * @param acl 合法的访问控制列表
     * @param type 操作类型
     * @param resource 请求资源路径
     * @param Cycle bucket以及桶内容保存周期
     * @return 签名
     */
    public static String getCreateBucketStrSign(String httpVerb,String md5,Date date,long maxSize, String location, String acl, int type, String resource, int Cycle) {
        // The result has six lines: verb, MD5, an always-empty Content-Type line, date, an
        // always-empty header line, and "/" + resource. For verb V, type 1 and resource "b", it is
        // "V\n\n\nD\n\n/b", where D is the date text.
        StringBuffer stringToSign = new StringBuffer("");
        stringToSign.append(httpVerb).append("\n");
        // 这些操作类型不计算body的MD5，设置值为空
        if (!((type == 3) || (type == 4) || (type == 5) || (type == 1)||(type==7))) {
            // MD5 returns 32 hex characters, and the bytes of that text are Base64-encoded. This
            // gives 44 characters rather than the 24 that the raw 16-byte digest would give.
            stringToSign.append(new String(BucketUtils.base64Encode(BucketUtils.MD5(getCreateBucketBody(maxSize,location,acl,type,Cycle)).getBytes())));
        }
        stringToSign.append("\n");
        stringToSign.append("\n");
        // toGMTString prints the date in GMT in the same "d MMM yyyy HH:mm:ss GMT" shape that
        // gmtTime produces.
        stringToSign.append(date.toGMTString()).append("\n");
        stringToSign.append("\n");
        // A null resource signs just "/".
        if (resource != null) {
            stringToSign.append("/"+resource);
        } else {
            stringToSign.append("/");
        }
        return stringToSign.toString();
    }

    /**
     * 得到签名字符串
     * @param httpVerb 请求方法
     * @param contentMd5 Content-MD5头域，为请求体的MD5校验值。如果请求body为空,则填空值
     * @param date 请求时间
     * @param type 操作类型
     * @param resource 请求资源路径
     * @param mapConfig 包含rule规则配置参数
     * @param length 请求body内容字节
     * @param parts 列举分段段信息列表用作于合段操作入参
     * @return 签名
     */
    public static String getCreateBucketStrSign(String httpVerb,String contentMd5,Date date,int type,String resource,Map mapConfig,byte[] length,List parts){
        // Same six-line layout as the bucket overload, except that the Content-Type and header
        // lines can carry values taken from mapConfig.
        StringBuffer stringToSign = new StringBuffer("");
        stringToSign.append(httpVerb).append("\n");
        //这些操作类型用传入的body字节计算content-MD5，部分类型不计算
        if ((type == 3) || (type == 15)||(type==21)||(type==22)||(type==24)) {
            stringToSign.append(new String(BucketUtils.base64Encode(BucketUtils.MD5(length).getBytes()))).append("\n");
        } else if((type==1)||(type==2)||(type==7)||(type==4)||(type==5)||(type==9)||(type==10)||(type==14)||(type==16)||(type==11)
                ||(type==18)||(type==20)||(type==23)||(type==25)||(type==26)||(type==27)||(type==28)||(type==29)) {
            stringToSign.append("\n");
        } else{
            stringToSign.append(new String(BucketUtils.base64Encode(BucketUtils.MD5(getCreateBucketBody(type,mapConfig,parts)).getBytes()))).append("\n");

        }
        // "Content-Type" wins over "content-type" when both keys exist, and the value must be a
        // String. With neither key, or a null map, the line is empty.
        if (mapConfig!=null&&((mapConfig.get("Content-Type"))!=null || (mapConfig.get("content-type"))!=null)) {
           stringToSign.append((String)mapConfig.get((mapConfig.get("Content-Type"))==null?"content-type":"Content-Type")).append("\n");
        } else{
            stringToSign.append("\n");
        }

        // A null date still leaves an empty line, so the later lines keep their positions.
        if (date!=null) {
            stringToSign.append(date.toGMTString()).append("\n");
        }else{
            stringToSign.append("").append("\n");
        }
        if(mapConfig!=null){
            Set my = mapConfig.entrySet();
            // countSign ensures one blank line when no x-hcs- key exists, matching the
            // empty-header case in stringToSign. Matching values are added one per line in map
            // iteration order, without their names.
            int countSign=0;
            //如果存在headers进行签名头域内容
            if(my.size()>0){
                Iterator it = my.iterator();
                while(it.hasNext()){
                    Map.Entry entry =(Map.Entry)it.next();
                    // Keys must be Strings. Values are cast only for x-hcs- keys, so a nested
                    // map such as userinfo may sit beside them.
                    String key = (String)entry.getKey();
                    // The prefix match is case-sensitive, so keys such as "X-HCS-..." are not
                    // signed.
                    if(key.startsWith("x-hcs-")){
                        String value = (String)entry.getValue();
                        stringToSign.append(value+"\n");
                        countSign++;
                    }
                }
            }
            if(countSign==0){
                stringToSign.append("\n");
            }
        }else{
            stringToSign.append("\n");
        }

        if (resource != null) {
            stringToSign.append("/"+resource);
        } else {
            stringToSign.append("/");
        }
        return stringToSign.toString();
    }

    /**
     * 将给定的数据转换成Base64编码的ASCII数据
     * @param data byte[]二进制数据
     * @return Base64字符
     */
    public static char[] base64Encode(byte[] data) {
        // The output length rounds up to whole 4-character groups: 1 byte gives 4 characters, 20
        // bytes give 28 and 32 bytes give 44.
        char[] out = new char[((data.length + 2) / 3) * 4];
        // Standard Base64 alphabet with '=' at index 64, used as the padding character.
        char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

        // Each round packs up to three bytes into a 24-bit val, masking with 0xFF so that negative
        // bytes do not sign-extend. For example, the single byte 0x4D gives val 0x4D0000, indexes
        // 19 and 16, and then two pads, producing "TQ==".
        for(int i=0, index=0; i < data.length; i+=3, index+=4) {
            boolean quad = false;
            boolean trip = false;

            int val = (0xFF & (int) data[i]);
            val <<= 8;

            if((i+1) < data.length) {
                val |= (0xFF & (int) data[i+1]);
                trip = true;
            }

            val <<= 8;

            if((i+2) < data.length) {
                val |= (0xFF & (int) data[i+2]);
                quad = true;
            }

            // Characters are filled from last to first, shifting val right by 6 bits each time.
            // trip and quad record whether a second or third byte existed; when one did not, index
            // 64 writes '='.
            out[index+3] = alphabet[(quad ? (val & 0x3F) : 64) ];
            val >>= 6;
            out[index+2] = alphabet[(trip ? (val & 0x3F) : 64) ];
            val >>= 6;
            out[index+1] = alphabet[(val & 0x3F) ];
            val >>= 6;
            out[index+0] = alphabet[(val & 0x3F) ];
        }
        return out;
    }


    /**
     * 得到GMT时间
     * @return GMT时间字符串
     */
    public static String gmtTime() {
        // The fixed US locale and GMT zone keep the text independent of device settings. The
        // format gives the day without a leading zero, an English month abbreviation, a 4-digit
        // year, 24-hour time and the literal "GMT".
        String pattern = "d MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * 计算二进制数据的MD5值
     *
     * @param data
     *            byte[]二进制数据
     * @return 二进制数据的MD5值
     */
    public static String MD5(byte[] data) {
        // Same computation as BucketUtils.MD5(byte[]): it returns 32 lowercase hex characters, or
        // null if any exception occurs.
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(data);
            byte[] b = md.digest();

            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Java bytes are signed, so adding 256 maps -1 to 255. The leading "0" keeps two
                // digits per byte, so 10 becomes "0a" and a successful result always has 32
                // characters.
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算字符串的MD5值
     *
     * @param data
     *            需要计算MD5的字符串
     * @return 计算出的MD5的值
     */
    public static String MD5(String data) {
        // Hashes the UTF-8 bytes of the string, so it equals MD5(byte[]) over
        // data.getBytes("UTF-8").
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(data.getBytes(UTF8));
            byte[] b = md.digest();

            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
