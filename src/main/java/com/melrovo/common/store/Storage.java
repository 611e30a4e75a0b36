/*
 * Wraps one shared DataAccess instance behind static methods that read and write values under
 * fixed string keys, and reports free space on the /data file system. Typed getters map a stored
 * entry to a given class, and setters store objects, strings or booleans under a key. addObserver
 * subscribes a listener to changes of the terminal status key only. Every method goes through the
 * same mDataAccess field, so all callers share one store.
 */
package com.melrovo.common.store;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.melrovo.common.download.http.entity.StorageInfo;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataAccess;
import com.melrovo.storage.DataObserver;
import com.melrovo.storage.bean.ServerParam;

import java.io.File;

public class Storage {

    private static final Logger LOGGER = Logger.getLogger("Storage", "");
    private static final String SERVER_URL = "service/structure/server_param";
    private static final String DOWNLOAD_URL = "download/String/plat_breakpoint";
    private static final String DATA_PATH = "/data";
    public static final String TERMINAL_STATUS_URL = "common/structure/terminal_status";
    public static final String PICTURE_URL = "common/structure/pic_storage";
    public static final String STORESERVER_INFO = "player/structure/plat_storage";

    /**
     * Fetched once when the class loads; init only passes a Context to this same instance.
     */
    private static DataAccess mDataAccess = DataAccess.Companion.getInstance();

    // 订阅需要监听的数据变化
    private static final String[] dataObserver = {TERMINAL_STATUS_URL};

    public static void init(Context mContext) {
        mDataAccess.init(mContext);
    }

    public static void addObserver(DataObserver dataObserver1) {
        mDataAccess.registerDataObserver(dataObserver, dataObserver1);
    }

    public static ServerParam getServerParam() {
        ServerParam serverParam = mDataAccess.getData(SERVER_URL, ServerParam.class);
        // Never returns null: when nothing is stored under the server key, a fresh default
        // ServerParam is returned, though it is not written back.
        return (serverParam == null) ? new ServerParam() : serverParam;
    }

    public static void setServerParam(ServerParam serverParam) {
        mDataAccess.putObject(SERVER_URL, serverParam);
    }

    public static long getDataAvailableBlocks() {
        return getAvailSpace(DATA_PATH);
    }

    /**
     * @param playPath 文件存储路径
     * @return 文件路径所在的文件系统的可用空间大小KB
     */
    private static long getAvailSpace(String playPath) {
        long blockSize = 0;
        long availableBlocks = 0;
        long size = 0;//单位为KB
        // An empty or null path skips the query and yields 0, and any Throwable from StatFs is
        // logged and also yields 0.
        if (!TextUtils.isEmpty(playPath)) {
            try {
                StatFs stat = new StatFs(new File(playPath).getPath());
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
                LOGGER.i("playPath:" + playPath);
                // Free bytes divided by 1024 in long arithmetic, e.g. 1000 free blocks of 4096
                // bytes give 4096000 / 1024 = 4000 KB.
                size = (availableBlocks * blockSize) / 1024;
            } catch (Throwable e) {
                LOGGER.e("getSDTotalSize e=" + e.toString());
            }
        }
        return size;
    }

    public static String getPlatSavedInfo() {
        String platSavedInfo = mDataAccess.getString(DOWNLOAD_URL, "");
        LOGGER.i("getPlatSavedInfo path = " + platSavedInfo);
        return platSavedInfo;
    }

    public static void setPlatSavedInfo(String path) {
        mDataAccess.putString(DOWNLOAD_URL, path);
        LOGGER.i("setPlatSavedInfo path = " + path);
    }

    public static StorageInfo getStorageInfo(){

        // Unlike getServerParam, no default is substituted, so a missing entry can come back as
        // null.
        return mDataAccess.getData(STORESERVER_INFO, StorageInfo.class);
    }

    public static void setStorageInfo(StorageInfo storageInfo){

        mDataAccess.putObject(STORESERVER_INFO, storageInfo);
    }

    public static int setObject(String url, Object info){
        return mDataAccess.putObject(url, info);
    }

    public static int putString(String url,String info){
        // Passes both extra flags as false, while the other string writer uses the shorter
        // putString overload.
        return mDataAccess.putString(url, info,false, false);
    }

    public static <T> T  getObject(String url,Class<T> tClass){
        return mDataAccess.getData(url,tClass);
    }

    public static void putBoolean(String key, Boolean value) {
        mDataAccess.putBoolean(key, value);
    }

    public static String getRawString(String url){
        return mDataAccess.getDataString(url);
    }

}
