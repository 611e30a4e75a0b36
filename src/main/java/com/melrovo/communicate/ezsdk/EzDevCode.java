/*
 * Collects integer result codes and callback identifiers as interface constants, grouped into
 * separate value ranges so a code's family can be told from its value. Plain codes 0 to 9 sit
 * beside a third-party family offset from 0xd5 << 24 and a run of base-function ids numbered 0 to
 * 27. Kernel codes are built by adding a category bit (socket, LBS, DAS or key check) and a small
 * index to 0xE0000000. Every value is a compile-time constant, so users read them without any
 * instance or initialization order.
 */
package com.melrovo.communicate.ezsdk;

/**
 * Fields in an interface are implicitly public static final, so each entry below is one shared
 * constant rather than per-object state.
 */
public interface EzDevCode {
    /**
     * Zero means success here and in the third-party and kernel families alike, so a caller can
     * test a result from any of them against 0 alone; nonzero values 1 to 9 name the failure.
     */
    int EZDEVSDK_SUCCESS = 0;
    int EZDEVSDK_ERROR_FAIL = 1;             //未归类错误
    int EZDEVSDK_ERROR_NOT_INITED = 2;       //SDK 未初始化
    int EZDEVSDK_ERROR_INVALID_PARAM = 3;    //参数不合法
    int EZDEVSDK_ERROR_NOT_SUPPORT = 4;      //未实现
    int EZDEVSDK_ERROR_NOT_ENOUGH_MEMERY = 5;//内存不足
    int EZDEVSDK_ERROR_INIT_FAIL = 6;        //SDK 初始化失败
    int EZDEVSDK_ERROR_THREAD_CREATE_FAIL = 7;//线程创建失败
    int EZDEVSDK_ERROR_RSP_TIMEOUT = 8;      //SDK内部线程超时，包括 reg,online,ntp等线程
    int EZDEVSDK_ERROR_MSG_DATA_INVAILD = 9;//收到异常消息


    /**
     * Third-party success is also 0, while its failures sit far from the plain codes: the same
     * reasons 1 to 9 reappear as base + 1 to base + 9, so subtracting the base gives back the
     * matching plain number.
     */
    int EZDEVSDK_THIRDPARTY_SUCESS = 0;
    /**
     * 0xd5 shifted left 24 bits gives 0xD5000000; the top bit is set, so as a Java int the base is
     * negative (-721420288) and so is every third-party failure code built on it.
     */
    int EZDEVSDK_THIRDPARTY_CODE_BASE = (0xd5 << 24);                        //基础错误码从(0xd5<<24开始）
    int EZDEVSDK_THIRDPARTY_CODE_FAIL = (EZDEVSDK_THIRDPARTY_CODE_BASE + 1);                 //未归类错误
    int EZDEVSDK_THIRDPARTY_CODE_NOT_INITED = (EZDEVSDK_THIRDPARTY_CODE_BASE + 2);           //SDK 未初始化
    int EZDEVSDK_THIRDPARTY_CODE_INVALID_PARAM = (EZDEVSDK_THIRDPARTY_CODE_BASE + 3);        //参数不合法
    int EZDEVSDK_THIRDPARTY_CODE_NOT_SUPPORT = (EZDEVSDK_THIRDPARTY_CODE_BASE + 4);          //未实现
    int EZDEVSDK_THIRDPARTY_CODE_NOT_ENOUGH_MEMERY = (EZDEVSDK_THIRDPARTY_CODE_BASE + 5);    //内存不足
    int EZDEVSDK_THIRDPARTY_CODE_INIT_FAIL = (EZDEVSDK_THIRDPARTY_CODE_BASE + 6);            //SDK 初始化失败
    int EZDEVSDK_THIRDPARTY_CODE_THREAD_CREATE_FAIL = (EZDEVSDK_THIRDPARTY_CODE_BASE + 7);    //线程创建失败
    int EZDEVSDK_THIRDPARTY_CODE_RSP_TIMEOUT = (EZDEVSDK_THIRDPARTY_CODE_BASE + 8);           //SDK内部线程超时，包括 reg,online,ntp等线程
    int EZDEVSDK_THIRDPARTY_CODE_MSG_DATA_INVAILD = (EZDEVSDK_THIRDPARTY_CODE_BASE + 9);    //收到异常消息
    /**
     * Offsets 32 to 38 are declared out of numeric order but each is used once, from 32 (wrong
     * super password) to 38 (no callback registered), with no values between 10 and 31.
     */
    int EZDEVSDK_THIRDPARTY_CODE_PROTOL_FALID = (EZDEVSDK_THIRDPARTY_CODE_BASE + 37);         //数据流校验失败
    int EZDEVSDK_THIRDPARTY_CODE_UNVALIABLE_CB = (EZDEVSDK_THIRDPARTY_CODE_BASE + 38);        //未注册回调函数指针
    int EZDEVSDK_THIRDPARTY_CODE_CONNECT_ERROR = (EZDEVSDK_THIRDPARTY_CODE_BASE + 34);        //连接异常
    int EZDEVSDK_THIRDPARTY_CODE_RECEIVE_DATA_ERROR = (EZDEVSDK_THIRDPARTY_CODE_BASE + 36);   //接收异常
    int EZDEVSDK_THIRDPARTY_CODE_SEND_DATA_ERROR = (EZDEVSDK_THIRDPARTY_CODE_BASE + 35);      //发送异常
    int EZDEVSDK_THIRDPARTY_CODE_NO_PERMISSION = (EZDEVSDK_THIRDPARTY_CODE_BASE + 32);      //超级密码错误时返回
    int EZDEVSDK_THIRDPARTY_CODE_NO_ENOUGH_BUF = (EZDEVSDK_THIRDPARTY_CODE_BASE + 33);        //缓冲区不足


