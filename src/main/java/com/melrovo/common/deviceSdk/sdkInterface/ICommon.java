/*
 * Declares one query: whether multiple registration protocols are supported.
 */
package com.melrovo.common.deviceSdk.sdkInterface;

public interface ICommon {

    /**
     * 是否支持多种注册协议
     * @return true-支持，false-不支持
     */
    boolean isSupportMuilProtocol();
}
