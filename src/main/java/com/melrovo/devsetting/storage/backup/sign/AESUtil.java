/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, and wraps the ciphertext
 * as hex or Base64 text. encrypt and decrypt build the AES key from the caller's code through
 * getKey, but the IV always comes from the bytes of the static key field. A round trip therefore
 * needs the same code and the same key value on both sides. aesHexEncrypt and aesB64Encrypt only
 * chain encrypt with bytes2HexStr or base64Encode, so text from one must be read back by the
 * matching decrypt method.
 */
package com.melrovo.devsetting.storage.backup.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.melrovo.magic.MagicSecret;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 说明： AES 对称加密算法工具类.
 */

public class AESUtil {
    /**
     * Static and writable: every encrypt and decrypt call builds its IV from these bytes, so
     * reassigning it makes text encrypted earlier unreadable afterwards. CBC needs a 16-byte IV,
     * so init throws if this value's bytes have any other length.
     */
    public static String key = MagicSecret.getSecretKey(6);//密钥

    /**
     * 加密
     *
     * @param data 加密对象
     * @param code 加密密钥
     * @return 加密结果
     */
    public static byte[] encrypt(String data, String code) throws Exception {
        byte[] ret;
        SecretKeySpec key_AES = getKey(code);
        Cipher cipher_encry = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(key.getBytes());
        cipher_encry.init(Cipher.ENCRYPT_MODE, key_AES, iv);
        // Padding grows the output to the next whole 16-byte block: the 9-byte "demo12345" in main
        // gives 16 bytes, which is 32 hex characters, while a 16-byte input gives 32 bytes.
        ret = cipher_encry.doFinal(data.getBytes());

        return ret;
    }

    /**
     * 解密
     *
     * @param data 解密对象
     * @param code 解密密钥
     * @return 解密结果
     */

    public static String decrypt(byte[] data, String code) throws Exception {

        SecretKeySpec key_AES = getKey(code);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        IvParameterSpec iv = new IvParameterSpec(key.getBytes());

        cipher.init(Cipher.DECRYPT_MODE, key_AES, iv);
        byte[] result = cipher.doFinal(data);

        // Bytes become text in the platform default charset, the same one encrypt used through
        // getBytes.
        return new String(result);

    }

    /**
     * 获取密钥
     */
    private static SecretKeySpec getKey(String code) throws Exception {
        // AES要求密钥长度为16 bytes

        byte[] codeBytes = code.getBytes();
        byte[] keyBytes = new byte[16];//创建一个空的16位字节数组 （默认值为全0）
        // Codes shorter than 16 bytes keep zeros at the end, and longer ones are cut to their
        // first 16 bytes, so two codes that share those 16 bytes give the same key.
        for (int i = 0; i < codeBytes.length && i < keyBytes.length; i++) {
            keyBytes[i] = codeBytes[i];
        }
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String base64Encode(byte[] data) {
        // Flag 0 is Base64.DEFAULT, which wraps long output and ends it with a newline;
        // base64Decode reads that form back.
        return new String(Base64.encode(data, 0));
    }

    public static byte[] base64Decode(String data) throws Exception {
        if (data.isEmpty())
            return null;
        return Base64.decode(data, 0);
    }

    public static String aesB64Encrypt(String data, String code) throws Exception {
        return base64Encode(encrypt(data, code));
    }


    public static String aesB64Decrypt(String data, String code) throws Exception {
        // Empty input gives null here, while aesHexDecrypt gives an empty string for the same
        // case; data must not be null.
        if (data.isEmpty())
            return null;
        return decrypt(base64Decode(data), code);
    }

    public static String aesHexDecrypt(String data, String code) throws Exception {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(code)) {
            return "";
        }
        return decrypt(hexStr2Bytes(data), code);
    }

    public static String aesHexEncrypt(String data, String code) throws Exception {
        return bytes2HexStr(encrypt(data, code));
    }

    public static String bytes2HexStr(byte[] b) {
        StringBuilder hexStrBuilder = new StringBuilder("");
        String stmp;

        if (b == null || b.length <= 0){
            return null;
        }

        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" and not
            // "ffffffff". Single digits get a leading zero, so 10 gives "0a". The output is
            // lowercase.
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() < 2){
                hexStrBuilder.append(0);
            }
            hexStrBuilder.append(stmp);
        }

        return hexStrBuilder.toString();
    }

    public static byte[] hexStr2Bytes(String hexStr) {
        if (hexStr == null || hexStr.equals("")){
            return null;
        }
        // Uppercasing lets charToByte find lowercase digits in its uppercase table. len rounds
        // down, so an odd last character is dropped. Example: "3f" gives (3 << 4) | 15 = 63.
        hexStr = hexStr.toUpperCase();
        int len = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] bytes = new byte[len];

        int currentHexIndex;
        for (int i = 0; i < len; ++i) {
            currentHexIndex = 2 * i;
            bytes[i] = (byte)(charToByte(hexChars[currentHexIndex]) << 4
                    | charToByte(hexChars[currentHexIndex + 1]));
        }
        return bytes;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Round-trips a sample string through the hex pair, with key serving both as code and as IV
     * source.
     */
    public static void main(String[] args) throws Exception {
        //将要加密的内容
        String original  = "demo12345";
        System.out.println("加密前："+original);

        String originalHex = aesHexEncrypt(original,key);
        System.out.println("加密后："+originalHex);

        String originalDecrypt = aesHexDecrypt(originalHex,key);
        System.out.println("解密后："+originalDecrypt);
    }
}
