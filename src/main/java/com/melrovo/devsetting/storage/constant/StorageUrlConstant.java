/*
 * Holds the string paths under which setting, player, common and service parameters are addressed
 * in the storage file. Every value has three slash-separated segments: a group (setting, player,
 * common or service), a form segment (structure, int, boolean or string) and a name. The class
 * holds only constants and no state.
 */
package com.melrovo.devsetting.storage.constant;

/**
 * @Description:  URL存储常量
 */

public class StorageUrlConstant {
    /*存储文件中展示模式参数地址*/
    public static final String SCREEN_SHOWMODE_PARAM = "setting/structure/show_mode_param";

    /**
     * Logo parameter path under setting/structure. The suffixes _URL and _PARAM mark no difference
     * in form: every value uses the same three segments. A name's suffix says nothing about its
     * middle segment; for example, SCREEN_LOCK_PARAM uses boolean while DEVICE_NAME_URL uses
     * string.
     */
    public static final String LOGO_PARAM_URL = "setting/structure/logo_param";
    /*存储文件中背光参数值地址*/
    public static final String BG_LIGHT_URL = "setting/structure/bg_light";
    /*存储文件中音量开关控制参数值地址*/
    public static final String VOLUME_MODE_URL = "setting/int/volume_mode";
    /*存储文件中配置文件发布信息参数地址*/
    public static final String PUBLISH_INFO_URL = "setting/structure/publish_info";
    /*存储文件中NTP服务器参数值地址*/
    public static final String NTP_SERVER_URL = "setting/structure/ntp_server";
    /*存储文件中输入源计划参数值地址*/
    public static final String INPUT_PLAN_URL = "setting/structure/input_plan";
    /*存储文件中音量定时参数地址*/
    public static final String VOLUME_PLAN_URL = "setting/structure/volume_plan";
    /*存储文件中电源定时参数地址*/
    public static final String POWER_PLAN_URL = "setting/structure/power_plan";
    /*存储文件中温控器参数值地址*/
    public static final String TEMPERATURE_PARAM_URL = "setting/structure/temperature_param";
    /*存储文件中IPC参数地址*/
    public static final String IPC_PARAM_URL = "setting/structure/ipc_param";
    /*存储文件中IPC列表参数地址*/
    public static final String IPC_URL = "setting/structure/ipc_list";
    /*存储文件中计划参数地址*/
    public static final String SCHEDULE_PARAM = "player/structure/schedule_param";
    /*存储文件中计划信息参数地址*/
    public static final String SCHEDULE_INFO = "player/structure/schedule_info";
    /*存储文件中开机自启动包名参数值地址*/
    public static final String AUTOSTART_PKG  = "setting/structure/autostart_pkg";
    /*存储文件中时区参数值地址*/
    public static final String TIMEZONE_PARAM = "setting/structure/timezone_param";

    /*存储文件中屏幕锁屏参数地址*/
    public static final String SCREEN_LOCK_PARAM = "setting/boolean/screen_lock_param";
    /*存储文件中物料信息参数地址*/
    public static final String MATERIAL_INFO = "player/structure/material_info";
    /*存储文件中存储信息参数地址*/
    public static final String STORAGE_INFO= "player/structure/storage_info";
    /*存储文件中终端状态参数地址*/
    public static final String TERMINAL_STATUS= "common/structure/terminal_status";
    /*存储文件中默认计划播放状态信息参数地址*/
    public static final String DEFAULT_STATUS= "player/structure/default_schedule_status";
    /*存储文件中EHome计划参数地址*/
    public static final String EHOME_POST_SCHEDULE= "player/structure/ehome_post_schedule";
    /*存储文件中插播参数地址*/
    public static final String INSERT_MESSAGE_PARAM= "player/structure/insert_msg";
    /*存储文件中设备名称参数地址*/
    public static final String DEVICE_NAME_URL = "setting/string/device_name";
    /*存储文件中服务器参数地址*/
    public static final String SERVER_PARAM = "service/structure/server_param";
}
