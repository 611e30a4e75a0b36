/*
 * Holds the integer command codes, status codes, enumeration values and byte offsets used for
 * binary data exchanged with a backend, a media player and an app side. The paired *_START and
 * *_SIZE constants describe one fixed buffer layout: a 20-byte header, a 32-byte program name,
 * page fields, then up to 16 windows of 49900 bytes, each holding up to 16 material groups of 3116
 * bytes. From offset 376 onward several material layouts share the same offsets, so one span of
 * bytes has several possible readings. Every field is implicitly static and final, and only
 * SYSTEM_VERSION needs a runtime call.
 */
package com.melrovo.common.download;

import com.hikvision.dmb.system.InfoSystemApi;

public interface BaseData {
	
	/**
	 * A string literal, so unlike SYSTEM_VERSION this is a compile-time constant and is inlined
	 * into any code that reads it.
	 */
	String HARDWARE_VERSION = "DS-70112 V1.1";
	
	/**
	 * Not a compile-time constant: InfoSystemApi.getSystemVersion() runs once, when the interface
	 * is initialized on first access to a field like this, and the "A"-prefixed result stays fixed
	 * for the process. If the call returns null the value is "Anull". If it throws, initialization
	 * fails and later accesses throw NoClassDefFoundError.
	 */
	String SYSTEM_VERSION = "A" + InfoSystemApi.getSystemVersion();

	int MSG_INVALID = 0x0;// 无效消息

	/**
	 * 与后台数据交互获取时候适用的常量
	 * */
	// 命令类型
	// 设置平台地址
	int SET_SERVER_ADDR = 0x10001;
	/**
	 * Size of one whole page buffer. The page fields end at WIN_CLASSIFY_START (328), and
	 * MAX_WINDOW_PER_PAGE windows of WINDOW_DATA_SIZE follow: 328 + 16 × 49900 = 798728 = 0xC3008.
	 */
	int BUFFER_LEIGHT = 0xC3008;
	int CHECK_USER_INPUT_PASSWORD = 0x10004;

	// 通知平台地址变更
	int NFO_JAVA_CMD_NET_CFG_CHANGE_NOTICE = 0x10005;

	// 重启所有节目，大数据量时使用
	int RESTART_PLAY_ALL_WINS = 0x10003;

	int DMB_LOGOUT = 0x10006;

	// 上报节目列表状态
	int UPLOAD_SCHEDULE_INFO = 0x10007;

	// 上报节目播放状态
	int UPLOAD_MOVE_MATERIAL_STATE = 0x10008;

	// 上报设备运行状态
	int DEVICE_STATE_UPLOAD = 0x10009;

	// 上报ipc信息
	int INFO_JAVA_CMD_IPC_INFO = 0x1000C;

	// 上报电源状态
	int INFO_JAVA_CMD_POW_STATUS = 0x1000B;

	// 默认节目不能删除
	int INFO_JAVA_CMD_DEFAULT_ENABLE = 0x1000D;

	// 请求有效节目==排期
	int INFO_JAVA_CMD_EFFECTIVE_SCHEDULE = 0x1000E;

	// 请求普通节目
	int INFO_JAVA_CMD_NORMAL_SCHEDULE = 0x1000F;
	
	// 上报报警
	int INFO_JAVA_CMD_ALARM_UPLOAD = 0x10013;

	// 请求设备信息
	int INFO_JAVA_CMD_GET_DEV_INFO = 0x10010;

	// 配置天气到HICORE
	int INFO_JAVA_CMD_WEATHER_CFG_TO_HICORE = 0x10011;

	// 停止天气播放
	int INFO_JAVA_CMD_WEATHER_STOP_TO_HICORE = 0x10012;

	// 进度条上报
	int INFO_JAVA_CMD_PUBLISH_PROGRESS_UPLOAD = 0x10014;

	int INFO_JAVA_CMD_PROGRAM_UPTO_HICORE = 0x10015;
	
	// 上报wifi灵活数据key（app、TV）
	int INFO_JAVA_CMD_FLEXIBLE_DATA_UPLOAD = 0x10016;
	/**
	 * 获取平台服务器地址
	 */
	int GET_SERVER_ADDR = 0x10002;

	/**
	 * 设置返回状态
	 */
	// 版本不兼容错误
	int ERR_VERSION_NOT_COMPATIBILITY = -53;
	// 登录服务器错误
	int RET_LOGIN_SERVER_ERR = 1000;
	// 登录服务器成功
	int RET_LOGIN_SERVER_SUCCESS = 1001;
	// socket连接失败
	int RET_SOCKET_ERR = -1;
	// socket连接
	int RET_SOCKET_SUCCESS = 0;
	// 服务器未运行
	int RET_SERVER_NOT_RUN_ERR = 1003;
	int RET_CHECK_LOCK_SCREEN_PASSWORD_RESULT = 1006;
	
