/*
 * Capability description for deploy info, with field names matching those of CmdAlarmIpc. Each
 * field is a String preset to a constraint descriptor. isDeploy lists the options true and false,
 * and every other field carries min 1 and max 1. Setters can replace any descriptor.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdDeployInfoListCap extends CmdData {

	/**
	 * These are text even where CmdAlarmIpc uses boolean or int, because they hold descriptors
	 * rather than values.
	 */
	private String isDeploy="{@opt:[true,false]}";//表示终端是否部署了智能监测设备
	private String terminalId="{@min:1,@max:1}";
	private String deviceIp="{@min:1,@max:1}";//IPC的IP 地址
	private String devicePort="{@min:1,@max:1}";//IPC的端口
	private String userName="{@min:1,@max:1}";;//IPC的用户名
	private String passWord="{@min:1,@max:1}";;//IPC的密码
	private String channelNo="{@min:1,@max:1}";;//IPC设备的通道号
	private String deployType="{@min:1,@max:1}";;

	public String getIsDeploy() {
		return isDeploy;
	}

	public void setIsDeploy(String isDeploy) {
		this.isDeploy = isDeploy;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	public String getDevicePort() {
		return devicePort;
	}

	public void setDevicePort(String devicePort) {
		this.devicePort = devicePort;
	}

	/**
	 * Accessors for user name, password and channel use Deploy or Device prefixes unlike their
	 * fields. Getter and setter also differ: getDeployUserName pairs with setDeviceUserName, so
	 * callers must use these exact names.
	 */
	public String getDeployUserName() {
		return userName;
	}

	public void setDeviceUserName(String userName) {
		this.userName = userName;
	}

	public String getDevicePassWord() {
		return passWord;
	}

	public void setDevicePassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getDeviceChannelNo() {
		return channelNo;
	}

	public void setDeviceChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getDeployType() {
		return deployType;
	}

	public void setDeployType(String deployType) {
		this.deployType = deployType;
	}

	@Override
	public String toString() {
		// The password descriptor is left out of this text, while the other fields are printed in
		// order.
		StringBuilder builder = new StringBuilder(100);
		builder.append("DeployInfoListCap{").append(super.toString());
		builder.append("DeployInfo{").append(":");
		builder.append("isDeploy = ").append(isDeploy).append(",");
		builder.append("terminalId = ").append(terminalId).append(",");
		builder.append("deviceIp = ").append(deviceIp).append(",");
		builder.append("devicePort = ").append(devicePort).append(",");
		builder.append("userName = ").append(userName).append(",");
		builder.append("channelNo = ").append(channelNo).append(",");
		builder.append("deployType = ").append(deployType).append(",");
		builder.append("}");
		builder.append("}");
		return builder.toString();
	}
}
