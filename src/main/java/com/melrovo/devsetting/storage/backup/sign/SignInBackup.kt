/*
 * Moves sign-in settings out of an SQLite file on external storage into DataAccess, then deletes
 * that file. backup opens the file through SignInDbHelper and reads every CONFIG_DOMAIN row into
 * ConfigDomain objects with ConfigDomainParse. It then deletes the file and dispatches each row on
 * its configType. Device lists go through saveInDarkEyes and numeric settings through
 * readIntFromJson, while text settings are stored unchanged, each under its own DataAccess key.
 */
package com.melrovo.devsetting.storage.backup.sign

import android.os.Environment
import com.melrovo.devsetting.ServiceApplication
import com.melrovo.devsetting.storage.backup.sign.entity.DarkEyes
import com.melrovo.devsetting.storage.backup.sign.entity.DarkEyesRaw
import com.melrovo.log.Logger
import com.melrovo.storage.DataAccess
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import kotlin.io.use
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

object SignInBackup {
    private const val TAG = "SignInBackup"

    private val logger = Logger.getLogger(TAG, "backup")

    private const val ROOT_DIR = "HIKVISION"

    private const val DB_DIR = "DBSIGN"

    private const val DB_NAME = "hikdarkeyes-db"

    /**
     * These are the configType values that backup handles; rows with any other type are skipped
     * without a log entry.
     */
    private const val TYPE_DARK_EYES = "DARKEYES"

    private const val TYPE_LOGONAME = "LOGONAME"

    private const val TYPE_CHECKSPEED = "CHECKSPEED"

    private const val TYPE_WELCOMESPEECH = "WELCOMESPEECH"

    private const val TYPE_EXTEND = "EXTEND"

    private const val TYPE_PREVIEWINFO = "PREVIEWINFO"

    private const val TYPE_SPEECHMODE = "SPEECHMODE"

    /**
     * Keys under this prefix are written with putInt, and keys under SIGN_IN_DATA_STAT with
     * putObject or putObjectInString.
     */
    private const val SIGN_IN_INT_STAT = "in/int"

    private const val SIGN_IN_DATA_STAT = "in/structure"

    private const val DATA_URL_DARK_EYES = "$SIGN_IN_DATA_STAT/dark_eyes"

    private const val DATA_URL_WELCOME_PARAM = "$SIGN_IN_DATA_STAT/welcome_param"

    private const val DATA_URL_LOGO_NAME = "$SIGN_IN_DATA_STAT/logo_name"

    private const val DATA_URL_CODE_STREAM = "$SIGN_IN_INT_STAT/code_stream"

    private const val DATA_URL_SIGN_IN_SPEED = "$SIGN_IN_INT_STAT/sign_speed_mode"

    private const val DATA_URL_SPEECH_SPEED = "$SIGN_IN_INT_STAT/speech_speed_mode"

    private const val DATA_URL_EXPANSION = "$SIGN_IN_DATA_STAT/expansion"