	// 服务器数据接受失败
	int RET_SOCKET_ACCEPT_DATA_ERR = 1;
	// 移动节目节目个数
	int MAX_ITEM_PER_WINDOW = 16;
	/**
	 * Each window is 44 bytes of window fields (328 to 371) plus 16 material groups: 44 + 16 ×
	 * 3116 = 49900 = WINDOW_DATA_SIZE.
	 */
	int MAX_WINDOW_PER_PAGE = 16;
	// 节目数据分组大小
	int MATERIAL_DATA_SIZE = 3116;

	int MAX_INFOPC_TYPE_LEN = 32;
	// 节目名称绑定长度
	int MAX_NAME_LEN = 32;
	int MAX_FILE_PATH_LEN = 256;
	// 长字符串长度
	int MAX_STRING_LENGTH = 128;
	int INFO_MAX_URL_LEN = 256;

	// 节目分布数据大小
	int WINDOW_DATA_SIZE = 49900;
	// 节目名称位置
	int PROGRAM_NAME_START = 20;
	/**
	 * The name fills bytes 20 to 51, right after the HEADER_TOTAL_LENGTH (20) bytes of header, so
	 * the page width begins at 20 + 32 = 52.
	 */
	int PROGRAM_NAME_SIZE = 32;

	// 节目分布数据开始位置
	int PAGE_WIDTH_START = 52;
	int PAGE_WIDTH_SIZE = 4;

	int PAGE_HEIGHT_START = 56;
	int PAGE_HEIGHT_SIZE = 4;

	/**
	 * The 256-byte background picture field, the same as MAX_FILE_PATH_LEN, pushes the next field
	 * to 60 + 256 = 316. From there the page fields are 4 bytes each up to 328.
	 */
	int PAGE_BG_PIC_START = 60;
	int PAGE_BG_PIC_SIZE = 256;

	int PAGE_BG_PIC_DURATION_START = 316;
	int PAGE_BG_PIC_DURATION_SIZE = 4;

	int PAGE_BG_COLOR_START = 320;
	int PAGE_BG_COLOR_SIZE = 4;

	/**
	 * BUFFER_LEIGHT always reserves room for MAX_WINDOW_PER_PAGE windows, whatever count is stored
	 * here.
	 */
	int PAGE_WIN_NUM_START = 324;
	int PAGE_WIN_NUM_SIZE = 4;

	/**
	 * Window fields run in 4-byte steps from here to WIN_PLAY_NUM at 368, so the window's own
	 * fields take 372 - 328 = 44 bytes before its first material group.
	 */
	int WIN_CLASSIFY_START = 328;
	int WIN_CLASSIFY_SIZE = 4;

	int WIN_STATIC_METERIAL_TYPE_START = 332;
	int WIN_STATIC_METERIAL_TYPE_SIZE = 4;

	int WIN_DYNAMIC_METERIAL_TYPE_START = 336;
	int WIN_DYNAMIC_METERIAL_TYPE_SIZE = 4;

	int WIN_OTHER_METERIAL_TYPE_START = 340;
	int WIN_OTHER_METERIAL_TYPE_SIZE = 4;

	int WIN_LOOP_START = 344;
	int WIN_LOOP_SIZE = 4;

	int WIN_RECT_X_START = 348;
	int WIN_RECT_X_SIZE = 4;

	int WIN_RECT_Y_START = 352;
	int WIN_RECT_Y_SIZE = 4;

	int WIN_RECT_W_START = 356;
	int WIN_RECT_W_SIZE = 4;

	int WIN_RECT_H_START = 360;
	int WIN_RECT_H_SIZE = 4;

	int WIN_LAYER_START = 364;
	int WIN_LAYER_SIZE = 4;

	int WIN_PLAY_NUM_START = 368;
	int WIN_PLAY_NUM_SIZE = 4;

	// 节目信息数据分组开始位置

	int MAT_FORMAT_START = 372;
	/**
	 * One material group is this 4-byte format field, the 3108-byte media item at 376 and the
	 * 4-byte effect at 3484: 4 + 3108 + 4 = 3116 = MATERIAL_DATA_SIZE.
	 */
	int MAT_FORMAT_SIZE = 4;

	/**
	 * Every material layout below fits in this span, from 376 up to MAT_EFFECT_START (376 + 3108 =
	 * 3484). Fields with equal start offsets are alternative readings of the same bytes, not
	 * separate storage.
	 */
	int MAT_MEDIA_ITEM_START = 376;
	int MAT_MEDIA_ITEM_SIZE = 3108;

	int MAT_FILE_NAME_START = 376;
	int MAT_FILE_NAME_SIZE = 256;

	int MAT_CFG_XML_ID_START = 376;
	int MAT_CFG_XML_ID_SIZE = 4;

	int MAT_EHOME_QUEUE_NO_START = 376;
	int MAT_EHOME_QUEUE_NO_SIZE = 32;

	int MAT_LOCAL_INPUT_NO_START = 376;
	int MAT_LOCAL_INPUT_NO_SIZE = 32;

	int MAT_DYNAMIC_PIC_BACK_PIC_ID_START = 376;
	int MAT_DYNAMIC_PIC_BACK_PIC_ID_SIZE = 256;

