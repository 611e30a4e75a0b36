/*
 * Exposes a single SQLite table through the content provider interface so that other apps can read
 * and write stored data. On creation it first adjusts the permissions of the database file, then
 * opens the file writable through the generated helper and keeps that handle for every later call.
 * Insert, delete and update all act on the same table whatever Uri is passed in, and they notify
 * observers of that Uri after a change. Query returns a raw cursor over the table.
 */
package com.melrovo.devsetting.storage.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.melrovo.devsetting.storage.entity.DaoMaster
import com.melrovo.log.Logger
import com.hikvision.dmb.system.InfoSystemApi
import java.io.File

class DataProvider : ContentProvider() {

    companion object {
        const val DALMEDOR_DB_PATH = "/secret/dmb/config/dalmedor.db"

        private const val TAG = "DataProvider"
        private val logger = Logger.getLogger(TAG, "provider")
    }

    /**
     * Every operation targets this one table, and the incoming Uri never selects a different one.
     */
    private val tableName = "storage_data"

    /**
     * Assigned only in onCreate, which the platform runs before the data methods; reading it
     * before assignment throws.
     */
    lateinit var mDatabase: SQLiteDatabase

    override fun onCreate(): Boolean {
        logger.i("DataProvider onCreate")
        // Permissions are adjusted before the helper opens the file, so the writable open below
        // sees the changed mode.
        checkAuthority()
        val helper =
            DaoMaster.DevOpenHelper(
                context!!,
                DALMEDOR_DB_PATH
            )
        mDatabase = helper.writableDatabase
        return true
    }

    private fun checkAuthority() {
        logger.i("checkAuthority start!")
        val dalmedorDBFile = File(
            DALMEDOR_DB_PATH
        )
        if (dalmedorDBFile.exists()) {
            logger.i("Dalmedor db exits.")
            logger.i("dalmedor db, canRead:${dalmedorDBFile.canRead()}, canWrite:${dalmedorDBFile.canWrite()}, canExcuse:${dalmedorDBFile.canExecute()}.")
            // Only an existing file that the process cannot write gets changed; a missing file is
            // just logged and left to the helper to open.
            if (!dalmedorDBFile.canWrite()) {
                val readableResult = dalmedorDBFile.setReadable(true)
                val writableResult = dalmedorDBFile.setWritable(true)
                // If either Java permission call returns false, it falls back to a recursive mode
                // change run through the system command API.
                if (!readableResult || !writableResult) {
                    logger.e("ERROR!!! ReadableResult:$readableResult, writableResult:$writableResult.")
                    InfoSystemApi.execCommand("chmod -R 777 $DALMEDOR_DB_PATH")
                }
            }
        } else {
            logger.e("Dalmedor db not exits.")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        logger.i("insert, url:[${uri}],callingPackage:[${callingPackage}]")

        // replace inserts the row, or replaces it on a conflict; both a returned -1 and a thrown
        // exception end as -1, so the caller gets null.
        val rst = try {
            mDatabase.replace(tableName, null, values)
        } catch (e: Exception) {
            logger.d("insert error, message:[${e}]")
            -1L
        }
        if (rst == -1L) {
            return null
        }
        context?.contentResolver?.notifyChange(uri, null)
        // The caller's Uri is returned unchanged, not a Uri for the new row.
        return uri
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        logger.i("delete, url:[${uri}], callingPackage:[${callingPackage}]")
        val result = mDatabase.delete(tableName, selection, selectionArgs)
        // Observers are notified only when at least one row was removed; zero matches stay silent.
        if (result > 0) {
            context?.contentResolver?.notifyChange(uri, null)
        }
        return result
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        logger.i("update, url:[${uri}], callingPackage:[${callingPackage}]")
        val result = mDatabase.update(tableName, values, selection, selectionArgs)
        if (result > 0) {
            context?.contentResolver?.notifyChange(uri, null)
        }
        return result
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        logger.i("query, url:[${uri}], callingPackage:[${callingPackage}]")
        // No grouping or having clause is applied, and the Uri does not filter rows; only the
        // selection does.
        return mDatabase.query(
            tableName,
            projection,
            selection,
            selectionArgs,
            null,
            null,
            sortOrder
        )
    }

    override fun getType(uri: Uri): String? {
        // Returns the same fixed string for every Uri rather than a MIME type derived from it.
        return "just data"
    }

}
