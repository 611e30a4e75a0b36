package com.melrovo.isup.download;

/***
 * 下载状态及其描述
 */
public enum DownStat {
    //无效状态
    DOWNLOAD_INVAILD,
    //下载成功
    DOWNLOAD_SUCCESS,
    //下载失败
    DOWNLOAD_FAILED,
    //空间不足，下载失败
    DOWNLOAD_SPACE_NOT_ENOUGH,
    //服务器取消时间表，下载失败
    DOWNLOAD_CANCEL_SCHEDULE,
    //停止接收，避免网络阻塞
    DOWNLOAD_SEND_MATERIAL,
    //接受数据长度失败
    DOWNLOAD_RECV_LEN_FAILED,
    //接收数据失败(正常情况为数据不足)
    DOWNLOAD_RECV_DATA_FAILED,
    //正在服务器取消插播,下载失败
    DOWNLOAD_CANCEL_INSERT,
    //设备资源不足，不能进行下载
    DOWNLOAD_RECV_BUSY,
}