	/**
	 * The address block follows the 4-byte destination type at 376 and is MAT_IP_ADDRESS_SIZE
	 * (164) bytes long, so the port starts at 380 + 164 = 544. The media URL at 380 overlays these
	 * same bytes.
	 */
	int MAT_REAL_STREAM_IP_ADDRESS_START = 380;
	int MAT_REAL_STREAM_IP_ADDRESS_SIZE = 164;

	int MAT_REAL_STREAM_MEDIA_URL_START = 380;
	int MAT_REAL_STREAM_MEDIA_URL_SIZE = 256;

	int MAT_IP_ADDRESS_VERSION_SIZE = 4;

	int MAT_IP_ADDRESS_IP4_SIZE = 32;

	int MAT_IP_ADDRESS_IP6_SIZE = 128;

	/**
	 * 4 + 32 + 128 = 164. This must equal MAT_REAL_STREAM_IP_ADDRESS_SIZE, because the port offset
	 * 544 is a literal, not derived from this sum.
	 */
	int MAT_IP_ADDRESS_SIZE = MAT_IP_ADDRESS_VERSION_SIZE
			+ MAT_IP_ADDRESS_IP4_SIZE + MAT_IP_ADDRESS_IP6_SIZE;

	int MAT_REAL_STREAM_DESTION_TYPE_START = 376;
	int MAT_REAL_STREAM_DESTION_TYPE_SIZE = 4;

	int MAT_REAL_STREAM_PORT_NO_START = 544;
	int MAT_REAL_STREAM_PORT_NO_SIZE = 4;

	int MAT_REAL_STREAM_CHANNEL_NO_START = 548;
	int MAT_REAL_STREAM_CHANNEL_NO_SIZE = 4;

	int MAT_REAL_STREAM_USERNAME_START = 552;
	int MAT_REAL_STREAM_USERNAME_SIZE = 32;

	int MAT_REAL_STREAM_PASSWORD_START = 584;
	int MAT_REAL_STREAM_PASSWORD_SIZE = 32;

	int MAT_REAL_STREAM_TRANSMIT_PROTOCOL_START = 616;
	int MAT_REAL_STREAM_TRANSMIT_PROTOCOL_SIZE = 4;

	int MAT_REAL_STREAM_STREAM_TYPE_START = 620;
	int MAT_REAL_STREAM_STREAM_TYPE_SIZE = 4;

	/**
	 * Decode IP at 636 (32 bytes), decode port at 668, decode username at 672 (32) and decode
	 * password at 704 (32) end at 704 + 32 = 736. That is why this duration differs from
	 * MAT_DURATION_START (632), which follows the 256-byte file name (376 + 256).
	 */
	int MAT_REAL_STREAM_DURATION_START = 736;
	int MAT_REAL_STREAM_DURATION_SIZE = 4;

	int MAT_DURATION_START = 632;
	int MAT_DURATION_SIZE = 4;

	int MAT_FONT_COLOR_START = 640;
	int MAT_FONT_COLOR_SIZE = 4;

	int MAT_BG_COLOR_START = 644;
	int MAT_BG_COLOR_SIZE = 4;

	int MAT_BG_ALPHA_START = 648;
	int MAT_BG_ALPHA_SIZE = 4;

	/**
	 * In the table layout, row, column, direction and type occupy 376 to 391, then back picture
	 * id, align type and refresh direction occupy 392 to 403, so the head data starts at 404.
	 */
	int MAT_BACK_PIC_ID_START = 392;
	int MAT_BACK_PIC_ID_SIZE = 4;

	int MAT_ALIGN_TYPE_START = 396;
	int MAT_ALIGN_TYPE_SIZE = 4;

	int MAT_REFRESH_DIRECTION_START = 400;
	int MAT_REFRESH_DIRECTION_SIZE = 4;

	/**
	 * MAT_HEAD_DATA_SIZE bytes follow: 2176 = 32 entries of 4 + 64 = 68 bytes. They end at 404 +
	 * 2176 = 2580, where the entry count is stored.
	 */
	int MAT_HEAD_DATA_START = 404;

	int MAT_HEAD_DATA_NUM_START = 2580;
	int MAT_HEAD_DATA_NUM_SIZE = 4;

	/**
	 * Follows the table background picture name (3228 + 256 = 3484), which also equals 376 +
	 * MAT_MEDIA_ITEM_SIZE. The table layout therefore fills the whole media item exactly.
	 */
	int MAT_EFFECT_START = 3484;
	int MAT_EFFECT_SIZE = 4;

	int MAT_RES_SIZE = 64;

	int MAT_REAL_STREAM_DECODE_USERNAME_START = 672;
	int MAT_REAL_STREAM_DECODE_USERNAME_SIZE = 32;

	int MAT_REAL_STREAM_DECODE_PASSWORD_START = 704;
	int MAT_REAL_STREAM_DECODE_PASSWORD_SIZE = 32;

	/**
	 * Offset 636 is shared by font size, page switch and speed, the decode IP and the dynamic web
	 * page switch. All of them are readings of the same 4 bytes, and the decode IP extends to 668.
	 */
	int MAT_FONT_SIZE_SIZE_START = 636;
	int MAT_FONT_SIZE_SIZE = 4;