    /**
     * Base-function ids run consecutively from 0 to 27 with no gaps; they form their own namespace
     * and overlap the error values, for example 0 is both success and the set-user-id id.
     */
    int EZDEVSDK_BASE_FUNC_ON_SET_USERID = 0;
    int EZDEVSDK_BASE_FUNC_ON_START_UPGRADE = 1;
    int EZDEVSDK_BASE_FUNC_ON_UPGRADE_PACKET_INFO = 2;
    int EZDEVSDK_BASE_FUNC_ON_SYS_OPERATION = 3;
    int EZDEVSDK_BASE_FUNC_ON_FORMAT_DISK = 4;
    int EZDEVSDK_BASE_FUNC_ON_SET_WIFI_PARAM = 5;
    int EZDEVSDK_BASE_FUNC_ON_SET_TIME_ZONE = 6;
    int EZDEVSDK_BASE_FUNC_ON_SET_DAYLIGHT_SAVING_TIME = 7;
    int EZDEVSDK_BASE_FUNC_ON_SET_TIME_FORMAT = 8;
    int EZDEVSDK_BASE_FUNC_ON_SET_TIME = 9;
    int EZDEVSDK_BASE_FUNC_ON_SET_NTP_INFO = 10;
    int EZDEVSDK_BASE_FUNC_ON_SET_LANGUAGE = 11;
    int EZDEVSDK_BASE_FUNC_ON_SET_LOG_SERVER_ADDRESS = 12;
    int EZDEVSDK_BASE_FUNC_ON_SET_SWITCH_STATUS = 13;
    int EZDEVSDK_BASE_FUNC_ON_SET_ENCRYPT_STATUS = 14;
    int EZDEVSDK_BASE_FUNC_ON_ADD_PORT_NEED_MAP = 15;
    int EZDEVSDK_BASE_FUNC_ON_AUTO_ONLINE = 16;
    int EZDEVSDK_BASE_FUNC_ON_AUTO_ONLINE_CFG = 17;
    int EZDEVSDK_BASE_FUNC_ON_SET_ALGORITHM_LEVEL = 18;
    int EZDEVSDK_BASE_FUNC_ON_SET_NEW_LBS_DOMAIN = 19;
    int EZDEVSDK_BASE_FUNC_ON_TRANS_PROTOCOL = 20;
    int EZDEVSDK_BASE_FUNC_ON_SET_LOGO_INFO = 21;
    int EZDEVSDK_BASE_FUNC_ON_SET_DCLOG_CFG = 22;
    int EZDEVSDK_BASE_FUNC_ON_SET_CHIME_MUSIC = 23;
    int EZDEVSDK_BASE_FUNC_ON_TRANS_CMD_MSG = 24;
    int EZDEVSDK_BASE_FUNC_ON_FORCE_OFFLINE = 25;
    int EZDEVSDK_BASE_FUNC_ON_SET_SLEEP_PLAN_CFG = 26;
    int EZDEVSDK_BASE_FUNC_ON_SET_HOST_PARSE_RESULT = 27;

