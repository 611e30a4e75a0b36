package com.melrovo.common.deviceSdk.sdkInterface;

import com.hikvision.dmb.EthernetConfig;

/**
 * Network queries. getOptimalIp returns a single address even when reserved, static and DHCP
 * addresses are all present.
 */
public interface INetwork {
    /**
     * 获取视频网络数据
     * @return
     */
    EthernetConfig getEthernetConfig();

    /**
     * 修改设备识别码
     * @param config    网络配置信息
     */
    int updateDevInfo(EthernetConfig config);

    /**
     * 获取连接平台的ip。
     * 设备可能存在预留ip、静态ip、dhcp获取的ip,返回的ip为设备连接平台的ip。
     * @return ip
     */
    String getOptimalIp();
}
