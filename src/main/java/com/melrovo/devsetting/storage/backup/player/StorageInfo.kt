/*
 * Holds one storage row with defaults, plus the STORAGE_INFO table and column names for queries
 * elsewhere.
 */
package com.melrovo.devsetting.storage.backup.player

data class StorageInfo(val id: Int = 0,
                       val updateTypeName: String = "normal",
                       val storageType: Int = 1,
                       val updateType: Int = 1,
                       val folderName: String = "0") {
    companion object {
        const val TABLE_NAME = "STORAGE_INFO"
        const val COLUMN_STORAGE_TYPE = "STORAGE_TYPE"
        /**
         * This is the same UPDATE_TYPE string as ScheduleInfo.COLUMN_UPDATE_TYPE, though each
         * belongs to its own table.
         */
        const val COLUMN_UPDATE_TYPE = "UPDATE_TYPE"
        const val COLUMN_UPDATE_TYPE_NAME = "UPDATE_TYPE_NAME"
        const val COLUMN_FOLDER_NAME = "FOLDER_NAME"

    }
}
