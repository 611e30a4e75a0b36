/*
 * Copies a player app's leftover settings into the storage module so the player can read them back
 * later. backup() runs five steps in a fixed order: shared preferences, setting files, publish
 * info, inserted messages, then the download database. Each step reads its source, writes the
 * values through DataAccess, BaseStorageApi or DataAccessApi, and then deletes the source files.
 * backup() must run before any other step because it sets mDataAccess. Running backupXml before
 * backupInsertMsg means a schedule parameter written there can be read back in the next step.
 */
package com.melrovo.devsetting.storage.backup

import android.content.Context
import android.content.SharedPreferences

import com.melrovo.common.utils.FileUtils
import com.melrovo.devsetting.ServiceApplication
import com.melrovo.devsetting.storage.BaseStorageApi
import com.melrovo.devsetting.storage.DataAccessApi
import com.melrovo.devsetting.storage.backup.player.EhomePostSchedule
import com.melrovo.devsetting.storage.backup.player.MaterialInfo
import com.melrovo.devsetting.storage.backup.player.PlayerDownloadDbHelper
import com.melrovo.devsetting.storage.backup.player.ScheduleInfo
import com.melrovo.devsetting.storage.backup.player.StorageInfo
import com.melrovo.devsetting.storage.custom.DeviceManager
import com.melrovo.devsetting.storage.custom.xml.ConvertXmlHandler
import com.melrovo.log.Logger
import com.melrovo.storage.DataAccess

import java.io.File

import kotlin.io.use

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.orderBy
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseOpt
import org.jetbrains.anko.db.select

/** 迁播放器之前，备份数据到storage模块，供播放器获取*/

object PlayerBackup {
    private const val TAG = "PlayerBackup"
    private val logger = Logger.getLogger(TAG, "backup")
    const val DMB_PACKAGE_NAME = "com.dmb.activity"

    /**
     * Assigned only by backup(). Reading it earlier throws UninitializedPropertyAccessException.
     * Outside callers of backupSpToStorage pass their own DataAccess instead.
     */
    lateinit var mDataAccess: DataAccess
    private const val PLAYER_STATUS_BAR_PATH = "statusBar"
    private const val PLAYER_SETTING_PATH = "dmbSetting"
    /**
     * If either this file or its _tmp companion exists, backupXml runs. Both files are deleted
     * once their values are copied.
     */
    private const val SAVE_PATH = "/secret/dmb/config/dmb.db"
    private const val SAVE_PATH_TMP = "/secret/dmb/config/dmb.db_tmp"

    /**
     * The steps share no return values. Only mDataAccess and the order of writes link them. An
     * exception from backupDb is not caught here, so it leaves this call.
     */
    fun backup() {
        mDataAccess = DataAccess.getInstance()
        backupSharePreference()
        backupXml()
        backupPublishInfo()
        backupInsertMsg()
        backupDb()
    }

    /**
     * Once both setting files are deleted, any later call takes the early return. This makes the
     * step run at most once per set of files.
     */
    private fun backupXml() {
        if (!isDmbXmlExits()) {
            logger.d("dmb xml not exits, return.")
            return
        }
        logger.d("dmb xml backup start.")
        val deviceSettingInfo = DeviceManager.getSettingInfo()
        //背光灯
        BaseStorageApi.getApi().setBackgroundLightParam(deviceSettingInfo.backgroundLightParam)
        logger.d("deviceSettingInfo:" + deviceSettingInfo.backgroundLightParam)
        //视频输入
        BaseStorageApi.getApi().setInputPlan(deviceSettingInfo.videoInput)
        //设备名称
        BaseStorageApi.getApi().setDeviceName(deviceSettingInfo.deviceInfoParam.deviceName)
        //音量调节
        BaseStorageApi.getApi().setVolumeParam(deviceSettingInfo.volumeParam, false)
        //ipc
        BaseStorageApi.getApi().setIPCParam(deviceSettingInfo.ipcParam)
        //logo
        BaseStorageApi.getApi().setLogoParam(deviceSettingInfo.logoParam)
        //ntp服务器
        BaseStorageApi.getApi().setNtpServerParam(deviceSettingInfo.ntpServerParam)
        //开关机
        BaseStorageApi.getApi().setPowerPlan(deviceSettingInfo.powerStatus)
        //功耗写入数据库
        BaseStorageApi.getApi().setTemperatureParam(deviceSettingInfo.temperatureParam)
        //时区设置
        BaseStorageApi.getApi().setTimeZoneParam(deviceSettingInfo.timeZoneParam)
        //服务器
        DataAccessApi.setServerParam(deviceSettingInfo.serverInfoParam)
        //节目参数
        DataAccessApi.setSchedulParam(deviceSettingInfo.scheduleParam)

        //删除文件
        FileUtils.deleteFile(SAVE_PATH)
        FileUtils.deleteFile(SAVE_PATH_TMP)
    }

