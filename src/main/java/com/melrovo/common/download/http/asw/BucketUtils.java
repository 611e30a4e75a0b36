/*
 * Provides the MD5, HMAC-SHA1 and Base64 steps that the getAuthorization overloads and
 * getCreateBucketStrSign in AuthorizationGeneratorUtils use. Those steps give hex MD5 digests of
 * request bodies, an HMAC-SHA1 over the string to sign keyed by the UTF-8 secret, and Base64 of
 * both. All methods are static and hold no state.
 */
package com.melrovo.common.download.http.asw;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 桶工具类
 */
public class BucketUtils {

	private static final String ENCODING = "UTF-8";
	private static final String MAC_NAME = "HmacSHA1";

	/**
	 * 计算字符串的MD5值
	 * @param data
	 *            需要计算MD5的字符串
	 * @return 计算出的MD5的值
	 */
	public static String MD5(String data) {
		// Returns the 32 lowercase hex characters of the digest of the string's UTF-8 bytes, or
		// null if any exception occurs.
		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");
			md.update(data.getBytes(ENCODING));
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

	/**
	 * 计算二进制数据的MD5值
	 *
	 * @param data
	 *            byte[]二进制数据
	 * @return 二进制数据的MD5值
	 */
	public static String MD5(byte[] data) {
		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");
			md.update(data);
			byte[] b = md.digest();

			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				// Adding 256 to negative bytes and prefixing values below 16 with "0" keeps two
				// hex digits per byte, so -1 becomes "ff" and 5 becomes "05".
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

	/**
	 * 计算签名
	 * @param data 签名字符串
	 * @param key 秘钥
	 * @return 签名
	 */
	public static byte[] HmacSHA1Encrypt(String data, String key)
			throws Exception {
		// Unlike hmacSHA1Encrypt in AuthorizationGeneratorUtils, a failure here reaches the caller
		// as a checked exception. The result is 20 bytes.
		byte[] tmpkey = key.getBytes(ENCODING);
		SecretKeySpec skey = new SecretKeySpec(tmpkey, MAC_NAME);
		Mac mac = Mac.getInstance(MAC_NAME);
		mac.init(skey);
		byte[] tmpresult = data.getBytes(ENCODING);
		return mac.doFinal(tmpresult);
	}

	/**
	 * 将给定的数据转换成Base64编码的ASCII数据
	 * @param data byte[]二进制数据
	 * @return Base64字符
	 */
	public static char[] base64Encode(byte[] data) {
		// Same encoder as AuthorizationGeneratorUtils.base64Encode: '=' (alphabet index 64) fills
		// positions whose bytes are missing, so 20 bytes give 28 characters ending in one '='.
		char[] out = new char[((data.length + 2) / 3) * 4];
		char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
				.toCharArray();

		for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
			boolean quad = false;
			boolean trip = false;

			int val = (0xFF & (int) data[i]);
			val <<= 8;

			if ((i + 1) < data.length) {
				val |= (0xFF & (int) data[i + 1]);
				trip = true;
			}

			val <<= 8;

			if ((i + 2) < data.length) {
				val |= (0xFF & (int) data[i + 2]);
				quad = true;
			}

			out[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
			val >>= 6;
			out[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
			val >>= 6;
			out[index + 1] = alphabet[(val & 0x3F)];
			val >>= 6;
			out[index + 0] = alphabet[(val & 0x3F)];
		}
		return out;
	}

}
