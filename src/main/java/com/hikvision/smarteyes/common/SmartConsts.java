/*
 * Gathers the constants shared by the face-recognition code: file and folder names, storage key
 * strings, database column names, and integer codes for modes, tasks, device states, commands and
 * errors. As interface fields each one is implicitly public, static and final. Each int and String
 * here is a compile-time constant that the compiler copies into every class that uses it, so
 * changing a value means rebuilding those classes as well. Many codes are built by adding to the
 * constant before them, so editing one base value moves every code chained after it.
 */
package com.hikvision.smarteyes.common;

/**
 * Constants
 */

public interface SmartConsts {
    /**
     * The INNER variants differ from the plain names by a leading dot, which Linux-based file
     * listings, Android's included, treat as hidden.
     */
    String FACE_PIC_DIR = "facePic";
    String FACE_PIC_DIR_INNER = ".facePic";
    String FACE_MODEL_INNER_BIN = "inner.m";
    String DB_STORAGE = "aGlrMTIzLg==";
    String FACE_MODEL_DIR = "faceModel";
    String FACE_MODEL_DIR_INNER = ".faceModel";
    String USB_FACE_LIB_FORLDER_NAME = "smartFaceLib";
    String USB_FACE_LIB_INFO = "faceInfo.xls";
    String USB_FACE_LIB_IMPORT_LOG = "importLog.txt";
    String USB_FACE_EXCEL_KEY_FACEPIC = "facePicPath";
    String USB_FACE_EXCEL_KEY_FACEID = "faceUuid";
    /**
     * Three compare model values, 0 to 2.
     */
    int COMPARE_MODEL_0 = 0;
    int COMPARE_MODEL_1 = 1;
    int COMPARE_MODEL_2 = 2;
    /**
     * SDK_ERR_1001 and SDK_ERR_1002 are derived from this base: 1000 + 1 = 1001, then 1002.
     * Changing the base also moves the SMART_ERR and DB_ERR_1003 to 1009 chains that start from
     * 1002.
     */
    int SDK_ERR_1000 = 1000;
    int SDK_ERR_1001 = (SDK_ERR_1000 + 1);
    int SDK_ERR_1002 = (SDK_ERR_1001 + 1);
    /**
     * 1002 + 8 = 1010, which leaves 1003 to 1009 free for the DB_ERR chain below. The chain then
     * runs by steps of one to SMART_ERR_1015 = 1015.
     */
    int SMART_ERR_1010 = (SDK_ERR_1002 + 8);
    int SMART_ERR_1011 = (SMART_ERR_1010 + 1);
    int SMART_ERR_1012 = (SMART_ERR_1011 + 1);
    int SMART_ERR_1013 = (SMART_ERR_1012 + 1);
    int SMART_ERR_1014 = (SMART_ERR_1013 + 1);
    int SMART_ERR_1015 = (SMART_ERR_1014 + 1);
    /**
     * 1002 + 1 = 1003. This chain fills the gap up to DB_ERR_1009 = 1009, just below
     * SMART_ERR_1010.
     */
    int DB_ERR_1003 = (SDK_ERR_1002 + 1);
    int DB_ERR_1004 = (DB_ERR_1003 + 1);
    int DB_ERR_1005 = (DB_ERR_1004 + 1);
    int DB_ERR_1006 = (DB_ERR_1005 + 1);
    int DB_ERR_1007 = (DB_ERR_1006 + 1);
    int DB_ERR_1008 = (DB_ERR_1007 + 1);
    int DB_ERR_1009 = (DB_ERR_1008 + 1);
    /**
     * Starts a new absolute base, so the 11xx codes do not move if the 100x chain changes.
     */
    int DB_ERR_1101 = 1101;
    int DB_ERR_1102 = (DB_ERR_1101 + 1);
    int DB_ERR_1103 = (DB_ERR_1102 + 1);
    int DB_ERR_1104 = (DB_ERR_1103 + 1);
    int DB_ERR_1105 = (DB_ERR_1104 + 1);
    int DB_ERR_1106 = (DB_ERR_1105 + 1);
    int DB_ERR_1107 = (DB_ERR_1106 + 1);
    int DB_ERR_1108 = (DB_ERR_1107 + 1);
    int DB_ERR_1109 = (DB_ERR_1108 + 1);
    int DB_ERR_1110 = (DB_ERR_1109 + 1);
    int DB_ERR_1111 = (DB_ERR_1110 + 1);
    int DB_ERR_1112 = (DB_ERR_1111 + 1);
    int DB_ERR_1113 = (DB_ERR_1112 + 1);
    int DB_ERR_1114 = (DB_ERR_1113 + 1);
    int DB_ERR_1115 = (DB_ERR_1114 + 1);
    int DB_ERR_1116 = (DB_ERR_1115 + 1);
    int DB_ERR_1117 = (DB_ERR_1116 + 1);
    int DB_ERR_1118 = (DB_ERR_1117 + 1);
    /**
     * 1118 + 2 = 1120, so no constant here has the value 1119.
     */
    int DB_ERR_1120 = (DB_ERR_1118 + 2);
    int DB_ERR_1121 = (DB_ERR_1120 + 1);
    int DB_ERR_1122 = (DB_ERR_1121 + 1);
    int DB_ERR_1123 = (DB_ERR_1122 + 1);
    int DB_ERR_1124 = (DB_ERR_1123 + 1);
    /**
     * 1124 + 4 = 1128, which skips 1125 to 1127; the chain then reaches DB_ERR_1145 = 1145.
     */
    int DB_ERR_1128 = DB_ERR_1124 + 4;
    int DB_ERR_1129 = (DB_ERR_1128 + 1);
    int DB_ERR_1130 = (DB_ERR_1129 + 1);
    int DB_ERR_1131 = (DB_ERR_1130 + 1);
    int DB_ERR_1132 = (DB_ERR_1131 + 1);
    int DB_ERR_1133 = (DB_ERR_1132 + 1);
    int DB_ERR_1134 = (DB_ERR_1133 + 1);
    int DB_ERR_1135 = (DB_ERR_1134 + 1);
    int DB_ERR_1136 = (DB_ERR_1135 + 1);
    int DB_ERR_1137 = (DB_ERR_1136 + 1);
    int DB_ERR_1138 = (DB_ERR_1137 + 1);
    int DB_ERR_1139 = (DB_ERR_1138 + 1);
    int DB_ERR_1140 = (DB_ERR_1139 + 1);
    int DB_ERR_1141 = (DB_ERR_1140 + 1);
    int DB_ERR_1142 = (DB_ERR_1141 + 1);
    int DB_ERR_1143 = (DB_ERR_1142 + 1);
    int DB_ERR_1144 = (DB_ERR_1143 + 1);
    int DB_ERR_1145 = (DB_ERR_1144 + 1);
    /**
     * Three certface modes, 0 to 2.
     */
    int CERTFACE_MODE_START = 0;
    int CERTFACE_MODE_PAUSE = 1;
    int CERTFACE_MODE_FINISH = 2;
    /**
     * Another absolute base; the 12xx and 130x device codes all chain from 1201.
     */
    int DEV_ERR_1201 = 1201;
    int DEV_ERR_1202 = (DEV_ERR_1201 + 1);
    int DEV_ERR_1203 = (DEV_ERR_1202 + 1);
    int DEV_ERR_1204 = (DEV_ERR_1203 + 1);
    int DEV_ERR_1205 = (DEV_ERR_1204 + 1);
    int DEV_ERR_1206 = (DEV_ERR_1205 + 1);
    int DEV_ERR_1207 = (DEV_ERR_1206 + 1);
    int DEV_ERR_1208 = (DEV_ERR_1207 + 1);
    /**
     * 1208 + 2 = 1210, which skips 1209.
     */
    int DEV_ERR_1210 = DEV_ERR_1208 + 2;
    int DEV_ERR_1211 = (DEV_ERR_1210 + 1);
    int DEV_ERR_1212 = (DEV_ERR_1211 + 1);
    int DEV_ERR_1213 = (DEV_ERR_1212 + 1);
    int DEV_ERR_1214 = (DEV_ERR_1213 + 1);
    int DEV_ERR_1215 = (DEV_ERR_1214 + 1);
    int DEV_ERR_1216 = (DEV_ERR_1215 + 1);
    int DEV_ERR_1217 = (DEV_ERR_1216 + 1);
    int DEV_ERR_1218 = (DEV_ERR_1217 + 1);
    /**
     * 1218 + 2 = 1220, which skips 1219.
     */
    int DEV_ERR_1220 = DEV_ERR_1218 + 2;
    int DEV_ERR_1221 = (DEV_ERR_1220 + 1);
    int DEV_ERR_1222 = (DEV_ERR_1221 + 1);
    int DEV_ERR_1223 = (DEV_ERR_1222 + 1);
    int DEV_ERR_1224 = (DEV_ERR_1223 + 1);
    int DEV_ERR_1225 = (DEV_ERR_1224 + 1);
    int DEV_ERR_1226 = (DEV_ERR_1225 + 1);
    /**
     * 1226 + 4 = 1230, which skips 1227 to 1229.
     */
    int DEV_ERR_1230 = DEV_ERR_1226 + 4;
    int DEV_ERR_1231 = (DEV_ERR_1230 + 1);
    int DEV_ERR_1232 = (DEV_ERR_1231 + 1);
    int DEV_ERR_1233 = (DEV_ERR_1232 + 1);
    int DEV_ERR_1234 = (DEV_ERR_1233 + 1);
    int DEV_ERR_1235 = (DEV_ERR_1234 + 1);
    int DEV_ERR_1236 = (DEV_ERR_1235 + 1);
    int DEV_ERR_1237 = (DEV_ERR_1236 + 1);
    int DEV_ERR_1238 = (DEV_ERR_1237 + 1);
    int DEV_ERR_1239 = (DEV_ERR_1238 + 1);
    int DEV_ERR_1240 = (DEV_ERR_1239 + 1);
    int DEV_ERR_1241 = (DEV_ERR_1240 + 1);
    int DEV_ERR_1242 = (DEV_ERR_1241 + 1);
    int DEV_ERR_1243 = (DEV_ERR_1242 + 1);
    int DEV_ERR_1244 = (DEV_ERR_1243 + 1);
    int DEV_ERR_1245 = (DEV_ERR_1244 + 1);
    int DEV_ERR_1246 = (DEV_ERR_1245 + 1);
    int DEV_ERR_1247 = (DEV_ERR_1246 + 1);
    int DEV_ERR_1248 = (DEV_ERR_1247 + 1);
    /**
     * 1248 + 2 = 1250, which skips 1249.
     */
    int DEV_ERR_1250 = DEV_ERR_1248 + 2;
    int DEV_ERR_1251 = (DEV_ERR_1250 + 1);
    int DEV_ERR_1252 = (DEV_ERR_1251 + 1);
    /**
     * 1252 + 3 = 1255, which skips 1253 and 1254.
     */
    int DEV_ERR_1255 = DEV_ERR_1252 + 3;
    int DEV_ERR_1256 = (DEV_ERR_1255 + 1);
    /**
     * 1256 + 13 = 1269, the largest gap in the chain, skipping 1257 to 1268.
     */
    int DEV_ERR_1269 = DEV_ERR_1256 + 13;
    int DEV_ERR_1270 = (DEV_ERR_1269 + 1);
    int DEV_ERR_1271 = (DEV_ERR_1270 + 1);
    int DEV_ERR_1272 = (DEV_ERR_1271 + 1);
    int DEV_ERR_1273 = (DEV_ERR_1272 + 1);
    int DEV_ERR_1274 = (DEV_ERR_1273 + 1);
    int DEV_ERR_1275 = (DEV_ERR_1274 + 1);
    int DEV_ERR_1276 = (DEV_ERR_1275 + 1);
    int DEV_ERR_1277 = (DEV_ERR_1276 + 1);
    int DEV_ERR_1278 = (DEV_ERR_1277 + 1);
    int DEV_ERR_1279 = (DEV_ERR_1278 + 1);
    int DEV_ERR_1280 = (DEV_ERR_1279 + 1);
    int DEV_ERR_1281 = (DEV_ERR_1280 + 1);
    int DEV_ERR_1282 = (DEV_ERR_1281 + 1);
    int DEV_ERR_1283 = (DEV_ERR_1282 + 1);
    int DEV_ERR_1284 = (DEV_ERR_1283 + 1);
    int DEV_ERR_1285 = (DEV_ERR_1284 + 1);
    int DEV_ERR_1286 = (DEV_ERR_1285 + 1);
    int DEV_ERR_1287 = (DEV_ERR_1286 + 1);
    int DEV_ERR_1288 = (DEV_ERR_1287 + 1);
    int DEV_ERR_1289 = (DEV_ERR_1288 + 1);
    int DEV_ERR_1290 = (DEV_ERR_1289 + 1);
    int DEV_ERR_1291 = (DEV_ERR_1290 + 1);
    int DEV_ERR_1292 = (DEV_ERR_1291 + 1);
    int DEV_ERR_1293 = (DEV_ERR_1292 + 1);
    int DEV_ERR_1294 = (DEV_ERR_1293 + 1);
    int DEV_ERR_1295 = (DEV_ERR_1294 + 1);
    int DEV_ERR_1296 = (DEV_ERR_1295 + 1);
    int DEV_ERR_1297 = (DEV_ERR_1296 + 1);
    int DEV_ERR_1298 = (DEV_ERR_1297 + 1);
    int DEV_ERR_1299 = (DEV_ERR_1298 + 1);
    /**
     * 1299 + 2 = 1301, which skips 1300; the chain ends at DEV_ERR_1303 = 1303.
     */
    int DEV_ERR_1301 = DEV_ERR_1299 + 2;
    int DEV_ERR_1302 = (DEV_ERR_1301 + 1);
    int DEV_ERR_1303 = (DEV_ERR_1302 + 1);
    /**
     * Three USB import types, 0 to 2.
     */
    int USB_IMPORT_TYPE_ALLCOVER = 0;
    int USB_IMPORT_TYPE_SAVE_LOCAL = 1;
    int USB_IMPORT_TYPE_SAVE_USB = 2;
    /**
     * Device status values run from 0 to 4 without gaps.
     */
    int DEV_STATUS_OFFLINE = 0;
    int DEV_STATUS_ONLINE = 1;
    int DEV_STATUS_UPGRADE = 2;
    int DEV_STATUS_REMOTE_DISCONNECT = 3;
    int DEV_STATUS_DOWNLOADFILE = 4;
    int FACE_MODEL_LENGTH = 272;
    int DB_MODEL_FILE_HEADER_SIZE = 32;
    /**
     * The task values run from 0 to 7 without gaps, but four of them are written as offsets from
     * FACE_TASK_EMPTY: CAP_BUILD 0 + 2 = 2, CAPTURE 0 + 4 = 4, IDENTITY 0 + 6 = 6 and
     * CERT_IDENTITY 0 + 7 = 7. Changing FACE_TASK_EMPTY moves those four but not PIC_BUILD,
     * SINGLE_CAPTURE or DETECT.
     */
    int FACE_TASK_EMPTY = 0;
    int FACE_TASK_PIC_BUILD = 1;
    int FACE_TASK_CAP_BUILD = (FACE_TASK_EMPTY + 2);
    int FACE_TASK_SINGLE_CAPTURE = 3;
    int FACE_TASK_CAPTURE = (FACE_TASK_EMPTY + 4);
    int FACE_TASK_DETECT = 5;
    int FACE_TASK_IDENTITY = (FACE_TASK_EMPTY + 6);
    int FACE_TASK_CERT_IDENTITY = (FACE_TASK_EMPTY + 7);
    /**
     * The mode numbers overlap the task numbers above but mean different things; 3, for example,
     * is MODE_FACE_DETECT here but FACE_TASK_SINGLE_CAPTURE there, so the two sets cannot be
     * swapped.
     */
    int MODE_FACE_COMPARE = 0;
    int MODE_FACE_CERT_COMPARE = 1;
    int MODE_FACE_CERT_BUILDMODEL = 2;
    int MODE_FACE_DETECT = 3;
    int MODE_FACE_CAPTURE = 4;
    int MODE_FACE_CAPTURE_SINGLE = 5;
    /**
     * Six task parameters, 0 to 5.
     */
    int TASK_PARAM_STOP = 0;
    int TASK_PARAM_DETECT = 1;
    int TASK_PARAM_CAPTURE = 2;
    int TASK_PARAM_RECOG = 3;
    int TASK_PARAM_CERTCOMPARE = 4;
    int TASK_PARAM_CERTREAD = 5;
    /**
     * Result codes 0 to 4; SMART_SUCESS has the same value, 0, as ERRCODE_SUCCESS further down.
     */
    int SMART_SUCESS = 0;
    int SMART_WAIT_SUCESS = 1;
    int SMART_WAIT_NEEDED = 2;
    int SMART_OPERATE_BUSY = 3;
    int SMART_OPERATE_MODE_FAILED = 4;
    int DEV_OPERATE_BUILDMODEL = 0;
    int DEV_OPERATE_USB_IMPORT = 1;
    int DEV_OPERATE_USB_EXPORT = 2;
    /**
     * Key strings for stored settings; code that reads a key must use the same string as the code
     * that writes it.
     */
    String SP_FACE_LIB_PATH = "face_lib_path_key";
    String SP_ISNEW_PATH = "is_use_new_path";
    /**
     * Nine remote command values, 0 to 8 without gaps.
     */
    int SOLO_REMOTE_CMD_0 = 0;
    int SOLO_REMOTE_CMD_1 = 1;
    int SOLO_REMOTE_CMD_2 = 2;
    int SOLO_REMOTE_CMD_3 = 3;
    int SOLO_REMOTE_CMD_4 = 4;
    int SOLO_REMOTE_CMD_5 = 5;
    int SOLO_REMOTE_CMD_6 = 6;
    int SOLO_REMOTE_CMD_7 = 7;
    int SOLO_REMOTE_CMD_8 = 8;
    int HIBOARD_INVALID = 0;
    int HIBOARD_IDENTITY = 1;
    int HIBOARD_CAPBUILD = 2;
    int HIBOARD_PICBUILD = 3;
    /**
     * Eleven values, 100 to 110 without gaps.
     */
    int HIBOARD_REMOTE_CMD_100 = 100;
    int HIBOARD_REMOTE_CMD_101 = 101;
    int HIBOARD_REMOTE_CMD_102 = 102;
    int HIBOARD_REMOTE_CMD_103 = 103;
    int HIBOARD_REMOTE_CMD_104 = 104;
    int HIBOARD_REMOTE_CMD_105 = 105;
    int HIBOARD_REMOTE_CMD_106 = 106;
    int HIBOARD_REMOTE_CMD_107 = 107;
    int HIBOARD_REMOTE_CMD_108 = 108;
    int HIBOARD_REMOTE_CMD_109 = 109;
    int HIBOARD_REMOTE_CMD_110 = 110;
    /**
     * Only 200, 202 and 203 are defined; no constant here has the value 201.
     */
    int REMOTE_CMD_200 = 200;
    int REMOTE_CMD_202 = 202;
    int REMOTE_CMD_203 = 203;
    int DB_FACE_PIC_MAX_DATA_LIMIT = 819200;
    /**
     * Ends with a slash, so appending a file name such as modelName directly gives a full path.
     */
    String modelFolder = "/data/";
    String modelName = "DFR_ARM_v1.2.x_v2_gen20190128.bin";
    String DB_SP_NAME = "smartfacesp";
    String SP_DYNAMIC_FIELD_KEY = "face_pic_field_key";
    String DB_FOLDER_PATH = "face_sdk_lib";
    /**
     * Column names for the face data table. "_id" is the row-id column name that Android's
     * CursorAdapter requires.
     */
    String DB_DYNAMIC_FACE_ID = "_id";
    /**
     * Same string as USB_FACE_EXCEL_KEY_FACEPIC, but the two are separate constants, so changing
     * one leaves the other as it is.
     */
    String DB_DYNAMIC_FACE_PATH = "facePicPath";
    String DB_DYNAMIC_FACE_PIC_DATA = "facePicData";
    String DB_DYNAMIC_FACE_MODEL_DATA = "faceModelData";
    String DB_DYNAMIC_FACE_MODEL_DATATYPE = "faceModelDataType";
    /**
     * Failure codes run from -1 to -24 without gaps. Success has two values, 0 and 1, so checking
     * only against 0 misses ERRCODE_SUCCESS_1.
     */
    int ERRCODE_NODEVICE = -1;
    int ERRCODE_INDEXERR = -2;
    int ERRCODE_TIMEOUT = -3;
    int ERRCODE_CANCEL = -4;
    int ERRCODE_DEVBUSY = -5;
    int ERRCODE_UPIMAGE = -6;
    int ERRCODE_DEVLIST = -7;
    int ERRCODE_IOSEND = -8;
    int ERRCODE_IORECV = -9;
    int ERRCODE_HANDLE_NULL = -10;
    int ERRCODE_CRC = -11;
    int ERRCODE_MEMORY_OVER = -12;
    int ERRCODE_ID_CARD_FIND = -13;
    int ERRCODE_ID_CARD_READ = -14;
    int ERRCODE_ANTENNA_ON = -15;
    int ERRCODE_TCPIOSEND = -16;
    int ERRCODE_TCPIORECV = -17;
    int ERRCODE_TCPSERVER_INI = -18;
    int ERRCODE_TCP_STATE = -19;
    int ERRCODE_SAVE_IDBMP = -20;
    int ERRCODE_READ_ID_MODULE = -21;
    int ERRCODE_RESET_ID = -22;
    int ERRCODE_ID_MSG = -23;
    int ERRCODE_ANTENNA_OFF = -24;
    int ERRCODE_SUCCESS = 0;
    int ERRCODE_SUCCESS_1 = 1;
    /**
     * Five data kinds, 0 to 4.
     */
    int DEV_SMARTDATA_IDENTIFY = 0;
    int DEV_SMARTDATA_LOCATION = 1;
    int DEV_SMARTDATA_CAPTURE = 2;
    int DEV_SMARTDATA_CERTFACE = 3;
    int DEV_SMARTDATA_IDCARDINFO = 4;
    /**
     * Device types start at 1, not 0, and run to 4.
     */
    int DEV_TYPE_ANDROID = 1;
    int DEV_TYPE_SMARTEYES = 2;
    int DEV_TYPE_DARKEYES = 3;
    int DEV_TYPE_SUPERBRAIN = 4;
    /**
     * Frame formats 0 to 4 and encoded picture types 5 and 6 share one numbering, so each value in
     * this group is distinct.
     */
    int DEV_FACE_ORIGIN_TYPE_YUV_I420 = 0;
    int DEV_FACE_ORIGIN_TYPE_YUV_YV12 = 1;
    int DEV_FACE_ORIGIN_TYPE_YUV_NV12 = 2;
    int DEV_FACE_ORIGIN_TYPE_YUV_NV21 = 3;
    int DEV_FACE_ORIGIN_TYPE_YUV_RGB24 = 4;
    int DEV_FACE_PICTURE_TYPE_JPG = 5;
    int DEV_FACE_PICTURE_TYPE_PNG = 6;
    int DEV_MAX_SMARTDATA_CACHED = 100;
    /**
     * Capture count codes start at 1: 1 for a single capture, 2 for continuous capture.
     */
    int DEV_CAPTURE_ONCE = 1;
    int DEV_CAPTURE_CONTINUE = 2;
    /**
     * Three key strings; each must match between the code that stores an entry and the code that
     * reads it.
     */
    String DEV_SDK_CONFIG_KEY = "sdk_config_key";
    String DEV_FACE_CONFIG_KEY = "face_config_key";
    String DEV_INFO_INITED_KEY = "dev_info_key";
}
