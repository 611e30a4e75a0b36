package com.dalmedor.protocol.ehome.data;

import com.melrovo.common.download.EhomeCmdData;

/**
 * Header of a binary message the device sends over ISUP 4.0: the total length (header included)
 * and the command, as 4-byte big-endian ints, then reserved bytes up to {@link #getReceivedLength()}.
 */
public class EhomeCmdHeader extends EhomeCmdData {
    private int dataLen;

    public EhomeCmdHeader setEhomeCommonCmd(int cmd) {
        setCommand(cmd);
        return this;
    }

    public EhomeCmdHeader setDataLen(int dataLen) {
        this.dataLen = dataLen;
        return this;
    }

    @Override
    public byte[] getCommandData() {
        byte[] head = createHead();
        htonlIntToByteArray(head, dataLen, 0, FOUR_BYTE_SIZE);
        htonlIntToByteArray(head, getCommand(), FOUR_BYTE_SIZE, FOUR_BYTE_SIZE);
        return head;
    }
}
