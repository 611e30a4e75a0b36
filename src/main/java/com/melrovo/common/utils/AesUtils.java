/*
 * Encrypts and decrypts strings with AES in CBC mode, with ciphertext carried as an uppercase hex
 * string. The two-argument aesEncrypt/aesDecrypt use PKCS5 padding, take the key bytes as given
 * and take the IV from AES_CODE. The three-argument pair zero-fills plaintext to a 16-byte
 * multiple, uses NoPadding, and pads or cuts key and IV to 16 characters through create128BitsKey
 * and create128BitsIV. Text must be decrypted by the matching method of the same pair, since
 * padding, key and IV handling differ. Failures are logged and come back as null rather than as
 * exceptions.
 */
package com.melrovo.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.melrovo.log.Logger;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final Logger LOGGER = Logger.getLogger("AesUtils", "COMMON");

    private static final String AES = "AES";
    public static final String AES_CODE = "0123456789ABCDEF";
    private static final String AES_CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    private static final String AES_CBC_NO_PADDING = "AES/CBC/NoPadding";
    private static final String UTF8 = "UTF-8";

    public static String encrypt(String key, String data) {
        // The key comes first here but is passed as the second argument of aesEncrypt(content,
        // key), so data is what gets encrypted.
        return aesEncrypt(data, key);
    }

    public static String decrypt(String key, String data) {
        return aesDecrypt(data, key);
    }

    public static String aesEncrypt(String content, String iv, String key) {
        String aesIV;
        String to;
        String secretKey;
        byte[] src;
        byte[] result;

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(iv) || TextUtils.isEmpty(key)) {
            LOGGER.i("aesDecrypt content is null!");
            return null;
        }

        try {
            aesIV = iv;
            secretKey = key;

            // Content goes in as UTF-8 bytes, is zero-filled and encrypted by
            // aesCbcNoPaddingEncrypt, then hex-encoded; a null cipher result makes byte2HexStr
            // throw, which the catch turns into null.
            src = stringToByteArray(content);
            result = aesCbcNoPaddingEncrypt(src, secretKey, aesIV);
            to = byte2HexStr(result);
        } catch (Exception e) {
            LOGGER.i("aesEncrypt  e:" + e.toString());
            return null;
        }

        return to;
    }

    public static String aesDecrypt(String content, String iv, String key) {
        String aesIV;
        String result = null;
        String secretKey;

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(iv) || TextUtils.isEmpty(key)) {
            LOGGER.i("aesDecrypt content is null!");
            return null;
        }

        try {
            aesIV = iv;
            secretKey = key;

            LOGGER.d("aesDecrypt  iv:" + aesIV);
            // Hex is turned back into bytes and decrypted, and the zero fill is dropped because
            // aesCbcNoPaddingDecrypt stops at the first 0x00 byte; any exception leaves result
            // null.
            result = aesCbcNoPaddingDecrypt(str2ByteArray(content), secretKey, aesIV);
        } catch (Exception e) {
            LOGGER.i("aesDecrypt  e:" + e.toString());
        }

        return result;
    }

    public static String aesEncrypt(String content, String key) {

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key))
            return null;

        try {
            IvParameterSpec zeroIv = new IvParameterSpec(AES_CODE.getBytes(UTF8));
            // Key bytes are used as given, so the UTF-8 key must be 16, 24 or 32 bytes long; any
            // other length makes init throw and the method return null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(UTF8), AES);
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);
            // PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of content become 16 bytes of
            // ciphertext, which is 32 hex characters.
            byte[] encryptedData = cipher.doFinal(content.getBytes(UTF8));
            return byte2HexStr(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.i("aesEncrypt e:" + e.toString());
        }

        return null;
    }

    public static String aesDecrypt(String content, String key) {

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key))
            return null;

        try {
            // Input must be hex as produced by aesEncrypt; a non-hex pair throws
            // NumberFormatException, and a wrong key or bad padding makes doFinal throw, both
            // ending in null.
            byte[] src = str2ByteArray(content);
            IvParameterSpec zeroIv = new IvParameterSpec(AES_CODE.getBytes(UTF8));
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(UTF8), AES);
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, zeroIv);
            byte[] decryptedData = cipher.doFinal(src);
            return new String(decryptedData, "utf-8");
        } catch (Exception e) {
            LOGGER.i("aes Decrypt e:" + e.toString());
        }

        return null;
    }

    /**
     * 加密数据
     *
     * @param content  待加密数据
     * @param password 密钥
     * @param iv       初始向量
     * @return 加密后的数据，失败返回null
     */
    public static byte[] aesCbcPkcs5PaddingEncrypt(byte[] content, String password, String iv) {
        // Key and IV are brought to 16 characters first, so a null or short password or iv is
        // still accepted.
        SecretKeySpec key = create128BitsKey(password);
        IvParameterSpec zeroIv = create128BitsIV(iv);

        try {
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解密数据
     *
     * @param aesData  待解密数据
     * @param password 密钥
     * @param iv       初始向量
     * @return 解密后的数据，失败返回null
     */
    public static byte[] aesCbcPkcs5PaddingDecrypt(byte[] aesData, String password, String iv) {
        SecretKeySpec key = create128BitsKey(password);
        IvParameterSpec zeroIv = create128BitsIV(iv);

        try {
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            // Returns null when aesData is not a multiple of 16 bytes or its padding does not
            // check out under this key and IV.
            return cipher.doFinal(aesData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] aesCbcNoPaddingEncrypt(byte[] content, String password, String iv) {
        // 确保每个字节数组的长度都能被16整除
        byte[] originalByteArray = content;
        int byteArrayLength = originalByteArray.length;
        // 对齐
        while (byteArrayLength % 16 != 0) {
            byteArrayLength++;
        }
        // Bytes past the original length are 0x00; byteArraytoString later cuts the decrypted text
        // at the first zero byte to remove this fill.
        byte[] newByteArray = new byte[byteArrayLength];
        for (int index = 0; index < byteArrayLength; index++) {
            if (index < originalByteArray.length) {
                newByteArray[index] = originalByteArray[index];
            } else {
                // 对齐部分填充为0x00
                newByteArray[index] = 0x00;
            }
        }

        SecretKeySpec key = create128BitsKey(password);
        IvParameterSpec zeroIv = create128BitsIV(iv);
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance(AES_CBC_NO_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ContentValues", "aesCbcNoPaddingEncrypt Exception");
        }

        byte[] data = null;

        try {
            data = cipher.doFinal(newByteArray);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ContentValues", "aesCbcNoPaddingEncrypt  Exception");
        }

        return data;
    }


    /**
     * 解密数据
     *
     * @param aesData  待解密数据
     * @param password 密钥
     * @param iv       初始向量
     * @return 解密后的字符串，失败返回null
     */
    public static String aesCbcNoPaddingDecrypt(byte[] aesData, String password, String iv) {
        SecretKeySpec key = create128BitsKey(password);
        IvParameterSpec zeroIv = create128BitsIV(iv);

        try {
            Cipher cipher = Cipher.getInstance(AES_CBC_NO_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            // The cipher removes no padding here; byteArraytoString trims the fill, e.g. 32
            // decrypted bytes holding 20 text bytes and 12 zeros give the 20-byte string.
            byte[] temp = cipher.doFinal(aesData);

            String temStr = byteArraytoString(temp, temp.length);

            return temStr;
        } catch (Exception e) {
            Log.i("ContentValues", "aesCbcNoPaddingDecrypt Exception");
        }

        return null;
    }

    /**
     * 以128bit生成密钥数据
     *
     * @param password 密钥
     * @return SecretKeySpec密钥
     */
    private static SecretKeySpec create128BitsKey(String password) {
        // Null is treated as empty, then the string is padded with '0' characters or cut to 16:
        // "abc" becomes "abc" plus thirteen '0's, and a 20-character password keeps its first 16;
        // sixteen ASCII characters give a 128-bit key.
        String tempPassword = (password == null) ? "" : password;

        byte[] data = null;
        StringBuffer sb = new StringBuffer(16);
        sb.append(tempPassword);
        while (sb.length() < 16) {
            sb.append("0");
        }

        if (sb.length() > 16) {
            sb.setLength(16);
        }

        try {
            data = sb.toString().getBytes(UTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(data, AES);
    }

    /**
     * 以128bit生成初始向量
     *
     * @param iv 初始向量
     * @return IvParameterSpec初始向量
     */
    private static IvParameterSpec create128BitsIV(String iv) {
        // Same 16-character pad-or-cut rule as create128BitsKey, giving the 16-byte IV that AES in
        // CBC mode requires.
        String tempIV = iv == null ? "" : iv;

        byte[] data = null;
        StringBuffer sb = new StringBuffer(16);
        sb.append(tempIV);
        while (sb.length() < 16) {
            sb.append("0");
        }

        if (sb.length() > 16) {
            sb.setLength(16);
        }

        try {
            data = sb.toString().getBytes(UTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new IvParameterSpec(data);
    }

    /**
     * 二进制转十六进制字符串
     *
     * @param b 字节数组
     * @return 大写十六进制字符串
     */
    private static String byte2HexStr(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, e.g. -1 to 255, printed as "FF";
            // a one-digit value such as 10 ("a") gets a leading zero, giving "0A".
            tmp = Integer.toHexString(b[i] & 0XFF);
            if (tmp.length() == 1) {// 每个字节8为，转为16进制标志，2个16进制位
                sb.append("0");
            }
            sb.append(tmp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转二进制
     *
     * @param str 十六进制字符串
     * @return 字节数组
     */
    private static byte[] str2ByteArray(String str) {
        // Reads two characters per byte, so an odd-length string drops its last character; "0AFF"
        // gives {10, -1} after the cast wraps 255 to -1.
        int byteArrLength = str.length() / 2;
        byte[] byteArr = new byte[byteArrLength];
        for (int i = 0; i < byteArrLength; i++) {
            String subStr = str.substring(i * 2, i * 2 + 2);
            Integer integer = Integer.valueOf(subStr, 16);
            int intValue = integer.intValue();
            byte b2 = (byte) intValue;
            byteArr[i] = b2;
        }
        return byteArr;
    }

    /**
     * string转二进制
     *
     * @param str 字符串
     * @return UTF-8字节数组
     */
    private static byte[] stringToByteArray(String str) {
        byte[] byteArr = null;

        try {
            String tempStr = (str == null) ? "" : str;
            byteArr = tempStr.getBytes(UTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return byteArr == null ? new byte[0] : byteArr;
    }

    /**
     * 二进制转string，遇到0x00截止
     *
     * @param byteArray 数组
     * @param count     数据长度
     * @return 转换后的字符串
     */
    public static String byteArraytoString(byte[] byteArray, int count) {
        String valueStr = null;
        int validCount;

        // Scans up to count bytes and stops at the first zero byte, so a 0x00 inside the data also
        // ends the string there; a count beyond the array is capped at its length.
        for (validCount = 0; validCount < byteArray.length && validCount < count; validCount++) {
            if (byteArray[validCount] == '\0')
                break;
        }

        byte[] validByteArr = new byte[validCount];
        System.arraycopy(byteArray, 0, validByteArr, 0, validCount);

        try {
            valueStr = new String(validByteArr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return valueStr;
    }
}