    //----------------------------------SDK底层错误码------------------------------------
    int BASE_ERROR = 0xE0000000;            // 基础错误码
    /**
     * Category offsets are single bits, 0x100, 0x10000 and 0x20000, added to the base so a code's
     * group shows in its bits: the connect error is 0xE0000000 + 0x100 + 0x2 = 0xE0000102.
     */
    int NET_ERROR = (0x1 << 8);             // socket 错误
    int LBS_ERROR = (0x1 << 16);            // lbs错误码
    int DAS_ERROR = (0x1 << 17);            // das错误码
    /**
     * The key-check category combines the LBS and socket bits, 0x10000 + 0x100 = 0x10100, and its
     * indices start at 0x0, so the decrypt failure is 0xE0010100, clear of the LBS codes
     * 0xE0010001 to 0xE001000A.
     */
    int SECRETKEY_ERROR = (0x1 << 16) + (0x1 << 8);    // 设备校验错误码

    // EZTECH SDK 错误码
    int ezdev_sdk_kernel_succ = 0;    // 成功
    /**
     * 0xE0000000 is negative as an int, so every kernel failure code is negative while success
     * stays 0; general errors use indices 0x1 through 0xF, each once, with the last three declared
     * in reverse order.
     */
    int ezdev_sdk_kernel_internal = (BASE_ERROR + 0x1);    // 内部错误
    int ezdev_sdk_kernel_invald_call = (BASE_ERROR + 0x2);    // 错误的调用顺序
    int ezdev_sdk_kernel_params_invalid = (BASE_ERROR + 0x3);    // 不合法的参数
    int ezdev_sdk_kernel_buffer_too_small = (BASE_ERROR + 0x4);    // 传入的缓冲区太小
    int ezdev_sdk_kernel_data_len_range = (BASE_ERROR + 0x5);    // 数据长度超出范围
    int ezdev_sdk_kernel_memory = (BASE_ERROR + 0x6);    // 内存错误
    int ezdev_sdk_kernel_json_invalid = (BASE_ERROR + 0x7);    // 非法的json数据
    int ezdev_sdk_kernel_json_format = (BASE_ERROR + 0x8);    // 非法的json格式
    int ezdev_sdk_kernel_extend_no_find = (BASE_ERROR + 0x9);    // 指定的扩展模块没找到
    int ezdev_sdk_kernel_extend_full = (BASE_ERROR + 0xA);    // 扩展模块槽已满
    int ezdev_sdk_kernel_extend_existed = (BASE_ERROR + 0xB);    // 此扩展模块已存在
    int ezdev_sdk_kernel_queue_full = (BASE_ERROR + 0xC);    // 队列满
    int ezdev_sdk_kernel_msg_stop_distribute = (BASE_ERROR + 0xF);    // 停止消息分发
    int ezdev_sdk_kernel_value_save = (BASE_ERROR + 0xE);    // 记录数据失败
    int ezdev_sdk_kernel_value_load = (BASE_ERROR + 0xD);    // 读取记录数据失败

    // 网络层
    int ezdev_sdk_kernel_net_create = (BASE_ERROR + NET_ERROR + 0x1);    // socket 创建错误
    int ezdev_sdk_kernel_net_connect = (BASE_ERROR + NET_ERROR + 0x2);    // connect 连接错误
    int ezdev_sdk_kernel_net_disconnected = (BASE_ERROR + NET_ERROR + 0x3);    // 网络连接断开
    int ezdev_sdk_kernel_net_transmit = (BASE_ERROR + NET_ERROR + 0x4);    // 网络传输错误
    int ezdev_sdk_kernel_net_dns = (BASE_ERROR + NET_ERROR + 0x5);    // dns域名解析错误


