/*
 * Holds one CONFIG_DOMAIN row: a configType that decides how the row is moved, three text
 * payloads, and the table and column names the parser reads.
 */
package com.melrovo.devsetting.storage.backup.sign

data class ConfigDomain(
    private var id: Int? = 0,
    val configType: String = "",
    val mapStorage: String = "",
    val listStorage: String = "",
    val storage: String? = ""
) {
    companion object {
        const val TABLE_NAME = "CONFIG_DOMAIN"
        const val COLUMN_CONFIG_TYPE = "CONFIG_TYPE"
        const val COLUMN_MAP_STORAGE = "MAP_STORAGE"
        const val COLUMN_LIST_STORAGE = "LIST_STORAGE"
        const val COLUMN_STORAGE = "STORAGE"
    }
}