	int MAT_PAGE_SWITCH_AND_SPEED_START = 636;
	int MAT_PAGE_SWITCH_AND_SPEED_SIZE = 4;

	int MAT_REAL_STREAM_DECODE_IP_START = 636;
	int MAT_REAL_STREAM_DECODE_IP_SIZE = 32;

	int MAT_REAL_STREAM_DECODE_PORT_START = 668;
	int MAT_REAL_STREAM_DECODE_PORT_SIZE = 4;

	int MAT_SCROLL_DIRECTION_START = 656;
	int MAT_SCROLL_DIRECTION_SIZE = 4;

	int MAT_SCROLL_SPEED_START = 660;
	int MAT_SCROLL_SPEED_SIZE = 4;

	int MAT_SUBTITILE_EN_START = 652;
	int MAT_SUBTITILE_EN_SIZE = 4;

	int MAT_DYNAMIC_WEB_DURATION_START = 632;
	int MAT_DYNAMIC_WEB_DURATION_SIZE = 4;

	int MAT_DYNAMIC_WEB_PAGE_SWITCH_AND_SPEED_START = 636;
	int MAT_DYNAMIC_WEB_PAGE_SWITCH_AND_SPEED_SIZE = 4;

	int MAT_DYNAMIC_WEB_URL_START = 376;
	int MAT_DYNAMIC_WEB_URL_SIZE = 256;

	// 位置结构
	int MAT_POSITION_X_SIZE = 4;
	int MAT_POSITION_Y_SIZE = 4;
	int MAT_POSITION_WIDTH_SIZE = 4;
	int MAT_POSITION_HEIGHT_SIZE = 4;
	/**
	 * Four 4-byte fields (x, y, width, height) give 16, the same size given to each *_POSITION
	 * field below.
	 */
	int MAT_POSITION_SIZE = 16;

	// 时间结构
	int MAT_DAY_TIME_YEAR_SIZE = 4;
	int MAT_DAY_TIME_MONTH_SIZE = 4;
	int MAT_DAY_TIME_DAY_SIZE = 4;
	int MAT_DAY_TIME_HOUR_SIZE = 4;
	int MAT_DAY_TIME_MINUTE_SIZE = 4;
	int MAT_DAY_TIME_SECOND_SIZE = 4;
	int MAT_DAY_TIME_ZONE_SIZE = 4;
	/**
	 * Seven 4-byte fields give 28, the size used for the weather day time and the count-down end
	 * time.
	 */
	int MAT_DAY_TIME_SIZE = 28;

	// 窗口控件结构
	int MAT_WINDOW_CONTROL_ENABLE_SIZE = 4;
	int MAT_WINDOW_CONTROL_POSITION_SIZE = 16;
	int MAT_WINDOW_CONTROL_FONT_SIZE_SIZE = 4;
	int MAT_WINDOW_CONTROL_FONT_COLOR_SIZE = 4;
	int MAT_WINDOW_CONTROL_BACK_COLOR_SIZE = 4;
	/**
	 * Enable, position, font size, font colour and back colour: 4 + 16 + 4 + 4 + 4 = 32, matching
	 * the 32-byte clock and weather parameter fields.
	 */
	int MAT_WINDOW_CONTROL_SIZE = 32;

	// 城市参数结构
	int MAT_WINDOW_CITY_PARAMS_ENABLE_SIZE = 4;
	int MAT_WINDOW_CITY_PARAMS_POSITION_SIZE = 16;
	int MAT_WINDOW_CITY_PARAMS_FONT_SIZE_SIZE = 4;
	int MAT_WINDOW_CITY_PARAMS_FONT_COLOR_SIZE = 4;
	int MAT_WINDOW_CITY_PARAMS_BACK_COLOR_SIZE = 4;
	int MAT_WINDOW_CITY_PARAMS_CITYID_SIZE = 32;
	int MAT_WINDOW_CITY_PARAMS_CITYNAME_SIZE = 32;
	/**
	 * The 32 bytes of window control fields plus a 32-byte city id and a 32-byte city name: 32 +
	 * 32 + 32 = 96, the size of MAT_WEATHER_CITY_PARAM.
	 */
	int MAT_WINDOW_CITY_PARAMS_SIZE = 96;

	// 时钟
	int MAT_CLOCK_BACK_PIC_ID_START = 376;
	int MAT_CLOCK_BACK_PIC_ID_SIZE = 4;

	int MAT_CLOCK_ICON_ENABLE_START = 380;
	int MAT_CLOCK_ICON_ENABLE_SIZE = 4;

	/**
	 * The 32-byte type moves the position to 416. The three 32-byte parameter blocks then fill 432
	 * to 527, and the 256-byte picture name ends the clock layout at 784.
	 */
	int MAT_CLOCK_TYPE_START = 384;
	int MAT_CLOCK_TYPE_SIZE = 32;

	int MAT_CLOCK_POSITION_START = 416;
	int MAT_CLOCK_POSITION_SIZE = 16;

	int MAT_CLOCK_YMD_PARAM_START = 432;
	int MAT_CLOCK_YMD_PARAM_SIZE = 32;

