/*
 * Base type for EHOME binary command packets. Subclasses override getCommandData to pack their
 * fields, create to parse a received buffer, and getReceivedLength to give the expected reply
 * size. The protected helpers use TypeTransform to copy converted ints, longs and strings into a
 * buffer at an offset, or to read 4-byte ints and strings back. The defaults here build an empty
 * packet, write nothing and parse nothing.
 */
package com.melrovo.common.download;

import com.melrovo.common.utils.TypeTransform;
import com.melrovo.log.Logger;

public class EhomeCmdData {
    private static final Logger LOGGER = Logger.getLogger(EhomeCmdData.class.getSimpleName(), "EHOME");
    /**
     * CMD, 定义无效的类型
     */
    public static final int OSI_ERROR = (-1);
    /**
     * CMD,	定义操作成功的类型码
     */
    public static final int OSI_OK = 0;
    /**
     * 1 Y	4 字节	消息包体长度
     * 2 Y	2 字节	返回错误码（0表示操作成功）
     * 3 N	22字节	资源保留
     * 4  N	4 字节	CheckSum 校验位
     */
    public static final int FOUR_BYTE_SIZE = Integer.SIZE / Byte.SIZE;
    /**
     * uint32[2]	8 字节	透传命令－２个无符号整形
     */
    public static final int EIGHT_BYTE_SIZE = FOUR_BYTE_SIZE * 2;
    /**
     * uint8[16]	16 字节	透传命令-字符串类型
     */
    public static final int SIXTEEN_BYTE_SIZE = EIGHT_BYTE_SIZE * 2;
    /**
     * 20 字节
     */
    public static final int TWEENTY_BYTE_SIZE = 20;
    /**
     * uint32[6]	24 字节	透传命令－３个无符号整形 + 3个64位无符号整形
     */
    public static final int TWEENTY_FOUR_BYTE_SIZE = EIGHT_BYTE_SIZE * 3;
    //帧内容长度(帧数 * 每帧数据长度)
    public static final int THIRTY_TWO_BYTE_SIZE = TWEENTY_FOUR_BYTE_SIZE + EIGHT_BYTE_SIZE;
    /**
     * 64 字节
     */
    public static final int SIXTY_FOUR_BYTE_SIZE = 64;

    /**
     * Stays 0 when the object is built with the no-argument constructor.
     */
    private int command;
    /**
     * Expected reply size. CmdInfoHead and GetXmlDataCmd override getReceivedLength instead of
     * setting this field.
     */
    private int receivedLength = 20;
    /**
     * Starts true. Here it is only stored and returned, and setCheckData returns this for
     * chaining.
     */
    private boolean checkData = true;


    public EhomeCmdData() {
    }

    public EhomeCmdData(int command) {
        this.command = command;
    }

    public int getReceivedLength() {
        return receivedLength;
    }

    public EhomeCmdData setReceivedLength(int receivedLength) {
        this.receivedLength = receivedLength;
        return this;
    }

    public int getCommand() {
        return command;
    }

    public EhomeCmdData setCommand(int command) {
        this.command = command;
        return this;
    }


    public boolean isCheckData() {
        return checkData;
    }

    public EhomeCmdData setCheckData(boolean checkData) {
        this.checkData = checkData;
        return this;
    }

    @Override
    public String toString() {
        return "command[0x" + Integer.toHexString(getCommand()) + "]";
    }

    /**
     * Returns an empty array, so a subclass that does not override this packs no bytes.
     */
    public byte[] getCommandData() {
        return new byte[0];
    }

    protected byte[] createHead(int len) {
        byte[] cmdData = new byte[len];
        return cmdData;
    }

    /**
     * Sizes the zeroed buffer from getReceivedLength(), which dispatches to any subclass override.
     */
    protected byte[] createHead() {
        return createHead(getReceivedLength());
    }

    /**
     * Returns 0 without touching sendData.
     */
    public int setCommandData(byte[] sendData, int off) {
        return 0;
    }

    /**
     * Copies len bytes from the start of the converted array. If len is larger than that array, or
     * the copy runs past the end of sendData, arraycopy throws.
     */
    protected void intToSendBuffer(byte[] sendData, int data, int off, int len) {
        byte[] byteData = TypeTransform.intToByteArray(data);
        System.arraycopy(byteData, 0, sendData, off, len);
    }

    protected void stringToSendBuffer(byte[] sendData, String data, int off) {
        // A null string leaves its bytes in sendData unchanged.
        if (data == null) {
            return;
        }
        byte[] byteData = TypeTransform.stringToByteArray(data);
        // arraycopy checks bounds before it copies, so a string too long for the space left is
        // logged and skipped entirely, and the buffer stays as it was.
        try {
            System.arraycopy(byteData, 0, sendData, off, byteData.length);
        } catch (IndexOutOfBoundsException e) {
            LOGGER.e("stringToSendBuffer:arraycopy OutOfBoundsException! ");
        }
    }

    protected void longToSendBuffer(byte[] sendData, long data, int off, int len) {
        byte[] byteData = TypeTransform.longToByteArray(data);
        System.arraycopy(byteData, 0, sendData, off, len);
    }

    protected void htonlIntToByteArray(byte[] sendData, int data, int off, int len) {
        byte[] byteData = TypeTransform.htonlIntToByteArray(data);
        System.arraycopy(byteData, 0, sendData, off, len);
    }

    /**
     * Reads 4 bytes at off through recvBufToInt2, the reader CmdInfoHead pairs with the htonl
     * writer. byteToInt below uses recvBufToInt for the plain fields.
     */
    protected int byteToHtonlInt(byte[] recvData, int off) {
        int data;
        data = TypeTransform.recvBufToInt2(recvData, off, FOUR_BYTE_SIZE);
        return data;
    }

    protected int byteToInt(byte[] recvData, int off) {
        int data;
        data = TypeTransform.recvBufToInt(recvData, off, FOUR_BYTE_SIZE);
        return data;
    }

    protected String byteToString(byte[] recvBuf, int off, int len) {
        String data;
        data = TypeTransform.recvBufToString(recvBuf, off, len);
        return data;
    }


    /**
     * Default ignores the buffer. Subclasses that decode replies override this.
     */
    public void create(byte[] result) {
    }
}
