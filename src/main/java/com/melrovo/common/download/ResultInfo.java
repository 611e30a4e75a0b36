/*
 * Wraps one socket read: either the received bytes with their count, or the exception that stopped
 * the read, in which case result is null. The two readers decode 4-byte ints from fixed offsets of
 * the reply.
 */
package com.melrovo.common.download;

import com.melrovo.common.utils.TypeTransform;

public class ResultInfo {
    private int receiveLength;
    private byte[] result;

    private Exception error;

    public ResultInfo(byte[] result, int receiveLength) {
        this.result = result;
        this.receiveLength = receiveLength;
    }

    public ResultInfo(Exception error) {
        this.error = error;
    }

    public int getReceiveLength() {
        return receiveLength;
    }

    /**
     * 消息回包结果
     * @return 错误code
     */
    public int getResultState() {
        // Reads the error code from bytes 8 to 11 of the reply.
        int errcode = TypeTransform.recvBufToInt(this.getResult(), 8, 4);
        return errcode;
    }

    // 回包内容总长度
    public int getResultLength() {
        // The total reply length sits in bytes 0 to 3.
        return TypeTransform.recvBufToInt(this.getResult(), 0, 4);
    }

    public byte[] getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