	int MAT_CLOCK_HMS_PARAM_START = 464;
	int MAT_CLOCK_HMS_PARAM_SIZE = 32;

	int MAT_CLOCK_WEEK_PARAM_START = 496;
	int MAT_CLOCK_WEEK_PARAM_SIZE = 32;

	int MAT_CLOCK_BACK_PIC_NAME_START = 528;
	int MAT_CLOCK_BACK_PIC_NAME_SIZE = 256;

	// 天气
	int MAT_WEATHER_BACK_PIC_ID_START = 376;
	int MAT_WEATHER_BACK_PIC_ID_SIZE = 4;

	int MAT_WEATHER_ICON_ENABLE_START = 380;
	int MAT_WEATHER_ICON_ENABLE_SIZE = 4;

	int MAT_WEATHER_POSITION_START = 384;
	int MAT_WEATHER_POSITION_SIZE = 16;

	int MAT_WEATHER_DATE_PARAM_START = 400;
	int MAT_WEATHER_DATE_PARAM_SIZE = 32;

	int MAT_WEATHER_TEMPER_PARAM_START = 432;
	int MAT_WEATHER_TEMPER_PARAM_SIZE = 32;

	int MAT_WEATHER_CONTENT_START = 464;
	int MAT_WEATHER_CONTENT_SIZE = 32;

	/**
	 * The 96-byte city block spans 496 to 591. The weather layout continues to its 256-byte back
	 * picture name at 752 and ends at 1008.
	 */
	int MAT_WEATHER_CITY_PARAM_START = 496;
	int MAT_WEATHER_CITY_PARAM_SIZE = 96;

	int MAT_WEATHER_HUMIDITY_PARAM_START = 592;
	int MAT_WEATHER_HUMIDITY_PARAM_SIZE = 32;

	int MAT_WEATHER_AIR_QUALITY_START = 624;
	int MAT_WEATHER_AIR_QUALITY_SIZE = 32;

	int MAT_WEATHER_ENABLE_START = 656;
	int MAT_WEATHER_ENABLE_SIZE = 4;

	/**
	 * Uses the 28-byte day-time layout, so the update interval starts at 660 + 28 = 688.
	 */
	int MAT_WEATHER_DAY_TIME_START = 660;
	int MAT_WEATHER_DAY_TIME_SIZE = 28;

	int MAT_WEATHER_UPDATE_INTERVAL_START = 688;
	int MAT_WEATHER_UPDATE_INTERVAL_SIZE = 4;

	int MAT_WEATHER_FONT_SIZE_START = 692;
	int MAT_WEATHER_FONT_SIZE_SIZE = 4;

	int MAT_WEATHER_FONT_COLOR_START = 696;
	int MAT_WEATHER_FONT_COLOR_SIZE = 4;

	int MAT_WEATHER_BACK_COLOR_START = 700;
	int MAT_WEATHER_BACK_COLOR_SIZE = 4;

	int MAT_WEATHER_UPDATE_TIME_POSITION_START = 704;
	int MAT_WEATHER_UPDATE_TIME_POSITION_SIZE = 16;

	int MAT_WEATHER_WIND_PARAM_START = 720;
	int MAT_WEATHER_WIND_PARAM_SIZE = 32;

	int MAT_WEATHER_BACK_PIC_NAME_START = 752;
	int MAT_WEATHER_BACK_PIC_NAME_SIZE = 256;

	// 倒计时
	int MAT_COUNT_DOWN_END_TIME_START = 376;
	/**
	 * The end time uses the 28-byte day-time layout, so the template name begins at 376 + 28 =
	 * 404. The count-down layout ends at 468 + 256 = 724.
	 */
	int MAT_COUNT_DOWN_END_TIME_SIZE = 28;

	int MAT_COUNT_DOWN_TEMPLATE_NAME_START = 404;
	int MAT_COUNT_DOWN_TEMPLATE_NAME_SIZE = 32;

	int MAT_COUNT_DOWN_TIME_UNIT_START = 436;
	int MAT_COUNT_DOWN_TIME_UNIT_SIZE = 4;

	int MAT_COUNT_DONW_BACK_PIC_ID_START = 440;
	int MAT_COUNT_DOWN_BACK_PIC_ID_SIZE = 4;

	int MAT_COUNT_DOWN_FONT_SIZE_START = 444;
	int MAT_COUNT_DOWN_FONT_SIZE_SIZE = 4;

	int MAT_COUNT_DOWN_FONT_COLOR_START = 448;
	int MAT_COUNT_DOWN_FONT_COLOR_SIZE = 4;

	int MAT_COUNT_DOWN_POSITION_START = 452;
	int MAT_COUNT_DOWN_POSITION_SIZE = 16;

	int MAT_COUNT_DOWN_BACK_PIC_NAME_START = 468;
	int MAT_COUNT_DOWN_BACK_PIC_NAME_SIZE = 256;

	// 表格
	int MAT_TABLE_ROW_START = 376;
	int MAT_TABLE_ROW_SIZE = 4;

	int MAT_TABLE_COLUMN_START = 380;
	int MAT_TABLE_COLUMN_SIZE = 4;

