/*
 * Shared constants: product type codes, model number strings, platform version strings, default
 * volume, backlight and protection values, and the configuration file path.
 */
package com.melrovo.common.constant;

/**
 * <p>
 * Name： Constant.java
 */
public class Constant {

    //产品类型
    public static final String PRODUCT_TYPESCEEN="0";
    /**
     * Product types are kept as the decimal strings "0", "1" and "2", so they are compared with
     * equals and not with ==.
     */
    public static final String PRODUCT_TYPEEBOARD="1";
    public static final String PRODUCT_TYPEBOX="2";



    public static final String CHAOBAO_MODEL_NUMBER = "70086";
    public static final String MCU_MODEL_NUMBER = "70138";
    public static final String RK3288_MODEL_NUMBER = "70165";
    public static final String ALARM_MODEL_NUMBER = "70161";



    public static final int TIME_SLEEP = 100;

    public static final String MSTAR_VERSION = "4.4.2";
    public static final String RK_VERSION = "6.0.1";


    /**
     * Volume and backlight defaults are plain ints with no unit stated here.
     */
    public static final int DEFALUT_VOLUME = 50;
    public static final int DEFALUT_BACKLIGHT = 60;

    //默认保护值
    public static final int DEFAULT_PROTECTED_VALUE = 55;

    //默认背光模式
    public static final int DEFAULT_BACKLIGHT_MODEL = 2;

    //默认背光开启状态
    public static final int DEFAULT_BACKLIGHT_ENABLE = 0;

    //默认背光水平
    public static final int DEFAULT_BACKLIGHT_LEVEL = 50;

    //默认logo显示状态
    public static final boolean DEFAULT_LOGO_STATE = true;

    //默认安全值
    public static final int DEFAULT_SECURITY_VALUE = 50;


    // 配置文件路径
    public static final String CONFIG_PATH = "/secret/dmb/config";




    public static final String ISAPI = "/ISAPI";

    public static final String PRODUCT_RK3288_BOX = "rk3288_hikbox";



}
