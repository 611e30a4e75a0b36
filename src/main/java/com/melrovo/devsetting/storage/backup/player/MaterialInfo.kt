/*
 * Holds one material record with its id, material id and sequence, type and length, and keeps the
 * MATERIAL_INFO table and column names in its companion.
 */
package com.melrovo.devsetting.storage.backup.player

data class MaterialInfo(val id: Int = 0,
                   val materialId: Int = 0 ,
                   val materialSeq: Long = 0,
                   val type: Int = 0,
                   val length: Long = 0
){
    companion object {
        const val TABLE_NAME = "MATERIAL_INFO"
        const val COLUMN_MATEIAL_ID = "material_id"
        const val COLUMN_MATERIAL_SEQ = "material_seq"
        const val COLUME_TYPE = "type"
        const val COLUMN_LENGTH = "length"
    }
}