    // LBS
    int ezdev_sdk_kernel_lbs_invalid_data = (BASE_ERROR + LBS_ERROR + 0x3);    // 非法数据
    /**
     * LBS indices 0x1 to 0xA are all used but declared out of order, giving values 0xE0010001 to
     * 0xE001000A.
     */
    int ezdev_sdk_kernel_lbs_invalid_call = (BASE_ERROR + LBS_ERROR + 0x2);    // 非法的调用
    int ezdev_sdk_kernel_lbs_authcode_mismatch = (BASE_ERROR + LBS_ERROR + 0x1);    // 授权码不匹配
    int ezdev_sdk_kernel_lbs_devid_mismatch = (BASE_ERROR + LBS_ERROR + 0x4);    // 未注册此设备
    int ezdev_sdk_kernel_lbs_masterkey_mismatch = (BASE_ERROR + LBS_ERROR + 0x5);    // 主密钥不匹配
    int ezdev_sdk_kernel_lbs_sessionkey_mismatch = (BASE_ERROR + LBS_ERROR + 0x6);    // 协商密钥不匹配
    int ezdev_sdk_kernel_lbs_invalid_dev = (BASE_ERROR + LBS_ERROR + 0x7);    // 该设备已注册
    int ezdev_sdk_kernel_lbs_get_data = (BASE_ERROR + LBS_ERROR + 0x9);    // 获取数据失败
    int ezdev_sdk_kernel_lbs_server_crypto = (BASE_ERROR + LBS_ERROR + 0x8);    // lbs加解密失败
    int ezdev_sdk_kernel_lbs_server_exception = (BASE_ERROR + LBS_ERROR + 0xA);    // lbs服务器内部异常


    // DAS
    int ezdev_sdk_kernel_das_unauthorized = (BASE_ERROR + DAS_ERROR + 0x5);    // 未授权
    /**
     * DAS codes add 0x20000 and use indices 0x1 to 0xA, so the forced-offline code is 0xE0020007.
     */
    int ezdev_sdk_kernel_das_invalid_username = (BASE_ERROR + DAS_ERROR + 0x4);    // 用户名非法
    int ezdev_sdk_kernel_das_server_unusable = (BASE_ERROR + DAS_ERROR + 0x3);    // 服务不可用
    int ezdev_sdk_kernel_das_client_id_invalid = (BASE_ERROR + DAS_ERROR + 0x2);    // clientId 不合法
    int ezdev_sdk_kernel_das_session_invaild = (BASE_ERROR + DAS_ERROR + 0x6);    // session 不合法
    int ezdev_sdk_kernel_das_force_offline = (BASE_ERROR + DAS_ERROR + 0x7);    // 设备被踢掉
    int ezdev_sdk_kernel_das_force_dev_risk = (BASE_ERROR + DAS_ERROR + 0x8);    // 告警风险，设备需要恢复出厂后待命
    int ezdev_sdk_kernel_das_force_domain_risk = (BASE_ERROR + DAS_ERROR + 0x9);    // 告警域名风险，找客户自行处理
    int ezdev_sdk_kernel_das_force_cmd_risk = (BASE_ERROR + DAS_ERROR + 0xA);    // 告警命令风险，找客户自行处理
    int ezdev_sdk_kernel_das_nosupport_protocol_ver = (BASE_ERROR + DAS_ERROR + 0x1);    // 不支持的长连接协议版本


    // 密钥
    int ezdev_sdk_kernel_secretkey_decrypt_fail = (BASE_ERROR + SECRETKEY_ERROR + 0x0);	// 设备收到下发的密码解密失败
    /**
     * Key-check indices run 0x0 to 0x4, ending at 0xE0010104 for a repeated password update.
     */
    int ezdev_sdk_kernel_secretkey_overflow_windows = (BASE_ERROR + SECRETKEY_ERROR + 0x1);	// 5分钟内发送密码超过上限
    int ezdev_sdk_kernel_secretkey_no_user = (BASE_ERROR + SECRETKEY_ERROR + 0x2);	// 设备无设备本地用户
    int ezdev_sdk_kernel_secretkey_sn_not_exist = (BASE_ERROR + SECRETKEY_ERROR + 0x3);	// 序列号不存在
    int ezdev_sdk_kernel_secretkey_again = (BASE_ERROR + SECRETKEY_ERROR + 0x4);	// 该序列号已完成密码更新，再发送第二次

}
