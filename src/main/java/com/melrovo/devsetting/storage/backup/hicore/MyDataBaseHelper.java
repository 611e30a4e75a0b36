/*
 * A minimal SQLiteOpenHelper that opens a database file by name at schema version 1 for
 * HcDbInfo.Parser, and neither creates nor migrates any table.
 */
package com.melrovo.devsetting.storage.backup.hicore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDataBaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    public static final int DATABASE_VERSION = 1;

    public MyDataBaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * This creates no tables, so a file opened fresh this way holds none of the tables that Parser
     * later queries.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Only logs the version change; the schema is left exactly as found.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading database from version " + oldVersion
                + " to " + newVersion + ".");
    }

}
