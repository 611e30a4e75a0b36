/*
 * Holds the shared names and numbers used to read settings from the older on-device database.
 * These are table and column names, two database file locations, fixed byte widths for string
 * fields, and small result codes. Result codes are turned into log text by getErrDesc. A map links
 * a column name to the struct class that decodes its blob.
 */
package com.melrovo.devsetting.storage.backup.hicore;

import com.melrovo.devsetting.storage.backup.hicore.entity.BasicStruct;

import java.util.HashMap;

/**
 * 将HiCore中的常量类
 */
public class DbConst {

    /**
     * Names passed to HcDbInfo.Parser as table or column names; TABLE_12_INPUTNAME is the column
     * that Parser.parse pads before decoding.
     */
    public static final String TABLE_12_CFG_NAME = "CfgPara";
    public static final String TABLE_12_INFO_CFG = "T_INFOCFG_PARA";
    public static final String TABLE_12_FILE = "T_INFODATA_PARA";
    public static final String TABLE_12_REG = "T_INFOREG_PARA";
    public static final String TABLE_12_TIMING = "T_TIMING_PART";
    public static final String TABLE_12_USER = "T_USER_PARA";
    public static final String TABLE_12_IPC_MNG = "T_IPCMNG_PARA";

    public static final String TABLE_12_REG_NAME = "RegPara";
    public static final String TABLE_12_TIMING_POWERNAME = "powerTimingPara";
    public static final String TABLE_12_TIMING_VOLUMENAME = "volumeTimingPara";
    public static final String TABLE_12_TIMING_DEFAULT_VOLUME = "defaultVolume";
    public static final String TABLE_12_INPUTNAME = "inputTimingPara";
    public static final String TABLE_12_FILE_NAME = "currStatPara";
    public static final String TABLE_12_USER_NAME = "userPara";
    public static final String TABLE_12_IPC_NAME = "ipcMngPara";

    /**
     * 数据库路径V12
     */
    public static final String HC_DB_V12_PATH = "/secret/config/devParam.db";

    /**
     * 数据库路径V11
     */
    public static final String HC_DB_V11_PATH = "/data/service/config/devParam.db";

    public static final String HC_V11_PATH = "/data/service/program";

    /**
     * Fixed widths of zero-padded string fields decoded by HcDbInfo: 32 for user and device names,
     * 16 for the password, 64 for the server name and server password.
     */
    public static final int BYTE_LEN_64 = 64;
    public static final int BYTE_LEN_32 = 32;
    public static final int BYTE_LEN_16 = 16;

    /**
     * Result codes of HcDbInfo.processUserData and processRegData; those two methods return only
     * ERR_OK and ERR_1.
     */
    public static final int ERR_OK = 0;
    public static final int ERR_1 = 1;
    public static final int ERR_2 = 2;
    public static final int ERR_3 = 3;
    public static final int ERR_4 = 4;

    /**
     * The double-brace initializer builds an anonymous HashMap subclass holding one entry, keyed
     * by column name, whose value is a BasicStruct subclass of the kind Parser.parse accepts.
     */
    public static final HashMap<String, Class<? extends BasicStruct>> v110MapList =
            new HashMap<String, Class<? extends BasicStruct>>() {
                {
                    put(TABLE_12_CFG_NAME, HcStructFactory.CfgParaV110.class);
                }
            };

    /**
     * Codes outside 0 to 4 match no case and return the initial empty string; for example
     * getErrDesc(7) gives "".
     */
    public static String getErrDesc(int code) {

        String desc = "";
        switch (code) {
            case ERR_OK:
                desc = "ok";
                break;
            case ERR_1:
                desc = "version is empty.";
                break;
            case ERR_2:
                desc = "error code 2.";
                break;
            case ERR_3:
                desc = "error code 3.";
                break;
            case ERR_4:
                desc = "error code 4.";
                break;
        }

        return desc;
    }


}
