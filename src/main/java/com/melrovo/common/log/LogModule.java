/*
 * Groups string constants used as module tags for loggers, as in Logger.getLogger("StorageInfo",
 * LogModule.Common.COMMON); the nested interfaces only act as namespaces, and their fields are
 * implicitly public static final.
 */
package com.melrovo.common.log;

public interface LogModule {

    /**
     * common package module
     * 1.使用时，需要在各自业务代码中加入相关描述
     * 2.后续新增模块可在本文件添加，避免混淆
     */
    interface Common{
        String COMMON = "COMMON";
        String ACTIVITY = "ACTIVITY";
        String SERVICE = "SERVICE";
        String DOWNLOAD = "DOWNLOAD";
        String PARSER = "PARSER";
        String DB = "DB";
    }

    interface Protocol{
        String COMMIUNICATE = "COMMIUNICATE";
        String ADAPTER = "ADAPTER";
        String EZVIZ = "EZVIZ";//萤石云业务日志
        String EHOME = "EHOME";
        String DEV_SDK = "DEV_SDK";
        String NET_SDK = "NET_SDK";//网络sdk
    }
     interface SETTING{
        String SETTING = "SETTING";
    }
    /**
     * 存储外设相关逻辑
     */
    interface STORAGE{
        /**
         * Values here are lower or mixed case, such as "HiCore", unlike the upper-case tags of the
         * other groups.
         */
        String DEFAULT ="storage";
        String BACKUP = "backup";
        String HICORE = "HiCore";
        String XML = "xml";
        String PROVIDER = "provider";


    };

    interface Transfer{
        String U_DISK = "U_DISK";
        String TCP = "TCP";
        String HTTP = "HTTP";
    }
}
