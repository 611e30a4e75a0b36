/*
 * Base type for command payloads. It carries the command ID, operation type, statuses, source and
 * the raw source object, and every one of these fields is marked to be left out of fastjson
 * serialization. toXmlString, checkCmdData and checkSendData return fixed defaults here, and
 * setOptType returns the instance so calls can be chained.
 */
package com.melrovo.devsetting.protocol;

import com.alibaba.fastjson.annotation.JSONField;

public class CmdData {
	public static final int CMD_XML = 1;
	public static final int CMD_JSON = 2;
	public static final int OPT_NULL = 0;
	public static final int OPT_GET = 1;
	public static final int OPT_SET = 2;
	public static final int OPT_POST = 3;
	public static final int OPT_DELETE = 4;
	
	@JSONField(serialize = false)
	protected int optType;
	
	/**
	 * Defaults to -1 when the no-argument constructor is used. No ID in Cmd uses -1, since those
	 * start at 1.
	 */
	@JSONField(serialize = false)
	protected int cmdId = -1;
	
	@JSONField(serialize = false)
	protected int cmdStatus = 0;
	
	@JSONField(serialize = false)
	protected int subcmdStatus = 0;
	
	@JSONField(serialize = false)
	private Object sourceData;
	
	@JSONField(serialize = false)
	protected int source;
	
	public Object getSourceData() {
		return sourceData;
	}

	public void setSourceData(Object sourceData) {
		this.sourceData = sourceData;
	}

	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}
	
	public void setSource(int source) {
		this.source = source;
	}
	
	public CmdData() {}
	
	public CmdData(int cmdId) {
		this.cmdId = cmdId;
	}
	
	public int getOptType() {
		return optType;
	}
	
	public CmdData setOptType(int optType) {
		this.optType = optType;
		return this;
	}
	
	public int getCmdId() {
		return cmdId;
	}
	
	public int getCmdStatus() {
		return cmdStatus;
	}
	
	public void setCmdStatus(int cmdStatus) {
		this.cmdStatus = cmdStatus;
	}
	
	public int getSource() {
		return source;
	}
	
	/**
	 * Returns an empty string for every instance of this base class.
	 */
	public String toXmlString() {
		return "";
	}
	
	public String checkCmdData() {
		return null;
	}
	
	public String checkSendData() {
		return null;
	}
	
	@Override
	public String toString() {
		// Only two fields appear, for example "(cmdId = 4, cmdStatus = 0)".
		return "(cmdId = " + cmdId + ", cmdStatus = " + cmdStatus  + ")";
	}
	
	
	public int getSubcmdStatus() {
		return subcmdStatus;
	}
	
	public void setSubcmdStatus(int subcmdStatus) {
		this.subcmdStatus = subcmdStatus;
	}
}