    /**
     * Returns without doing anything when the file is missing. All rows are collected before the
     * file is deleted, and the delete runs whether or not any row was read; an empty or null list
     * then writes nothing.
     */
    fun backup() {
        logger.d("SignInDb backup start.")
        //找到数据库文件
        val signInDbPath = getSignInDbPath()
        //解析数据库文件
        val file = File(signInDbPath)
        if (!file.exists()) {
            logger.e("signInDbPath not exists!")
            return
        }
        val context = ServiceApplication.getAppContext()
        val signInDbHelper = SignInDbHelper(context,signInDbPath)
        val db = signInDbHelper.writableDatabase
        var configDomainList : List<ConfigDomain>?=null
        // use closes the database once the select finishes, which happens before the file is
        // deleted below.
        db.use {
            db.select(ConfigDomain.TABLE_NAME).exec {
                configDomainList = parseList(ConfigDomainParse)
            }
        }
        logger.d("configDomain size:${configDomainList?.size}")
        if (file.delete()) {
            logger.d("Delete sign in db success!")
        } else {
            logger.e("delete sign in db failed!")
        }
        configDomainList?.takeIf { it.isNotEmpty() }?.forEach {
            //插入表中
            when (it.configType) {
                // Only this branch catches its own failure, so bad device JSON is logged and the
                // remaining rows are still processed.
                TYPE_DARK_EYES -> {
                    try {
                        saveInDarkEyes(it.listStorage)
                    } catch (e: Exception) {
                        logger.e("save dark eyes failed: ${e.message}")
                    }
                }
                TYPE_LOGONAME -> {
                    val storage=it.storage ?:""
                    DataAccess.getInstance().putObjectInString(DATA_URL_LOGO_NAME, storage)
                }
                // readIntFromJson pulls the named field: storage {"speed":2} stores 2, and a
                // missing field stores 0.
                TYPE_CHECKSPEED -> {
                    DataAccess.getInstance()
                        .putInt(DATA_URL_SIGN_IN_SPEED, readIntFromJson(it.storage,"speed"))
                }
                TYPE_WELCOMESPEECH -> {
                    val storage=it.storage ?:""
                    DataAccess.getInstance().putObjectInString(DATA_URL_WELCOME_PARAM, storage)

                }
                TYPE_PREVIEWINFO -> {
                    DataAccess.getInstance()
                        .putInt(DATA_URL_CODE_STREAM, readIntFromJson(it.storage,"dwStreamType"))
                }
                TYPE_SPEECHMODE -> {
                    DataAccess.getInstance()
                        .putInt(DATA_URL_SPEECH_SPEED, readIntFromJson(it.storage,"speechMode"))
                }
                TYPE_EXTEND -> {
                    val storage=it.storage ?:""
                    DataAccess.getInstance().putObjectInString(DATA_URL_EXPANSION, storage)
                }
            }
        }

    }

    /**
     * 将数据库数据解析到暗眸中
     * @param darkEyes 暗眸数据（json字符串）
     */
    private fun saveInDarkEyes(darkEyes: String) {
        // The TypeToken keeps the element type at runtime so Gson builds DarkEyesRaw objects
        // rather than generic maps; malformed JSON throws here and is caught in backup.
        val type: Type = object : TypeToken<List<DarkEyesRaw?>?>() {}.type
        val darkEyesRawList: List<DarkEyesRaw> =
            Gson().fromJson(darkEyes, type)
        val darkEyesList: MutableList<DarkEyes> = ArrayList<DarkEyes>()
        darkEyesRawList.forEach {
            val entity: DarkEyes = DarkEyes()
            entity.deviceIndex = it.deviceIndex
            entity.deviceIp = it.deviceIp
            entity.devicePort = it.devicePort
            entity.isOnLine = it.onLine

            entity.userName = it.userName

            // The stored password is the output of AESUtil.aesHexDecrypt with AESUtil.key, not the
            // raw userPwd.
            entity.userPwd=AESUtil.aesHexDecrypt(it.userPwd, AESUtil.key)

            entity.serialNumber = it.serialNumber
            entity.deviceName = it.deviceName
            darkEyesList.add(entity)
        }
        // The list is written once, after every entry is converted, so a failure on any entry
        // writes nothing.
        DataAccess.getInstance()
            .putObject(DATA_URL_DARK_EYES, darkEyesList)
    }

    /**
     * Any RuntimeException from parsing, from a non-object document, from a missing key or from a
     * non-numeric value yields 0. For example, {"speechMode":1} with key speechMode returns 1.
     */
    private fun readIntFromJson(jsonString: String?,key:String):Int{
        try{
            val jsonObj = JsonParser.parseString(jsonString).asJsonObject
            return jsonObj[key].asInt
        }catch (e: RuntimeException) {
        }
        return 0
    }

    private fun getSignInDbPath(): String {
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + ROOT_DIR + File.separator + DB_DIR + File.separator + DB_NAME
    }


    /**
     * Maps each row by column name. getValue throws if a column is absent, and _id must print as
     * an integer. A NULL value becomes the text "null" through toString, so the parsed storage is
     * never null.
     */
    private object ConfigDomainParse : MapRowParser<ConfigDomain> {
        override fun parseRow(columns: Map<String, Any?>): ConfigDomain {
            return ConfigDomain(
                columns.getValue("_id").toString().toInt(),
                columns.getValue(ConfigDomain.COLUMN_CONFIG_TYPE).toString(),
                columns.getValue(ConfigDomain.COLUMN_MAP_STORAGE).toString(),
                columns.getValue(ConfigDomain.COLUMN_LIST_STORAGE).toString(),
                columns.getValue(ConfigDomain.COLUMN_STORAGE).toString()
            )
        }
    }
}
