/*
 * Names the kinds of DMBEvent: program checks, download and material changes, status bar and
 * screen control, insert publishing, terminal reports and online state.
 */
package com.melrovo.common.event;

public enum EventType {
    /* 节目不匹配 终端机型与节目终端机型不匹配 */
    PROGRAM_NOT_MATCH_DEVICE,
    /* 节目版本不支持，平台对应产品版本不支持 */
    PROGRAM_VERSION_NOT_SUPPORT,

    /*强制停止播放加快升级，直接切换到正在下载的节目文件中*/
    PROGRAM_PLAY_STATE_CHANGE,
    DOWNLOAD_PROGRESS,
    MATERIAL_REPLACE,
    ALL_MEDIA_ERR,

    CLEAN_CACHE_FILE,
    VOLUME_TERMINAL_CHANGED,
    CANCEL_INSERT,
    CANCEL_PUBLISH,
    MEDIA_UPDATE_VOLUME,
    TOAST_EVENT,
    STATUS_BAR_SHOW_LONG,
    STATUS_BAR_ALWAYS_HIDE,
    STATUS_BAR_HIDE,
    STATUS_BAR_SHOW,
    MOVE_MATERIAL_STATE,
    CLOSE_SCREEN,
    UPDATE_NOTIFY,
    UPDATE_NOTIFY_VIEW,
    PLAT_DOWNLOAD_PRO,
	MOVE_MATERIAL_START,
	EVENT_TERMINAL_STATUS_CHANGE,
	EVENT_ALARM_REPORT,
	EVENT_INTELLIGENT_INFO_REPORT,
	EVENT_WEATHER_INFO_REPORT,
	PUBLISH_INSERT,
	START_INSERT,
	STOP_INSERT,
	ONLINE;

	/**
	 * The constants carry no fields, so each one is told apart only by identity and ordinal.
	 */
	private EventType() {}

}