	int MAT_TABLE_DIRECTION_START = 384;
	int MAT_TABLE_DIRECTION_SIZE = 4;

	int MAT_TABLE_TYPE_START = 388;
	int MAT_TABLE_TYPE_SIZE = 4;

	/**
	 * Each item style is five 4-byte fields (20 bytes), so 640 bytes hold 32 styles, and the style
	 * count follows at 2584 + 640 = 3224.
	 */
	int MAT_TABLE_ITEM_STYLE_START = 2584;
	int MAT_TABLE_ITEM_STYLE_SIZE = 640;

	int MAT_TABLE_ITEM_STYLE_ID_SIZE = 4;
	int MAT_TABLE_ITEM_STYLE_WIDTH_SIZE = 4;
	int MAT_TABLE_ITEM_STYLE_FONT_SIZE = 4;
	int MAT_TABLE_ITEM_STYLE_FONT_COLOR_SIZE = 4;
	int MAT_TABLE_ITEM_STYLE_BACK_COLOR_SIZE = 4;

	int MAT_TABLE_ITEM_STYLE_NUM_START = 3224;
	int MAT_TABLE_ITEM_STYLE_NUM_SIZE = 4;

	int MAT_TABLE_BACK_PIC_NAME_START = 3228;
	int MAT_TABLE_BACK_PIC_NAME_SIZE = 256;

	// 轮播窗口索引结构体
	int QUEUE_SET_TRANSDATA_SINGLE = 34;

	// 轮播窗口所有窗口索引信息结构体
	int QUEUE_SET_TRANSDATA_WHOLE = 35;

	int QUEUE_SET_TRANSCOMMAND_INFO = 36;
	
	int MEDIAPLAYER_CMD_SET_DYNAMIC_PIC = 0x25;
	int MEDIAPLAYER_CMD_START_DYNAMIC_PIC = 0x26;
	int MEDIAPLAYER_CMD_STOP_DYNAMIC_PIC = 0x27;

	int MEDIAPLAYER_CMD_STARTNONE = 0x1e;

	int MEDIAPLAYER_CMD_STOPNONE = 0x1f;

	// 安防
	int SECURITY_CMD_SET_INFO = 0x1c;
	
	//设置电视相关命令
	int IPC_PIC_CMD_SET_INFO = 0x1D;
	int IPC_PIC_CLEAR_CMD_SET_INFO = 0x21;
	int IPC_SET_STREAM_CFG = 0x20;

	// 设置以太网信息
	int SET_DEV_ETHERNE_INFO = 0X1b;

	// 节目分组
	int MAT_HEAD_DATA_DATA_SIZE = 64;
	int MAT_HEAD_DATA_ID_SIZE = 4;
	/**
	 * 32 × (4 + 64) = 2176. The offsets after the head data (2580, 2584, 3224, 3228, 3484) are
	 * literals, so changing either entry size means moving each of them by hand.
	 */
	int MAT_HEAD_DATA_SIZE = 2176;
	// 设置电源开关
	int SET_POWER_SWITCH = 0x19;

	// 移动窗口切入插播页面
	int START_INSERT_MATERIAL_WINS = 0x16;

	// 移动窗口切出插播页面
	int CLOSE_INSERT_MATERIAL_WINS = 0x17;

	int SET_INSERT_MATERIAL_WINS_DATA = 0x15;

	// 开启所有普通节目移动窗口
	int START_ALL_NORMAL_WINS = 0x02;
	// 关闭所有普通节目移动窗口
	int CLOSE_ALL_NORMAL_WINS = 0x03;
	// 恢复所有普通节目移动窗口
	int RESUME_ALL_NORMAL_WINS = 0x1A;
	// 设置普通节目移动窗口
	int SET_ALL_NORMAL_WINS_DATA = 0x1;

	// 开启所有插播节目移动窗口
	int START_ALL_INSERT_PAGE_WINS = 0x5;
	// 关闭所有普通插播移动窗口
	int CLOSE_ALL_INSERT_PAGE_WINS = 0x6;
	// 设置插播节目移动窗口
	int SET_ALL_INSERT_PAGE_WINS_DATA = 0x4;

	/*******************************************************************/
	int VIDEO_FORMAT_RM = 1;
	int VIDEO_FORMAT_RMVB = 2;
	int VIDEO_FORMAT_ASF = 3;
	int VIDEO_FORMAT_AVI = 4;
	int VIDEO_FORMAT_MPG = 5;
	int VIDEO_FORMAT_3GP = 6;
	int VIDEO_FORMAT_MOV = 7;
	int VIDEO_FORMAT_MKV = 8;
	int VIDEO_FORMAT_WMV = 9;
	int VIDEO_FORMAT_FLV = 10;
	int VIDEO_FORMAT_MP4 = 11;
	/**
	 * Each format group in this part uses 0 for its invalid value and starts valid codes at 1, so
	 * a zero-filled field reads as invalid.
	 */
	int INVALID_VIDEO_FORMAT = 0;

	int PIC_FORMAT_BMP = 1;
	int PIC_FORMAT_GIF = 2;
	int PIC_FORMAT_JPG = 3;
	int PIC_FORMAT_PNG = 4;
	int PIC_FORMAT_INVALID = 0;

