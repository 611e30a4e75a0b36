/*
 * Fault report carrying a device serial number, main and sub fault codes and two descriptions. The
 * three-argument constructor reads the serial from SDKApi and passes 81 to CmdData. The
 * no-argument constructor leaves every field to the setters.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.protocol.CmdData;

/**
 * 类CmdAlarmReport.java的实现描述：显示终端报警数据
 * 
 */
public class CmdAlarmReport extends CmdData {
	private String identifyCode;//设备唯一识别码SerialNumber
	private int errMainCode;//故障大类
	private int errSubCode;//故障细类
	/**
	 * The descriptions default to empty strings, so callers and toString see "" rather than null
	 * when they are not set.
	 */
	private String errDesc = "";//故障描述1
	private String errSubDesc = "";//故障描述2
	private int terId;

	public CmdAlarmReport() {
		super();
	}
	public CmdAlarmReport(int mainCode,int subCode,String desc) {
		super(81);
		// The serial is fetched once, at construction, and errSubDesc stays "" on this path.
		identifyCode = SDKApi.getApi().getSerialNumber();
		errMainCode = mainCode;
		errSubCode = subCode;
		errDesc = desc;
	}
	public int getTerId() {
		return terId;
	}

	public void setTerId(int terId) {
		this.terId = terId;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public void setErrMainCode(int errMainCode) {
		this.errMainCode = errMainCode;
	}

	public void setErrSubCode(int errSubCode) {
		this.errSubCode = errSubCode;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	public void setErrSubDesc(String errSubDesc) {
		this.errSubDesc = errSubDesc;
	}

	public String getIdentifyCode() {
		return identifyCode;
	}

	public int getErrMainCode() {
		return errMainCode;
	}

	public int getErrSubCode() {
		return errSubCode;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public String getErrSubDesc() {
		return errSubDesc;
	}

	@Override
	public String toString() {
		super.toString();
		// terId is not part of this text, and the command slot is always empty.
		return "CmdAlarmReport" +
				"[" +
				"command = " +
				"" +
				",identifyCode = " +
				identifyCode +
				",errMainCode = " +
				errMainCode +
				",errSubCode = " +
				errSubCode +
				",errDesc = " +
				errDesc +
				",errSubDesc = " +
				errSubDesc +
				"};";
	}
}
