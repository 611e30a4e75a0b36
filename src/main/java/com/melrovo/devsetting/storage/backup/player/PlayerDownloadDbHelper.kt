/*
 * Opens a SQLite database at a caller-given path through Anko's managed helper at schema version
 * 3. Creation and upgrade do nothing, so the helper adds no tables itself. Callers reach it only
 * through getInstance, because the constructor is private.
 */
package com.melrovo.devsetting.storage.backup.player

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class PlayerDownloadDbHelper private constructor(ctx: Context, path : String) : ManagedSQLiteOpenHelper(ctx, path, version = 3) {


    override fun onCreate(db: SQLiteDatabase?) {
    }

    /**
     * With this empty, an older file opens at version 3 and its tables stay as they were.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}


    companion object {

        // Never assigned, so every call builds a new helper for the given path
        private val instance : PlayerDownloadDbHelper? = null

        @Synchronized
        fun getInstance(ctx: Context, path : String) : PlayerDownloadDbHelper {
            // The application context is used so the helper never holds on to the caller's
            // Activity.
            return instance ?: PlayerDownloadDbHelper(ctx.applicationContext, path)
        }
    }
}