    //插播备份
    private fun backupInsertMsg() {
        // With no schedule parameter there is no folder to search. The step returns and deletes
        // nothing.
        val schedulParam = DataAccessApi.getSchedulParam()
        if (schedulParam == null) {
            logger.e("schedulParam is null, not backup insert msg.")
            return
        }
        // For example, a storePath of "/data/a" and a folderName of "msg" give "/data/a/msg". The
        // db file is then looked up inside that folder.
        val insertMsgPath = File(schedulParam.storePath, schedulParam.messageProgram.folderName).path
        logger.d("insertMsgPath:$insertMsgPath")
        val insertCharacter = ConvertXmlHandler.getCharacter("$insertMsgPath/charMsg.db")
        logger.d("insertCharacter:$insertCharacter")
        // With no parsed message, the file is kept and nothing is stored.
        if (insertCharacter == null) {
            return
        }
        DataAccessApi.setInsertMsg(insertCharacter)
        FileUtils.deleteFile("$insertMsgPath/charMsg.db")
        FileUtils.deleteFile("$insertMsgPath/charMsg.db_tmp")
    }

    private fun backupPublishInfo() {
        // The publish files are deleted whether or not the fetched info holds anything.
        BaseStorageApi.getApi().setPublishInfo(DeviceManager.getPublishInfo())
        logger.i("publishInfo:${DeviceManager.getPublishInfo()}")

        FileUtils.deleteFile("/secret/dmb/config/publish.db")
        FileUtils.deleteFile("/secret/dmb/config/publish.db_tmp")
    }

    //原sharePreference备份
    private fun backupSharePreference() {
        // If the player package is missing, createPackageContext throws. The catch below logs it,
        // and both preference sets are skipped. If the first copy throws, the status-bar set is
        // skipped as well.
        val appContext = ServiceApplication.getAppContext()
        try {
            //使用createPackageContext创建另外一个应用的上下文
            val context2 = appContext.createPackageContext(DMB_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY)
            val playerSettingSP: SharedPreferences = context2
                .getSharedPreferences(PLAYER_SETTING_PATH, Context.MODE_PRIVATE)
            // Both preference files write to the same "player" key space. A key that appears in
            // both with the same type ends up with the status-bar value, because it is written
            // second.
            backupSpToStorage(playerSettingSP, mDataAccess)
            //状态栏设置
            val playerStatusSP: SharedPreferences = context2
                .getSharedPreferences(PLAYER_STATUS_BAR_PATH, Context.MODE_PRIVATE)
            backupSpToStorage(playerStatusSP, mDataAccess)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.d(e.message)
        }
    }

    /**
     * Keys are built as "<urlStart>/<type>/<key>". For example, Boolean "autoPlay" becomes
     * "player/boolean/autoPlay". STRUCTURE is used only for the database rows in backupDb.
     */
    private const val PLAYER_URL_START = "player"

    private const val STRUCTURE = "structure"
    private const val BOOLEAN = "boolean"
    private const val INTEGER = "int"
    private const val FLOAT = "float"
    private const val STRING = "string"

    /**
     * 将sp数据保存到Storage
     *
     */
    fun backupSpToStorage(sp: SharedPreferences,
            dataAccess: DataAccess,
            urlStart: String = PLAYER_URL_START): Int {
        //获得所有的key
        val allEntries: Map<String, *>? = sp.all ?: null
        // Stays at 0 for an empty or null map.
        var count: Int = 0
        logger.v("come in sp.")
        if (allEntries != null && allEntries.isNotEmpty()) {
            //遍历
            allEntries.forEach { entry ->
                val key = entry.key
                val value = entry.value
                if (null == key || null == value) {
                    logger.v("null key value")
                } else {
                    when (value) {
                        is Boolean -> {
                            ++count
                            dataAccess.putBoolean("$urlStart/$BOOLEAN/$key", value)
                        }
                        is Int -> {
                            ++count
                            dataAccess.putInt("$urlStart/$INTEGER/$key", value)
                        }
                        is Float -> {
                            ++count
                            dataAccess.putFloat("$urlStart/$FLOAT/$key", value)
                        }
                        is String -> {
                            ++count
                            dataAccess.putString("$urlStart/$STRING/$key", value)
                        }
                        else -> {
                            logger.d("unsupported type:" + value::class.java.name + ", key:" + key + ",value:" + value)
                        }
                    }
                }
            }
        } else {
            logger.v("empty sp")
        }
        return count
    }

