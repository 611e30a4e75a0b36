/*
 * Declares a backup store contract with paired setters and nullable getters for server, schedule
 * and insert-message objects, plus a boolean input-support setting and a string from
 * getTempProtectInfo; DataAccessApi implements it.
 */
package com.melrovo.devsetting.storage.api

import com.melrovo.devsetting.storage.custom.bean.InsertCharacter
import com.melrovo.devsetting.storage.custom.bean.ScheduleParam
import com.melrovo.devsetting.storage.custom.bean.ServerInfoParam

interface IBackupStorage {

    fun setServerParam(serverInfoParam: ServerInfoParam) //服务器信息

    fun getServerParm(): ServerInfoParam?

    fun setSchedulParam(scheduleParam: ScheduleParam)

    fun getSchedulParam(): ScheduleParam?

    fun setInsertMsg(insertCharacter: InsertCharacter?)

    fun getInsertMsg(): InsertCharacter?

    fun setSupportInput(isSupport: Boolean)

    fun isSupportInput(): Boolean

    fun getTempProtectInfo(): String
}
