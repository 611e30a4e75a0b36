package com.hikvision.common;

import com.hikvision.bean.EhomeRetResult;
import com.hikvision.ehome.EhomeRegPara;
import com.hikvision.isup5.DataCallback;
import com.hikvision.isup5.bean.IsupAlarmParam;

/**
 * Device-side SDK contract covering registration parameters, SDK setup and teardown, the client
 * connection, the data callback and the alarm client.
 */
public interface INetworkSdk {

	/**
	 * 获取当前注册至中心的配置
	 */
	public EhomeRegPara getRegParm();
	
	/**
	 * 设置当前要注册至中心的配置参数
	 *
	 * @param registerPara 注册配置参数
	 * @return true 设置成功
	 */
	public boolean setRegParam(EhomeRegPara registerPara);
	
	/**
	 * 初始化SDK
	 * @param enablePrivate = 1初始化私有协议 0不初始化私有协议
	 * @param enableISAPI = 1初始化ISAPI协议 0不初始化ISAPI协议
	 */
	public boolean initSdk(int enablePrivate, int enableISAPI);
	
	public boolean destorySdk();
	
	public int initClient();
	public boolean connectToServer();
	public boolean sendPublish();
	
	public boolean isOnline();
	
	public boolean destroyClient();
	
	public int getLastError();
	
	public String getSdkVersion();
	
	/**
	 * 注册数据通信回调函数
	 * @param dataCallback - 数据通信回调函数
	 * @return true:成功，false:失败
	 */
	public boolean registerDataCallback(DataCallback dataCallback);
	
	/**
	 * 取消注册数据通信回调函数
	 * @return true:成功，false:失败
	 */
	public boolean unregisterDataCallback();
	
	/**
	 * 主动发送报警消息至平台/客户端
	 * @return 返回的实例化类中包含平台应答数据，返回的错误信息
	 */
	public EhomeRetResult senAlarm(byte[] cmpXml, final int length, final boolean isHttp);
	
	/**
	 * alarmParam configures the separate alarm client, which destoryAlarmClient tears down.
	 */
	public int initAlarmClient(IsupAlarmParam alarmParam);
	
	/**
	 * @return true = 销毁成功 false = 销毁失败
	 */
	public boolean destoryAlarmClient();
}
