/*
 * Holds the numeric command IDs exchanged between server and terminal, prefixed S2C or C2S, plus
 * string action names for operations such as playback, power and plan switching. It holds only
 * public static final constants and no behaviour. Because these are compile-time constants, Java
 * copies their values into each class that uses them, so changing a value needs every dependent
 * class recompiled. The int IDs shown are all distinct, but nothing enforces this, so a new ID
 * must be checked against every existing one.
 */
package com.melrovo.devsetting.protocol;

public class Cmd {
	public static final int CMD_S2C_TIME_ADJUST = 1;
	public static final int CMD_S2C_NTP_TIMEADJUST = 2;
	public static final int CMD_S2C_SEND_ERRCODE = 3;
	public static final int CMD_S2C_POST_SCHEDULE = 4;
	public static final int CMD_S2C_CANCEL_SCHEDULE = 5;
	public static final int CMD_S2C_SET_IPCINFO = 6;
	public static final int CMD_S2C_GET_IPCINFO = 7;
	public static final int CMD_S2C_VERSIONUPGRADE = 8;
	public static final int CMD_S2C_POST_SWITCHPLAN = 9;
	/**
	 * The IDs are not contiguous. After 9 the numbering resumes at 16, and 26 to 31 and 42 to 47
	 * are likewise unused here.
	 */
	public static final int CMD_S2C_GET_SWITCHPLAN = 16;
	public static final int CMD_S2C_POST_VOLUMEPLAN = 17;
	public static final int CMD_S2C_GET_VOLUMEPLAN = 18;
	public static final int CMD_S2C_POST_INPUTPLAN = 19;
	public static final int CMD_S2C_GET_INPUTPLAN = 20;
	public static final int CMD_S2C_SET_ADB_CFG = 21;
	public static final int CMD_S2C_GET_ADB_CFG = 22;
	public static final int CMD_S2C_SET_TIEM_ZONE = 23;
	public static final int CMD_S2C_GET_TIME_ZONE = 24;
	public static final int CMD_S2C_SET_SADP = 25;
	public static final int CMD_S2C_GET_SADP = 32;
	
	public static final int CMD_S2C_SET_TERMINAL_IP = 33;
	public static final int CMD_S2C_GET_TERMINAL_IP = 34;
	
	public static final int CMD_S2C_SETPLAYERPARAM = 35;
	public static final int CMD_S2C_GET_DEFAULTPARAM = 36;
	
	/**
	 * A C2S ID sits inside the run of S2C IDs. Only the prefix marks the direction, not the
	 * numeric range.
	 */
	public static final int CMD_C2S_GET_WEATHERINFO = 37;
	public static final int CMD_S2C_SETSERVERADDR = 38;
	
	public static final int CMD_S2C_GET_REGSERVER = 39;
	public static final int CMD_S2C_GET_SCREENSHOT = 40;
	public static final int CMD_S2C_PUBLISH_SHOT_PIC = 41;
	
	public static final int CMD_C2S_GET_REPORT_STATUSE = 48;
	
	public static final int CMD_S2C_SET_CHARACTER = 52;
	public static final int CMD_S2C_PUBLISH_XML = 54;
	
	public static final int CMD_S2C_GET_COMPONENT = 55;
	public static final int CMD_S2C_COMPONENT_CONTROL = 56;
	/**
	 * Declared out of numeric order: 53 lies between CMD_S2C_SET_CHARACTER and
	 * CMD_S2C_PUBLISH_XML.
	 */
	public static final int CMD_S2C_GET_CHARACTER = 53;
	
	public static final int CMD_S2C_GET_WORKSTATUS = 57;
	
