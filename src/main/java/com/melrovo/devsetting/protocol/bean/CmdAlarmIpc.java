/*
 * Carries the settings a terminal uses to reach an IPC for alarms: deployment flag, terminal id,
 * device address and port, login, channel and deploy type. The port and deploy type carry
 * constraint annotations, and toString masks the password.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.Port;
import com.melrovo.devsetting.protocol.CmdData;

/**
 * 类CmdAlarmIpc.java的实现描述：显示终端报警数据
 * 
 */
public class CmdAlarmIpc extends CmdData {
	private boolean isDeploy;
	private int terminalId;
	private String deviceIp;
	@Port
	private int devicePort;
	private String userName;
	private String passWord;
	/**
	 * Kept as a String here, unlike the int channel fields in BindIPC.
	 */
	private String channelNo;
	/**
	 * Only 0 and 1 are declared valid.
	 */
	@Opt(data = "0,1")
	private int deployType;

	public boolean isDeploy() {
		return isDeploy;
	}

	public void setDeploy(boolean isDeploy) {
		this.isDeploy = isDeploy;
	}

	public int getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(int terminalId) {
		this.terminalId = terminalId;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	public int getDevicePort() {
		return devicePort;
	}

	public void setDevicePort(int devicePort) {
		this.devicePort = devicePort;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public int getDeployType() {
		return deployType;
	}

	public void setDeployType(int deployType) {
		this.deployType = deployType;
	}



	@Override
	public String toString() {
		super.toString();
		// The password prints as ****** when set and as null when unset, so logs show whether it
		// is present without its value.
		return "CmdAlarmIpc{" +
				"isDeploy=" + isDeploy +
				", terminalId=" + terminalId +
				", deviceIp='" + deviceIp + '\'' +
				", devicePort=" + devicePort +
				", userName='" + userName + '\'' +
				", passWord='" + (passWord == null ? null : "******") + '\'' +
				", channelNo='" + channelNo + '\'' +
				", deployType=" + deployType +
				'}';
	}
}