	/**************************************************************/
	// 插播效果
	int SWITCH_EFFECT_LEFT_IN_RIGHT_OUT = 0x01;
	int SWITCH_EFFECT_RIGHT_IN_LEFT_OUT = 0x02;
	int SWITCH_EFFECT_BOTTOM_IN_TOP_OUT = 0x03;
	int SWITCH_EFFECT_TOP_IN_BOOTOM_OUT = 0x04;
	int SWITCH_EFFECT_FADE_IN_FADE_OUT = 0x05;
	int SWITCH_EFFECT_MIDDLE_EXIT = 0x06;
	int SWITCH_EFFECT_TOP_POP = 0x07;
	int SWITCH_EFFECT_RIGHT_BOTTOM_IN = 0x08;
	int SWITCH_EFFECT_LEFT_TOP_IN = 0x09;
	int SWITCH_EFFECT_HORIZONAL_IN = 0x0A;
	int SWITCH_EFFECT_VERTICAL_IN = 0x0B;
	int SWITCH_EFFECT_RANDOM = 0x0C;
	int SWITCH_EFFECT_INVALID = 0;

	/************************************************************************/
	int MATERIAL_TYPE_STATIC = 0x01;
	int MATERIAL_TYPE_DYNAMIC = 0x02;
	int MATERIAL_TYPE_OTHER = 0x03;

	/**
	 * 0 is invalid. Values 1 to 3 name the static, dynamic and other groups, each of which is
	 * listed below with its own 0-invalid numbering.
	 */
	int INVALID_MATERIAL_TYPE = 0;
	/******************************************************************/

	int STATIC_MATERIAL_PICTURE = 1;
	int STATIC_MATERIAL_FLASH = 2;
	int STATIC_MATERIAL_AUDIO = 3;
	int STATIC_MATERIAL_VIDEO = 4;
	int STATIC_MATERIAL_DOCUMENT = 5;
	int STATIC_MATERIAL_PPT = 6;
	int STATIC_MATERIAL_DOC = 7;
	int STATIC_MATERIAL_PDF = 8;
	int STATIC_MATERIAL_EXCEL = 9;
	int STATIC_MATERIAL_WEB = 10;
	int STATIC_MATERIAL_TEMPLATE = 11;
	int INVALID_STATIC_MATERIAL_TYPE = 0;

	/*********************************************************************/
	int DOCUMENT_FORMAT_TXT = 1;
	int INVALID_DOCUMENT_FORMAT = 0;

	int PPT_FORMAT_PPT = 1;
	int PPT_FORMAT_PPTX = 2;
	int INVALID_PPT_FORMAT = 0;

	int DOC_FORMAT_DOC = 1;
	int DOC_FORMAT_DOCX = 2;
	int INVALID_DOC_FORMAT = 0;

	int EXECL_FORMAT_XLS = 1;
	int EXECL_FORMAT_XLSX = 2;
	int INVALID_EXECL_FORMAT = 0;

	int PDF_FORMAT_PDF = 1;
	int INVALID_PDF_FORMAT = 0;

	int WEB_FORMAT_HTML = 1;
	int INVALID_WEB_FORMAT = 0;

	int FLASH_FORMAT_SWF = 1;
	int INVALID_FLASH_FORMAT = 0;

	int TEMPLATE_FORMAT_TPL = 1;
	int TEMPLATE_FORMAT_DSTPL = 2;
	int INVALID_TEMPLATE_FORMAT = 0;

	int AUDIO_FORMAT_MP3 = 1;
	int AUDIO_FORMAT_WAV = 2;
	int AUDIO_FORMAT_WMA = 3;
	int INVALID_AUDIO_FORMAT = 0;

	/************************************************************************/
	int DYNAMIC_MATERIAL_TYPE_REAL_STREAM = 1;
	int DYNAMIC_MATERIAL_TYPE_GENERAL_DATA = 2;
	int DYNAMIC_MATERIAL_TYPE_SOCKET = 3;
	int DYNAMIC_MATERIAL_TYPE_WEB = 4;
	int DYNAMIC_MATERIAL_TYPE_RSS = 5;
	int DYNAMIC_MATERIAL_TYPE_CALL = 6;
	int DYNAMIC_MATERIAL_TYPE_DYNAMICPIC = 7;
	int INVALID_DYNAMIC_MATERIAL_TYPE = 0;
	/************************************************************************/

	int OTHER_MATERIAL_TYPE_CLOCK = 1;
	int OTHER_MATERIAL_TYPE_WEATHER = 2;
	int OTHER_MATERIAL_TYPE_COUNTDOWN = 3;
	int OTHER_MATERIAL_TYPE_LOCALINPUT = 4;
	int INVALID_OTHER_MATERIAL_TYPE = 0;

	/************************************************************************/
	// 设置图形叠加项
	int SET_LOGO_CTRL = 0X10;

	// 获取图形叠加项
	int GET_LOGO_CTRL = 0X11;

	// 获取软件版本信息
	int GET_SOFT_VERSION = 0X12;

