// Stand-in for the face SDK's byte helpers (com.hikvision.smarteyes.utils.BytesUtils) for board buffers, which are
// little-endian like the board's own structs; reading gives back what intToSendBuffer wrote.
package com.hikvision.smarteyes.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BytesUtils {
    public static void intToSendBuffer(byte[] buf, int value, int offset, int len) {
        byte[] b = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
        System.arraycopy(b, 0, buf, offset, Math.min(len, 4));
    }

    public static int recvBufToInt2(byte[] buf, int offset, int len) {
        byte[] b = new byte[4];
        System.arraycopy(buf, offset, b, 0, Math.min(len, 4));
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static float recvBufToFloat(byte[] buf, int offset, int len) {
        return Float.intBitsToFloat(recvBufToInt2(buf, offset, len));
    }
}
