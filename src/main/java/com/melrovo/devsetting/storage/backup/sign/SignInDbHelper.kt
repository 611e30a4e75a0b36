/*
 * Opens an existing SQLite file by absolute path through Anko's managed helper at version 2;
 * onCreate and onUpgrade are empty, so no tables are created or changed.
 */
package com.melrovo.devsetting.storage.backup.sign

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class SignInDbHelper(ctx: Context,dbPath: String) :
    ManagedSQLiteOpenHelper(ctx, dbPath, null,  2) {


    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val TAG = "SignInDbHelper"
    }
}
