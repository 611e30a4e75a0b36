/*
 * Pairs a command number with an error code for that command, on top of the shared CmdData fields.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdErrorCode extends CmdData {
    private int command;
    /**
     * Starts at 0, the value a new object reports until setErrorCode runs.
     */
    private int errorCode = 0;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Only errorCode is printed after the parent's text; command does not appear in the log
        // line.
        StringBuilder builder = new StringBuilder(100);
        builder.append("CmdErrorCode{");
        builder.append(super.toString());
        builder.append("errorCode = ");
        builder.append(errorCode);
        builder.append(",");
        builder.append("}");
        return builder.toString();
    }
}
