/*
 * Extends the progress value with the identifiers of one update job and turns them into an 84-byte
 * command payload, built by an anonymous CommandData, for PlatProgressReport to send over its
 * socket. The main progress field also carries completion (100) and the error codes 101 to 108
 * declared here, which the reporter writes into it in place of the progress.
 */
package com.melrovo.common.download.http.entity;

import com.melrovo.common.download.CommandData;

public class HttpProgressCommand extends ProgressInfo {
    private int terId;
    private String identifyCode;
    private int updateType;
    private int promgramId;

    public static final int OPERA_COMPLETE  = 100;
    /**
     * 101代表异常
     */
    public static final int ERROR_EXCEPTION  = 101;
    public static final int ERROR_UNZIP_FAILE = 102;
    public static final int ERROR_OUTLINE = 103;
    public static final int ERROR_REJECT  = 104;
    public static final int ERROR_NETWORK_ERROR  = 105;
    public static final int ERROR_HEART_BEAT  = 106;
    public static final int ERROR_FAIL = 107;
    public static final int ERROR_STOP = 108;

    public void setTerId(int terId) {
        this.terId = terId;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setPromgramId(int promgramId) {
        this.promgramId = promgramId;
    }

    /**
     * Each call builds a new zero-filled 84-byte array. terId goes at offset 0, identifyCode is
     * written from offset 4, updateType at 36, the program id at 40, main progress at 44 and sub
     * progress at 48, each integer taking 4 bytes; bytes from 52 onward stay zero. The fields are
     * read when getCommandData runs, so setter changes show up on the next getByteData.
     */
    private CommandData commandData = new CommandData(0x10014) {
        @Override
        public byte[] getCommandData() {
            byte[] commandData = new byte[84];
            intToSendBuffer(commandData, terId,0,4);
            stringToSendBuffer(commandData, identifyCode, 4);
            intToSendBuffer(commandData, updateType,36,4);
            intToSendBuffer(commandData, promgramId,40,4);
            intToSendBuffer(commandData, getMainPro(),44,4);
            intToSendBuffer(commandData, getSubPro(),48,4);
            return commandData;
        }
    };

    @Override
    public byte[] getByteData() {
        return commandData.getCommandData();
    }

    @Override
    public String toString() {
        super.toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HttpProgressCommand[");
        stringBuilder.append("terId = ").append(terId).append(",identifyCode = ").append(identifyCode);
        stringBuilder.append(",updateType = ").append(updateType).append(",promgramId = ").append(promgramId).
                append(",mainPro = ").append(getMainPro()).append(",subPro = ").append(getSubPro()).append("};");
        return stringBuilder.toString();
    }
}
