// Stand-in for Anko's SQLite helpers (org.jetbrains.anko:anko-sqlite, org.jetbrains.anko.db), which no
// registry here serves: the open helper, select/orderBy/exec and the row parsers, over android.database.
package org.jetbrains.anko.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(
    ctx: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = 1
) : SQLiteOpenHelper(ctx, name, factory, version)

/** Turns one row, given as column name to value, into an object. */
interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

class SelectQueryBuilder(private val db: SQLiteDatabase, private val table: String) {
    internal var orderBy: String? = null

    /** Runs the query and hands the cursor to f; the cursor is closed afterwards. */
    fun <T> exec(f: Cursor.() -> T): T =
        db.query(table, null, null, null, null, null, orderBy).use { it.f() }
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

/** Sorts the rows by the given column, ascending. */
fun SelectQueryBuilder.orderBy(value: String): SelectQueryBuilder = apply { orderBy = value }

/** The only row, or null for none; more than one row is an error. */
fun <T : Any> Cursor.parseOpt(parser: MapRowParser<T>): T? {
    if (count > 1) throw SQLiteException("parseOpt expects at most one row, got $count")
    return if (moveToFirst()) parser.parseRow(readColumns()) else null
}

fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> {
    val list = ArrayList<T>(count)
    while (moveToNext()) list.add(parser.parseRow(readColumns()))
    return list
}

private fun Cursor.readColumns(): Map<String, Any?> = (0 until columnCount).associate { i ->
    getColumnName(i) to when (getType(i)) {
        Cursor.FIELD_TYPE_INTEGER -> getLong(i)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
        Cursor.FIELD_TYPE_STRING -> getString(i)
        Cursor.FIELD_TYPE_BLOB -> getBlob(i)
        else -> null
    }
}
