package com.melrovo.devsetting.storage.custom.bean.ipc;

/**
 * INVALID takes ordinal 0, so MAIN is 1 here but 0 in IPC.StreamType.
 */
public enum STREAM_TYPE {
    INVALID,        // 非法数据
    MAIN,           // 主码流
    SUB,            // 子码流
    THIRD,          //第三码流
}
