package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * A pass-through JSON command {"cmd": id, "data": {...}} and its result.
 */
public class TransFlexableDataParam extends ServerData {
    private String tranData;
    private Result retResult = new Result();

    public String getTranData() {
        return tranData;
    }

    public Result getRetResult() {
        return retResult;
    }

    public void setRetResult(Result retResult) {
        this.retResult = retResult;
    }

    public static class Result {
        private int cmdId;
        private int resultCode;
        private String resultMsg;

        public void setCmdId(int cmdId) {
            this.cmdId = cmdId;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }
    }
}