    private const val DOWNLOAD_DATABASE = "/secret/dmb/config/download.db"
    /**
     * Does nothing if the download db is absent. Otherwise it reads one row from each of three
     * tables, reads every row of STORAGE_INFO, stores them as objects, and deletes the db.
     */
    private fun backupDb() {
        val downloadDbFile = File(DOWNLOAD_DATABASE)
        if (!downloadDbFile.exists()) {
            logger.e("downloadDb is not exits.")
            return
        }
        val appContext = ServiceApplication.getAppContext()

        val database =
            PlayerDownloadDbHelper.getInstance(appContext, DOWNLOAD_DATABASE).readableDatabase
        // EhomePostSchedule
        var ehomePostSchedule : EhomePostSchedule? = null
        var materialInfo :MaterialInfo ?= null
        var scheduleInfo : ScheduleInfo?  = null
        var storageInfoList : List<StorageInfo>?  = null
        // use closes the database once the reads finish, including when one of them throws.
        database.use {
            database.select("EHOME_POST_SCHEDULE").exec {
                // parseOpt gives null for an empty table and fails if the table has more than one
                // row.
                ehomePostSchedule = parseOpt(object : MapRowParser<EhomePostSchedule> {
                    // position is the cursor's row index. Each column goes through toString before
                    // parsing, so a null cell becomes "null" and fails the number parse. getValue
                    // throws when a column name is absent.
                    override fun parseRow(columns: Map<String, Any?>): EhomePostSchedule
                        = EhomePostSchedule(position,
                        columns.getValue("SERVER_IP").toString(),
                        Integer.parseInt(columns.getValue("SERVER_PORT").toString()),
                        Integer.parseInt(columns.getValue("SCHEDULE_ID").toString()),
                        java.lang.Long.parseLong(columns.getValue("SCHEDULE_SEQ").toString()),
                        Integer.parseInt(columns.getValue("IS_DEFAULT_SCHEDUAL").toString()),
                        columns.getValue("RES") as ByteArray,
                        Integer.parseInt(columns.getValue("TIMING_SCHEDUAL_ID").toString()),
                        columns.getValue("EFFECTIVE_TIME").toString()
                    )
                })
            }
            database.select("MATERIAL_INFO").exec {
                materialInfo = parseOpt(object : MapRowParser<MaterialInfo> {
                    override fun parseRow(columns: Map<String, Any?>): MaterialInfo =
                        MaterialInfo(position,
                            Integer.parseInt(columns.getValue("material_id").toString()),
                            java.lang.Long.parseLong(columns.getValue("material_seq").toString()),
                            Integer.parseInt(columns.getValue("type").toString()),
                            java.lang.Long.parseLong(columns.getValue("length").toString())
                        )
                })
            }
            database.select("SCHEDULE_INFO").exec {
                scheduleInfo = parseOpt(object : MapRowParser<ScheduleInfo> {
                    override fun parseRow(columns: Map<String, Any?>): ScheduleInfo =
                        ScheduleInfo(position,
                            Integer.parseInt(columns.getValue("SCHEDULE_ID").toString()),
                            columns.getValue("SCHEDULE_NAME").toString(),
                            java.lang.Long.parseLong(columns.getValue("SCHEDULE_SEQ").toString()),
                            java.lang.Long.parseLong(columns.getValue("TOTAL_LEN").toString()),
                            Integer.parseInt(columns.getValue("TIMING_ID").toString()),
                            Integer.parseInt(columns.getValue("IS_DOWN_LOAD_COMPLETED").toString()) == 1,
                            Integer.parseInt(columns.getValue("CANCEL_PUBLISH").toString()) == 1,
                            columns.getValue("SEVER_IP").toString(),
                            Integer.parseInt(columns.getValue("SEVER_PORT").toString()),
                            Integer.parseInt(columns.getValue("UPDATE_TYPE").toString())
                    )
                })
            }
            // Rows come back sorted by STORAGE_TYPE ascending. parseList returns an empty list for
            // an empty table.
            database.select("STORAGE_INFO").orderBy("STORAGE_TYPE").exec {
                storageInfoList = parseList(object : MapRowParser<StorageInfo> {
                    override fun parseRow(columns: Map<String, Any?>): StorageInfo =
                        StorageInfo(position,
                            columns.getValue("UPDATE_TYPE_NAME").toString(),
                            Integer.parseInt(columns.getValue("STORAGE_TYPE").toString()),
                            Integer.parseInt(columns.getValue("UPDATE_TYPE").toString()),
                            columns.getValue("FOLDER_NAME").toString()
                    )
                })
            }
        }
        // When a table had no row, a default-constructed object is stored, so every key is written
        // on each run.
        DataAccess.getInstance().putObject("${PLAYER_URL_START}/${STRUCTURE}/ehome_post_schedule", ehomePostSchedule?: EhomePostSchedule() )
        DataAccess.getInstance().putObject("${PLAYER_URL_START}/${STRUCTURE}/material_info",materialInfo?: MaterialInfo())
        DataAccess.getInstance().putObject("${PLAYER_URL_START}/${STRUCTURE}/schedule_info",scheduleInfo?: ScheduleInfo())
        DataAccess.getInstance().putObject("${PLAYER_URL_START}/${STRUCTURE}/storage_info",storageInfoList?: StorageInfo())


        // Reached only if every read and store succeeded. The SQLite journal file is removed
        // together with the db.
        FileUtils.deleteFile(DOWNLOAD_DATABASE)
        FileUtils.deleteFile("$DOWNLOAD_DATABASE-journal")
    }

    private fun isDmbXmlExits(): Boolean {
        val dmbSettingFile = File(SAVE_PATH)
        val dmbSettingKvFile = File(SAVE_PATH_TMP)
        // Either file alone is enough to start the XML step.
        return dmbSettingFile.exists() || dmbSettingKvFile.exists()

    }
}