	// 设置音量
	int SET_VOLUME = 0X0E;

	// 获取音量
	int GET_VOLUME = 0X0F;

	// 获取系统温度
	int GET_TEMPERATURE = 0X0D;

	int GET_UPGRADE_STATUS = 0X0B;

	// 设置升级
	int SET_UPGRADE_START = 0X0A;

	// 设置本地时间
	int SET_RTC_REAL_TIME = 0X0C;

	// 设置唤醒时间
	int SET_RTC_WAKEUP_TIME = 0X08;

	// 清空唤醒时间
	int CLEAR_RTC_WAKEUP_TIME = 0X09;

	// 设置背光
	int SET_BACKLIGHT = 0X07;

	// 升级完成
	int INDO_UPDATE_FINISH = 2;
	// 信息中心升级
	int INFO_UPDATE_INVALID = 0;

	/**
	 * Upgrade states run from 0 to 5. The finished state, value 2, is declared above as
	 * INDO_UPDATE_FINISH.
	 */
	int INFO_UPDATE_PROCESSING = 1;

	int INFO_UPDATE_FAILED = 3;

	int INFO_UPDATE_SPACE_NOT_ENOUGH = 4;

	int INFO_UPDATE_CANCEL = 5;
	/**************************************************************************/

	int WEATHER_UPDATE = 0X13;

	// 客户端更新排期获取进度
	int SET_CLIENT_UPDATE_SCHEDULE_PROGRESS = 0X2F;

	// U盘更新排期获取
	int SET_USB_UPDATE_SCHEDULE_PROGRESS = 0X14;

	/**
	 * 1004 and 1005 fall in the same 1000 range as the RET_ codes (1000, 1001, 1003, 1006) without
	 * equalling any of them.
	 */
	int PROGRESS_BAR_INCREASE = 1004;

	int PROGRESS_BAR_QISMISS = 1005;

	// 关闭所有进度条窗口
	int STOP_PROGRESS_WINDOWS = 0X28;

	int GET_DISPLAY_DIRECTORY = 0X29;

	int GET_DISPLAY_PX = 0X2A;

	int START_HDMI_PLAY = 0X2B;

	int START_INFO_PLAY = 0X2C;

	int GET_PLAY_STATUS = 0X2D;

	int GET_SNAPSHOT = 0X18;
	
	int CMD_THRID_PARTY_COMMON_DATA = 0X3A;
	
	int CMD_SET_THIRD_PARTY_INSERT_WINS = 0X3B;

	int CMD_START_THIRD_PARTY_INSERT_WINS = 0X3C;

	int CMD_CLOSE_ALL_THIRD_PARTY_INSERT_WINS = 0X3D;
	
	/**
	 * app端命令
	 * **/
	// 打开adb(openAdb)、关闭(closeAdb)
	int TERMMNG_CMD_OPEN_ADB = 0X40;
	int TERMMNG_CMD_CLOSE_ADB = 0X41;

	// 截屏
	int TERMMNG_CMD_PLATFORM_SHOT = 0X42;

	// 平台数据截屏（初始化数据）
	int TERMMNG_CMD_PLATFORM_DATA = 0X43;

	// 设置温度保护
	int TERMMNG_CMD_SET_TEMPERATURE_PROTECT = 0X44;
	// 获取当前温度
	int TERMMNG_CMD_GET_TEMPERATURE_PROTECT = 0X45;

	int TERMMNG_CMD_SHOW_IMG_START = 0X36;

	int TERMMNG_CMD_SHOW_IMG_END = 0X37;

	int TERMMNG_CMD_DEFAULT_ENABLE = 0X31;

	int TERMMNG_CMD_POW_STATUS = 0X30;

	int TERMMNG_CMD_INSERT_CHARACTER = 0X32;// 广播字符

	int TERMMNG_CMD_IPC_INFO = 0X33;

	// 配置服务器信息
	int TERMMNG_CMD_EFFECTIVE_INFO = 0X34;

	int TERMMNG_CMD_TRANS_DATA_TO_APK = 0X35;

	int TERMMNG_CMD_MATERIAL_REPLACE = 0X39;// 节目是否更换

	// 版本兼容性
	int TERMMNG_CMD_CHECK_VERSION_COMPATIBILITY = 0X38;


	// 头信息字段宏定义
	int HEADER_TOTAL_LENGTH = 0x14;
	/**
	 * Length, checksum and return value are 4-byte fields at 0, 4 and 8, followed by an 8-byte
	 * field at 12. That gives 12 + 8 = 20 = HEADER_TOTAL_LENGTH, which is where PROGRAM_NAME_START
	 * begins.
	 */
	int HEADER_LENGTH_START = 0x0;
	int HEADER_LENGTH_SIZE = 0x4;
	int HEADER_CHECK_SUM_START = 0x4;
	int HEADER_CHECK_SUM_SIZE = 0x4;
	int HEADER_RET_VAR_START = 0x8;
	int HEADER_RET_VAR_SIZE = 0x4;
	int HEADER_RES_START = 0xC;
	int HEADER_RES_SIZE = 0x8;
}
