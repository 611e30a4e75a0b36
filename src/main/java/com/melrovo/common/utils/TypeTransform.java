/*
 * Converts between integers, longs, strings and byte arrays in both little- and big-endian order,
 * and reads fixed-size fields out of received buffers. The recvBuf methods copy a slice and hand
 * it to the matching byteArrayTo method, which returns -1 when the slice length is wrong. It also
 * renders bytes as hex, builds color strings from alpha and RGB values, and computes a file's MD5
 * digest.
 */
package com.melrovo.common.utils;

import com.melrovo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class TypeTransform {
    private final static Logger LOGGER = Logger.getLogger("TypeTransform", "COMMON");
    private final static String CharsetEncode = "utf-8";

    /**
     * Little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}; byteArrayToInt is the inverse.
     */
    public static byte[] intToByteArray(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) (value & 0xff);
        src[1] = (byte) (value >> 8 & 0xff);
        src[2] = (byte) (value >> 16 & 0xff);
        src[3] = (byte) (value >> 24 & 0xff);
        return src;
    }

    /**
     * Big-endian (network order): 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}; byteArrayToInt2 is
     * the inverse.
     */
    public static byte[] htonlIntToByteArray(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) (value & 0xff);
        src[2] = (byte) (value >> 8 & 0xff);
        src[1] = (byte) (value >> 16 & 0xff);
        src[0] = (byte) (value >> 24 & 0xff);
        return src;
    }

    public static byte[] stringToByteArray(String str) {
        byte[] byteArray = null;
        // Null is encoded as an empty array rather than failing.
        if (str == null) {
            str = "";
        }
        try {
            byteArray = str.getBytes(CharsetEncode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (byteArray == null) {
            byteArray = new byte[0];
        }
        return byteArray;
    }

    /**
     * Reads an unsigned little-endian 16-bit value in 0..65535, so {0x34, 0x12} gives 0x1234 =
     * 4660.
     */
    static public int byteArrayToShort(byte[] b) {
        if (b.length != 2)
            return -1;
        int s = 0;
        int s0 = b[0] & 0xff;// 最低位
        int s1 = b[1] & 0xff;
        s1 <<= 8;
        s = s0 | s1;
        return s;
    }

    static public int byteArrayToInt(byte[] b) {
        // Any length other than 4 gives -1, which is also the result for the valid input {0xff,
        // 0xff, 0xff, 0xff}.
        if (b.length != 4)
            return -1;

        int s = 0;
        int s0 = b[0] & 0xff;// 最低位
        int s1 = b[1] & 0xff;
        int s2 = b[2] & 0xff;
        int s3 = b[3] & 0xff;
        s3 <<= 24;
        s2 <<= 16;
        s1 <<= 8;
        s = s0 | s1 | s2 | s3;
        return s;
    }

    static public int byteArrayToInt2(byte[] b) {
        if (b.length != 4)
            return -1;

        int s = 0;
        int s0 = b[0] & 0xff;// 最高位
        int s1 = b[1] & 0xff;
        int s2 = b[2] & 0xff;
        int s3 = b[3] & 0xff;
        s0 <<= 24;
        s1 <<= 16;
        s2 <<= 8;
        s = s0 | s1 | s2 | s3;
        return s;
    }

    static public byte[] longToByteArray(long value) {
        byte[] b = new byte[8];
        // Least significant byte first; byteArrayToLong reverses it.
        b[0] = (byte) (value >> 0 & 0xff);// 最低位
        b[1] = (byte) (value >> 8 & 0xff);
        b[2] = (byte) (value >> 16 & 0xff);
        b[3] = (byte) (value >> 24 & 0xff);
        b[4] = (byte) (value >> 32 & 0xff);
        b[5] = (byte) (value >> 40 & 0xff);
        b[6] = (byte) (value >> 48 & 0xff);
        b[7] = (byte) (value >> 56 & 0xff);// 最高位
        return b;
    }

    static public long byteArrayToLong(byte[] b) {
        if (b.length != 8)
            return -1;
        long s = 0;
        long s0 = b[0] & 0xff;// 最低位
        long s1 = b[1] & 0xff;
        long s2 = b[2] & 0xff;
        long s3 = b[3] & 0xff;
        long s4 = b[4] & 0xff;
        long s5 = b[5] & 0xff;
        long s6 = b[6] & 0xff;
        long s7 = b[7] & 0xff;
        s7 <<= 56;
        s6 <<= 48;
        s5 <<= 40;
        s4 <<= 32;
        s3 <<= 24;
        s2 <<= 16;
        s1 <<= 8;
        s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
        return s;
    }

    /**
     * Copies up to the first zero byte, maxLength or the array end, whichever comes first, so
     * {'a','b',0,'c'} gives "ab".
     */
    public static String byteArraytoString(byte[] strBytes, int maxLength) {
        int length = 0;
        for (; length < strBytes.length; length++) {
            if (length < maxLength && strBytes[length] != 0) {
                continue;
            }
            break;
        }
        byte[] strBytes2 = new byte[length];
        System.arraycopy(strBytes, 0, strBytes2, 0, strBytes2.length);
        String str = null;
        try {
            str = new String(strBytes2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Null or empty input gives null; each byte becomes two lowercase digits, so {0x0a, 0xff}
     * gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static String bytesToHexString(byte[] src, int index, int length) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        // Unlike the overload above, each byte is preceded by a space and not zero-padded, so
        // {0x0a, 0xff} gives " a ff"; the range stops at the array end.
        for (int i = index; i < src.length && i < index + length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            stringBuilder.append(" ");
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /*
     * 把收到的数据转换成相应的长度的整形长度
     */
    public static int recvBufToInt(byte[] recvbuf, int start, int len) {
        int ret;
        byte[] buf = new byte[len];

        // Throws if start + len runs past recvbuf; len must be 4 or the result is -1.
        System.arraycopy(recvbuf, start, buf, 0, buf.length);
        ret = byteArrayToInt(buf);
        return ret;
    }

    public static int recvBufToInt2(byte[] recvbuf, int start, int len) {
        int ret;
        byte[] buf = new byte[len];

        System.arraycopy(recvbuf, start, buf, 0, buf.length);
        // Same slice as recvBufToInt but decoded big-endian.
        ret = byteArrayToInt2(buf);
        return ret;
    }

    public static int recvBufToShort(byte[] recvbuf, int start, int len) {
        int ret;
        byte[] buf = new byte[len];

        System.arraycopy(recvbuf, start, buf, 0, buf.length);
        // len must be 2 for a value; otherwise -1.
        ret = byteArrayToShort(buf);
        return ret;
    }

    public static long recvBufToLong(byte[] recvbuf, int start, int len) {
        long ret;
        byte[] buf = new byte[len];

        System.arraycopy(recvbuf, start, buf, 0, buf.length);
        // len must be 8 for a value; otherwise -1.
        ret = byteArrayToLong(buf);
        return ret;
    }

    public static String recvBufToString(byte[] recvbuf, int start, int len) {
        String ret;
        byte[] buf = new byte[len];

        System.arraycopy(recvbuf, start, buf, 0, buf.length);
        // Stops at the first zero byte within the slice.
        ret = byteArraytoString(buf, buf.length);
        return ret;
    }

    /*
     * 把一个字节转化成integer
     */
    public static int oneByteToInt(byte b) {
        int ret;
        // Masking makes the result unsigned, so (byte) 0xff gives 255 instead of -1.
        int s0 = b & 0xff;// 最低位
        s0 <<= 0;
        ret = s0;
        return ret;
    }

    public static long getUnsignedIntt(int data) {
        int s = 0;
        s &= 0x00000000;
        s += data;
        // Zero-extends through the long mask, so -1 becomes 4294967295.
        return s & 0xffffffffL;
    }

    /**
     * Builds "#AARRGGBB" with alpha written as 255 - alpha: alpha 255 and color 0x00ff00 give "0"
     * padded to "00" and "ff00" padded to "00ff00", so "#0000ff00".
     */
    public static String ColorIntToString(int alpha, int color) {
        String color_s = Integer.toHexString(color);
        String alpha_s = Integer.toHexString(255 - alpha);
        String result = "#";
        if (alpha_s.length() > 0 && alpha_s.length() <= 2) {
            if (alpha_s.length() == 1) {
                result = result + "0" + alpha_s;
            } else {
                result = result + alpha_s;
            }
        } else {
            // An alpha outside 0..255 makes 255 - alpha need more than two hex digits, so the
            // alpha part falls back to "ff".
            result = "#ff";
        }
        if (color_s.length() > 6) {
            // Any color with its top byte set, including negatives, prints more than six hex
            // digits and is replaced by white.
            color_s = "ffffff";
        }
        switch (color_s.length()) {
            case 6:
                result = result + color_s;
                break;
            case 5:
                result = result + "0" + color_s;
                break;
            case 4:
                result = result + "00" + color_s;
                break;
            case 3:
                result = result + "000" + color_s;
                break;
            case 2:
                result = result + "0000" + color_s;
                break;
            case 1:
                result = result + "00000" + color_s;
                break;
            case 0:
                result = result + "000000";
                break;
            default:
                break;
        }
        return result;
    }

    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            LOGGER.e("File is null in getFileMd5");
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        StringBuffer sb = new StringBuffer();
        byte buffer[] = new byte[1024 * 8];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Streams the file in 8 KiB chunks so large files are never held in memory.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                int a = b & 0xff;
                String hex = Integer.toHexString(a);
                //补0,保证长度为2
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
        } catch (Exception e) {
            // Hex is only appended after the whole file is read, so a failure anywhere returns an
            // empty string rather than a partial digest.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


}
