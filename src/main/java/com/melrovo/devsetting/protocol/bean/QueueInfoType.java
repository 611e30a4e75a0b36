package com.melrovo.devsetting.protocol.bean;

/**
 * Declaration order sets ordinal(), with INVAILD_INFO_TYPE at 0. Inserting or reordering constants
 * shifts every value after it.
 */
public enum  QueueInfoType {
    INVAILD_INFO_TYPE,          // 未知的字段类型
    DATA_INFO_TYPE,             // 数据
    COMMAND_INFO_TYPE,          // 命令
    COMMAND_DYNAMIC_CANCEL,     // 取消动态图片上屏
    COMMAND_CAPTURE_PIC_START,  // 开启抓拍人像
    COMMAND_CAPTURE_PIC_CANCEL, // 关闭抓拍人像
    OTHER_INFO_TYPE             // 其它
}
