/*
 * Holds one schedule row with its server address, schedule ids and sequence, default flag, raw res
 * bytes and effective time, and keeps the EHOME_POST_SCHEDULE table and column names in its
 * companion. toString, equals and hashCode are written by hand so that res is printed, compared
 * and hashed by content.
 */
package com.melrovo.devsetting.storage.backup.player

/**
 * Ehome发送的时间表
 */
data class EhomePostSchedule(
        val id: Int = 0,
        val serverIP: String = "",
        val serverPort: Int = 0 ,
        val scheduleID: Int = 0,
        val scheduleSeq: Long = 0,
        val isDefaultSchedule: Int = 0,
        val res: ByteArray = ByteArray(0),
        val timingScheduleID: Int = 0,
        val effectiveTime: String = ""
){
    /**
     * Every property has a column name here; id maps to lowercase id, and all the others are
     * uppercase.
     */
    companion object {
        const val TABLE_NAME = "EHOME_POST_SCHEDULE"
        const val COLUMN_ID = "id"
        const val COLUMN_SERVER_IP = "SERVER_IP"
        const val COLUMN_SERVER_PORT = "SERVER_PORT"
        const val COLUMN_SCHEDULE_ID = "SCHEDULE_ID"
        const val COLUMN_SCHEDULE_SEQ = "SCHEDULE_SEQ"
        const val COLUMN_IS_DEFAULT_SCHEDULE = "IS_DEFAULT_SCHEDUAL"
        const val COLUMN_RES = "RES"
        const val COLUMN_TIMING_SCHEDULE_ID = "TIMING_SCHEDUAL_ID"
        const val COLUMN_EFFECTIVE_TIME = "EFFECTIVE_TIME"
    }

    /**
     * contentToString lists the bytes, so res = byteArrayOf(1, 2) prints as res=[1, 2] instead of
     * an array identity.
     */
    override fun toString(): String {
        return "EhomePostSchedule(id=$id, serverIP='$serverIP', serverPort=$serverPort, scheduleID=$scheduleID, " +
                "scheduleSeq=$scheduleSeq, isDefaultSchedule=$isDefaultSchedule, res=${res.contentToString()}, " +
                "timingScheduleID=$timingScheduleID, effectiveTime='$effectiveTime')"
    }

    // res is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Data classes are final, so this type check also rules out every other class.
        if (other !is EhomePostSchedule) return false

        if (id != other.id) return false
        if (serverIP != other.serverIP) return false
        if (serverPort != other.serverPort) return false
        if (scheduleID != other.scheduleID) return false
        if (scheduleSeq != other.scheduleSeq) return false
        if (isDefaultSchedule != other.isDefaultSchedule) return false
        if (!res.contentEquals(other.res)) return false
        if (timingScheduleID != other.timingScheduleID) return false
        if (effectiveTime != other.effectiveTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting from id, each field is folded in as 31 * result plus its hash; contentHashCode
        // gives two copies of the same bytes the same hash, which matches equals.
        var result = id
        result = 31 * result + serverIP.hashCode()
        result = 31 * result + serverPort
        result = 31 * result + scheduleID
        result = 31 * result + scheduleSeq.hashCode()
        result = 31 * result + isDefaultSchedule
        result = 31 * result + res.contentHashCode()
        result = 31 * result + timingScheduleID
        result = 31 * result + effectiveTime.hashCode()
        return result
    }
}
