/*
 * Implements IBackupStorage by writing and reading server, schedule and insert-message objects
 * through the shared DataAccess instance, each under its own fixed path-like key. init hands the
 * application context to that same instance. Each setter puts its object under a key, and the
 * matching getter reads that key back as the same class.
 */
package com.melrovo.devsetting.storage

import android.util.Log
import com.melrovo.devsetting.ServiceApplication
import com.melrovo.devsetting.storage.api.IBackupStorage
import com.melrovo.devsetting.storage.custom.bean.InsertCharacter
import com.melrovo.devsetting.storage.custom.bean.ScheduleParam
import com.melrovo.devsetting.storage.custom.bean.ServerInfoParam
import com.melrovo.storage.DataAccess

object DataAccessApi : IBackupStorage {

    private const val TAG = "DataAccessApi"

    fun init() {
        DataAccess.getInstance().init(ServiceApplication.getAppContext())
    }

    //Server parm
    private val KEY_SERVER_PARM = "service/structure/server_param"
    //Schedule param
    private val KEY_SCHEDULE_PARM = "player/structure/schedule_param"

    /**
     * setInsertMsg and getInsertMsg share this key, so a stored message can only be read back
     * while both use it.
     */
    private val KEY_IMPORT_CHARACTER  = "player/structure/insert_msg"

    override fun setServerParam(serverInfoParam: ServerInfoParam) {
        DataAccess.getInstance().putObject(KEY_SERVER_PARM, serverInfoParam)
    }

    override fun getServerParm(): ServerInfoParam? {
        return DataAccess.getInstance().getData(KEY_SERVER_PARM, ServerInfoParam::class.java)
    }

    override fun setSchedulParam(scheduleParam: ScheduleParam) {
        DataAccess.getInstance().putObject(KEY_SCHEDULE_PARM, scheduleParam)
    }

    override fun getSchedulParam(): ScheduleParam? {
        return DataAccess.getInstance().getData(KEY_SCHEDULE_PARM, ScheduleParam::class.java)
    }

    /**
     * Accepts null and passes it to putObject as is.
     */
    override fun setInsertMsg(insertCharacter: InsertCharacter?) {
        DataAccess.getInstance().putObject(KEY_IMPORT_CHARACTER, insertCharacter)
    }

    override fun getInsertMsg(): InsertCharacter? {
        var insertCharacter = DataAccess.getInstance().getData(KEY_IMPORT_CHARACTER,
                InsertCharacter::class.java)
        // A missing message logs the text null, because in Kotlin toString on a null reference
        // returns "null" instead of throwing.
        Log.d(TAG, insertCharacter.toString())
        return insertCharacter
    }

    override fun setSupportInput(isSupport: Boolean) {
        TODO("not implemented")
    }

    override fun isSupportInput(): Boolean {
        TODO("not implemented")
    }

    override fun getTempProtectInfo(): String {
        TODO("not implemented")
    }

}
