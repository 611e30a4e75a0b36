/*
 * Holds one schedule row as an immutable value with a default for every field. The companion
 * object names the SCHEDULE_INFO table and the column strings for queries elsewhere. There is no
 * column constant for id.
 */
package com.melrovo.devsetting.storage.backup.player

/**
 * ScheduleInfo() with no arguments counts as a completed download (isDownLoadCompleted = true)
 * that is not cancelled, with zero ids, lengths and port.
 */
data class ScheduleInfo(val id: Int = 0,
                        val scheduleId: Int = 0,
                        val scheduleName : String = "",
                        val scheduleSeq: Long = 0,
                        val totalLen: Long = 0,
                        val timingId : Int = 0,
                        val isDownLoadCompleted: Boolean = true,
                        val cancelPublish: Boolean = false,
                        val severIp : String = "",
                        val severPort : Int = 0,
                        val updateType : Int = 0){

    companion object {
        const val TABLE_NAME: String = "SCHEDULE_INFO"

        /**
         * The constant name reads SERVER, but the column string is SEVER_IP, matching the severIp
         * property. SQL must use the string as written, as with SEVER_PORT.
         */
        const val COLUMN_SERVER_IP = "SEVER_IP"

        const val COLUMN_SERVER_PORT = "SEVER_PORT"

        const val COLUMN_UPDATE_TYPE = "UPDATE_TYPE"

        const val COLUMN_TOTAL_LEN = "TOTAL_LEN"

        const val COLUMN_TIMING_ID = "TIMING_ID"

        const val COLUMN_SCHEDULE_ID = "SCHEDULE_ID"

        const val COLUMN_SCHEDULE_NAME = "SCHEDULE_NAME"

        const val COLUMN_SCHEDULE_SEQ = "SCHEDULE_SEQ"

        /**
         * The column string keeps the split DOWN_LOAD spelling of isDownLoadCompleted.
         */
        const val COLUMN_IS_DOWNLOAD_COMPLETED = "IS_DOWN_LOAD_COMPLETED"

        const val COLUMN_CANCEL_PUBLISH = "CANCEL_PUBLISH"

    }
}
