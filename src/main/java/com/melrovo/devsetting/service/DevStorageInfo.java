/*
 * Resolves the directory used for program storage from a storage type, using device SDK paths for
 * SD, TF and USB and a fixed /data location for eMMC, and creates that directory when it is
 * missing. A lazily created singleton holds a current type, starting as TYPE_SD, that the
 * no-argument getPlayPath reads and changeStorageVloume advances; the int overload ignores that
 * field and uses the type passed in.
 */
package com.melrovo.devsetting.service;

import android.text.TextUtils;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;

import java.io.File;
import java.util.List;

public class DevStorageInfo {

    private static final Logger logger = Logger.getLogger(DevStorageInfo.class.getSimpleName(), "COMMON");

    /**
     * Storage type codes accepted by the getPlayPath overloads and changeStorageVloume;
     * BasicSetting compares against TYPE_SD and TYPE_EMMC.
     */
    public static final int TYPE_SD = 1;
    public static final int TYPE_EMMC = 3;
    public static final int TYPE_TF = 2;
    public static final int TYPE_USB = 4;
    private static DevStorageInfo INSTANCE;
    /**
     * The SD and USB fallback DATA_PATH plus DMB_PATH gives /data/dmb/infoData, the same directory
     * as getEmmcPath plus INFODATA_PATH.
     */
    private static String DATA_PATH = "/data";
    private static String DMB_PATH = "dmb/infoData";
    private static String INFODATA_PATH = "infoData";
    private int storageType = TYPE_SD;


    private DevStorageInfo(){

    }


    public static DevStorageInfo getInstance(){
        // Locks on the class so that concurrent first calls create only one instance.
        synchronized (DevStorageInfo.class){
            if(INSTANCE == null){
                INSTANCE = new DevStorageInfo();
            }



            return INSTANCE;
        }

    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public int getStorageType() {
        return storageType;
    }


    /**
     * 获取当前设备的节目播放路径
     */
    public String getPlayPath() {
        String playPath = "";


        // Uses the stored type; unlike the int overload, SD and USB paths are taken as the SDK
        // gives them, without checking for empty.
        switch (getStorageType()) {
            case TYPE_SD:
                playPath = getSDcardPath() + File.separator + DMB_PATH;
                break;
            case TYPE_TF:
                playPath = getSDcardPath() + File.separator + DMB_PATH;
                break;
            case TYPE_EMMC:
                playPath = getEmmcPath() + File.separator + INFODATA_PATH;
                break;
            case TYPE_USB:
                playPath = getUdiskPath() + File.separator + DMB_PATH;
                break;
            default:
                playPath = getEmmcPath() + File.separator +INFODATA_PATH;
                break;
        }

        // Creates the directory tree when absent; a failed mkdirs is only logged, and the path is
        // still returned.
        File playPathDir = new File(playPath);
        if(!playPathDir.exists()){
            if(!playPathDir.mkdirs()){
                logger.i("mkdir playPath:" + playPath + " error");
            }
        }
        logger.i("playPath:" + playPath);
        return playPath;
    }

    /**
     * 获取当前设备的节目播放路径
     */
    public String getPlayPath(int currentType) {
        String playPath = "";
        // For SD and USB an empty or null device path falls back to /data/dmb/infoData; TF and
        // eMMC use their paths as they are, and an unknown type maps to eMMC.
        switch (currentType) {
            case TYPE_SD: {
                String sdPath = getSDcardPath();
                if (isVaildPath(sdPath)) {
                    playPath = sdPath + File.separator + DMB_PATH;
                } else {
                    playPath = DATA_PATH+ File.separator + DMB_PATH;
                }
                break;

            }

            case TYPE_TF:
                playPath = getSDcardPath() + File.separator + DMB_PATH;
                break;
            case TYPE_EMMC:
                playPath = getEmmcPath() + File.separator + INFODATA_PATH;
                break;
            case TYPE_USB: {
                String udiskPath = getUdiskPath();
                if (isVaildPath(udiskPath)) {
                    playPath = udiskPath + File.separator + DMB_PATH;
                } else {
                    playPath = DATA_PATH + File.separator + DMB_PATH;
                }
                break;
            }

            default:
                playPath = getEmmcPath() + File.separator + INFODATA_PATH;
                break;

        }

        File playPathDir = new File(playPath);
        if(!playPathDir.exists()){
            if(!playPathDir.mkdirs()){
                logger.i("mkdir playPath:" + playPath + " error");
            }
        }
        logger.i("playPath:" + playPath +",currentType:"+currentType);
        return playPath;
    }

    /**
     * Checks only that the string is non-null and non-empty; it does not look at the file system.
     */
    private boolean isVaildPath(String disPlayPath){
        if(disPlayPath == null){
            return false;//不存在
        }

        if(TextUtils.isEmpty(disPlayPath)){
            return false;//不存在
        }

        return true;//存在

    }



    /**
     * Sets the next type: eMMC moves to USB, and every other value, known or not, moves to eMMC.
     * Always returns true.
     */
    public boolean changeStorageVloume(int currentType){
        logger.i("*************CHANGE_VOLUME_PATH***************:currentType="+currentType);
        switch (currentType) {
            case TYPE_SD:
                setStorageType(TYPE_EMMC);
                break;

            case TYPE_TF:
                setStorageType(TYPE_EMMC);
                break;
            case TYPE_EMMC:
                setStorageType(TYPE_USB);
                break;
            case TYPE_USB:
                setStorageType(TYPE_EMMC);
                break;
            default:
                setStorageType(TYPE_EMMC);
                break;
        }

        return true;

    }




    public String getSDcardPath() {
        return SDKApi.getApi().getSdPath();
    }

    public String getUdiskPath() {
        // Uses the first USB path the SDK lists; a null or empty list gives an empty string, which
        // the int getPlayPath treats as absent.
        List<String> mUsbInfoList = SDKApi.getApi().getUsbPath();
        if (mUsbInfoList != null && mUsbInfoList.size() > 0) {
            return mUsbInfoList.get(0);
        } else {
            return "";
        }

    }

    public String getEmmcPath() {
        return "/data/dmb";
    }
}
