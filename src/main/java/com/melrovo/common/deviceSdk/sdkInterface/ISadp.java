package com.melrovo.common.deviceSdk.sdkInterface;

/**
 * SADP service control. getSadpEnable reports 1 or 2, not 0 or 1, and the password calls return 0
 * on success.
 */
public interface ISadp {

    /**
     * 开启SADP监听服务
     */
    int startSadp(String devCode);

    /**
     * 关闭SADP监听服务
     */
    void stopSadp();

    /**
     * 设置sadp使能，异步执行。
     * @param devCode 设备识别码
     * @param enable  true 使能sadp
     *                false 屏蔽sadp
     * @return
     */
    int setSadpEnable(String devCode, boolean enable);

    /**
     * 获取sadp使能状态
     * @return 1 使能sadp
     *          2 屏蔽sadp
     */
    int getSadpEnable();

    /**
     * 设备是否激活
     * @return true 激活
     *         false 没有激活
     */
    boolean isActivate();

    /**
     * 密码验证
     * @param devPassword 设备密码
     * @return 0 表示密码验证通过
     */
    int passwordVerifiers(String devPassword);

    /**
     * 设备密码修改
     * @param devCode 设备识别码
     * @return 0 表示设备密码修改成功
     */
    int modifyPassword(String devCode);

    /**
     * 获取设备密码
     * @return 设备密码
     */
    String getPassword();

    boolean recovery();

    boolean isOnline();
}
