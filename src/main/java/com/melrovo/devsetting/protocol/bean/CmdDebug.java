/*
 * Debug command holding a status, an enable flag that starts false and a debug code, each set and
 * read through plain accessors.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdDebug extends CmdData {

	/**
	 * Status is left out of toString, so logs show only the flag and the code.
	 */
	private int status;
	private boolean debugEnable=false;
	private String debugCode;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isDebugEnable() {
		return debugEnable;
	}

	public String getDebugCode() {
		return debugCode;
	}

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

	public void setDebugCode(String debugCode) {
		this.debugCode = debugCode;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(100);
		builder.append("CmdDebug{").append(super.toString());
		builder.append("debugEnable = ").append(debugEnable).append(",");
		builder.append("debugCode = ").append(debugCode).append(",");
		builder.append("}");
		return builder.toString();

	}
}
