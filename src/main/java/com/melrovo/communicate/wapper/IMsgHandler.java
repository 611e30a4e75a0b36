/*
 * Defines the contract for protocol wrappers: init, register, unregister, stop, release, trigger
 * and listener setup are abstract. Binary upload, binary-string send and ISAPI send default to
 * returning 0, and protocol() defaults to UNKNOW, so a subclass overrides only the transports it
 * supports.
 */
package com.melrovo.communicate.wapper;

import android.content.Context;

import com.melrovo.communicate.bean.BinaryBean;

public abstract class IMsgHandler {
    public abstract int init(Context context, String params);

    public abstract int register(String regInfo);

    public abstract int unregister();

    public abstract int stop();

    public abstract void release();

    public abstract void trigger(String eventType, String eventMap);

    /**
     * trigger 的调用后 抓拍/录像/其他操作获取图片，视频，录音等二进制数据
     * 通知服务端进行文件上传
     */
    public abstract void setMsgEventListener(IMsgEventListener msgEventListener);

    public int uploadBinary(BinaryBean bean) {
        return 0;
    }

    public int sendBinaryString(String binaryStr) {
        return 0;
    }

    /**
     * 发送 ISAPI 数据
     */
    public int sendIsapi(String isapiJsonStr) {
        return 0;
    }

    /**
     * 返回协议名称
     */
    public String protocol() {
        return "UNKNOW";
    }
}
