/*
 * Builds a minimal 20-byte command packet without extending EhomeCmdData. createHead writes the
 * total length into bytes 0 to 3 and the command code into bytes 8 to 11, leaving the rest zero.
 * Subclasses can fill further fields with the protected string and long writers.
 */
package com.melrovo.common.download;

import com.melrovo.common.utils.TypeTransform;

public class CommandData {
    /**
     * Default expected reply size. setReceivedLength replaces it and returns this for chaining.
     */
    private int receivedLength = 20;
    private int command;

    public CommandData(int command) {
        this.command = command;
    }

    public int getReceivedLength() {
        return receivedLength;
    }

    public CommandData setReceivedLength(int receivedLength) {
        this.receivedLength = receivedLength;
        return this;
    }

    public int getCommand() {
        return command;
    }

    public CommandData setCommand(int command) {
        this.command = command;
        return this;
    }

    @Override
    public String toString() {
        return "command[0x" + Integer.toHexString(getCommand()) + "]";
    }

    /**
     * 获取数据
     * @return
     */
    public byte[] getCommandData() {
        // For command 0x10 the result is 20 bytes, with 20 encoded at offset 0, 0x10 at offset 8
        // and zeros elsewhere.
        return createHead(20);
    }

    protected byte[] createHead(int length) {
        byte[] cmdData = new byte[length];
        intToSendBuffer(cmdData, length, 0, 4);
        intToSendBuffer(cmdData, command, 8, 4);
        return cmdData;
    }

    /**
     * length must not exceed the size of the converted array, and offset plus length must fit in
     * sendBuffer, or arraycopy throws.
     */
    public void intToSendBuffer(byte[] sendBuffer, int value, int offset, int length) {
        byte[] temp = TypeTransform.intToByteArray(value);
        System.arraycopy(temp, 0, sendBuffer, offset, length);
    }

    /**
     * @param sendBuffer 数据byte数组
     * @param value      转化为string型数据
     * @param offset     byte数组偏移量
     */
    protected void stringToSendBuffer(byte[] sendBuffer, String value, int offset) {
        if (value == null) {
            return;
        }
        // No exception is caught here, so a string longer than the space left after offset makes
        // arraycopy throw IndexOutOfBoundsException to the caller.
        byte[] temp = TypeTransform.stringToByteArray(value);
        System.arraycopy(temp, 0, sendBuffer, offset, temp.length);
    }

    /**
     * @param sendBuffer 数据byte数组
     * @param value      转化为long型数据
     * @param offset     byte数组偏移量
     * @param length     截取的数组长度
     */
    protected void longToSendBuffer(byte[] sendBuffer, long value, int offset, int length) {
        byte[] temp = TypeTransform.longToByteArray(value);
        System.arraycopy(temp, 0, sendBuffer, offset, length);
    }
}