	/**
	 * The string names form a set separate from the int IDs. Only the quoted value is the text, so
	 * renaming a constant leaves the string unchanged, while editing a quoted value changes it at
	 * every use.
	 */
	public static final String INPUTPLAN_ENABLE = "inputPlanEnable";
	public static final String INPUTPLAN_DISABLE = "inputPlanDisable";
	public static final String SWITCHPLAN_ENABLE = "switchPlanEnable";
	public static final String SWITCHPLAN_DISABLE = "switchPlanDisable";
	public static final String SLEEP_PLAN = "sleepPlan";
	public static final String POWER_OFF = "powerOff";
	public static final String POWER_ON = "powerOn";
	public static final String TIMEONOFF = "timeOnOff";
	public static final String REBOOT = "reboot";//重启
	public static final String RESTRORCONFIG = "restoreConfig"; //恢复出厂设置
	public static final String VOLUMEPLAN_ENABLE = "volumePlanEnable";//使能定时音量
	public static final String VOLUMEPLAN_DISABLE = "volumePlanDisable";// 禁能定时音量
	public static final String SLEEP = "sleep"; //休眠
	public static final String WAKE = "wake"; //唤醒
	public static final String PUBLISH_SHOW = "publishStateShow"; //发布操作按钮可视化
	public static final String PUBLISH_HIDE = "publishStateHide"; //发布操作按钮不可视化
	public static final String SCREEN_OFF = "screenOff"; //关闭屏幕
	public static final String SCREEN_OM = "screenOn"; //打开屏幕
	public static final String NTP_TIME_ADJUST = "ntpTimeAdjust";
	public static final String START_PALY = "startPlay";
	public static final String STOP_PALY = "stopPlay";
	public static final String CANCEL_INSERT = "cancelInsert";
	public static final String INSERT = "insert";
	public static final String STOP_INSERT = "stopInsert";
	public static final String STOP_DOWN_SCHEDULE = "stopDownloadSchedule";
	public static final String PUSH_DYNAMIC_DATA = "pushDynamicData";

	/**
	 * The IDs 49 to 51 are declared below in descending order and fill the gap between 48 and 52.
	 */
	public static final int CMD_S2C_REPLACE_MATERIAL = 51;

	public static final int CMD_S2C_SET_TERMINAL_NAME = 50;//设置终端名称

	public static final int CMD_S2C_LOGOUT = 49;

	public static final int CMD_S2C_RETRANSMIT_TO_TERM = 64;//设置透传chanelid参数

	public static final int CMD_C2S_IPAG_SCREEN_SHOT = 65;//设置指定窗口截屏

	public static final int CMD_S2C_FLEXABLE_TRANS_WITH_RET = 66;//灵活设置透传

	public static final int CMD_S2C_PLAYCONTROL = 67;//播放设置

	public static final int CMD_S2C_TERMINALCONTROL = 68;//终端设置

	public static final int CMD_C2S_REGISTER = 80;//注册

	public static final int CMD_ALARM_UPLOAD = 81;//报警上传

	/**
	 * 69 fills the gap between 68 and 70, even though it is declared after 80 and 81.
	 */
	public static final int CMD_S2C_SET_QUEUE_INFO = 69;//客户信息叫号功能设置
	public static final int CMD_S2C_EZSDK_SCHEDULE_RELEASE = 82;
	/**
	 * A separate ID from CMD_S2C_PLAYCONTROL (67), not an alias of it.
	 */
	public static final int CMD_S2C_PLAYCONTROL_HIGHVERSION = 70;// 播放设置，高版本

	public static final int CMD_S2C_EZSDK_INSERT = 83;// 插播日程

	public static final int CMD_S2C_EZSDK_SCREENSHOT = 84;// 设置日程截屏

	public static final int CMD_S2C_EZ_INSERT = 72;// EZSDK插播功能

	public static final int CMD_S2C_EZ_SCREEN_SHOT = 71;// 灵活设置原图截图
	public static final int CMD_S2C_EZ_POST_SCHEDULE = 73;// 下发文件播放

	public static final int CMD_S2C_REPORT_TERMINAL_STATUSE = 85;// 上报终端状态

}
