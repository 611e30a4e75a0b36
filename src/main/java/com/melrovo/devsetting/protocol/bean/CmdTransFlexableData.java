/*
 * Carries a free-form command: cmdType names it and tranData holds its payload as a string. A
 * nested Result collects the reply's code and message. Result's setters return the same object, so
 * a reply can be built in one chain and turned into JSON.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;
import com.google.gson.Gson;

public class CmdTransFlexableData extends CmdData {
    private static final String TAG = "CmdTransFlexableData";
    private String cmdType;
    private String tranData;
    /**
     * Starts as an empty Result, so getResultString returns a usable object until a caller
     * replaces it.
     */
    private Result resultString = new Result();

    public CmdTransFlexableData() {
        super();
    }

    public void setResultString(Result resultString) {
        this.resultString = resultString;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getTranData() {
        return tranData;
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    public Result getResultString() {
        return resultString;
    }

    public static class Result {
        private String cmdType;
        private int resultCode;
        private String resultMsg;

        public Result() {

        }

        /**
         * The cmdId accessors read and write the cmdType field, so the JSON output uses the key
         * cmdType.
         */
        public String getCmdId() {
            return cmdType;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public Result setCmdId(String cmdType) {
            this.cmdType = cmdType;
            return this;
        }

        public Result setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Result setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
            return this;
        }

        /**
         * Gson writes field names as keys and leaves out nulls by default. For example, new
         * Result().setCmdId("a").setResultCode(0) gives {"cmdType":"a","resultCode":0}.
         */
        public String getJsonString() {
            Gson json = new Gson();
            return json.toJson(this);
        }
    }
}
