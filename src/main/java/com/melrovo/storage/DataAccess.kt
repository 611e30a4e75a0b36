package com.melrovo.storage

import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.melrovo.log.Logger
import java.lang.reflect.Type

/**
 * Client of the settings store, the content provider DataProvider (table storage_data). A key
 * "<module>/<type>/<name>" is one row, and its value sits in the column of its type: String,
 * Integer, Boolean (1/0), Float, or Object (Gson JSON). A put replaces the whole row, so reading a
 * key through another type's getter gives the default. Rows put with isRestore are removed by
 * restoreData. The provider notifies the URI of each write, so observers in every process hear it.
 */
class DataAccess private constructor() {

    companion object {
        private const val AUTHORITY = "com.melrovo.storage.provider"
        private const val KEY = "PRIMARY_KEY"
        private const val STRING = "String"
        private const val INTEGER = "Integer"
        private const val BOOLEAN = "Boolean"
        private const val FLOAT = "Float"
        private const val OBJECT = "Object"
        private const val IS_RESTORE = "IsRestore"

        /** Notified by restoreData; one segment, so it never meets a key's URI. */
        private const val RESTORE_PATH = "restore"

        private val logger = Logger.getLogger("DataAccess", "storage")
        private val instance = DataAccess()

        fun getInstance(): DataAccess = instance
    }

    private lateinit var context: Context
    private val gson = Gson()
    private val contentObservers = ArrayList<ContentObserver>()

    fun init(context: Context) {
        this.context = context
    }

    fun <T> getData(url: String, clazz: Class<T>): T? = getData<T>(url, clazz as Type)

    fun <T> getData(url: String, type: Type): T? {
        val json = getDataString(url) ?: return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: JsonParseException) {
            logger.e("getData $url is no $type: ${e.message}")
            null
        }
    }

    /** The raw JSON of the Object column. */
    fun getDataString(url: String): String? = read(url, OBJECT) { it.getString(0) }

    fun getString(url: String, def: String): String = read(url, STRING) { it.getString(0) } ?: def

    fun getInt(url: String, def: Int): Int = read(url, INTEGER) { it.getInt(0) } ?: def

    fun getBool(url: String, def: Boolean): Boolean = read(url, BOOLEAN) { it.getInt(0) != 0 } ?: def

    /** Stores [obj] as JSON; returns 0 when stored, -1 otherwise (as every put does). */
    @JvmOverloads
    fun putObject(url: String, obj: Any?, isRestore: Boolean = false): Int =
        put(url, OBJECT, gson.toJson(obj), isRestore)

    /** Stores [json], already JSON text, as the key's object. */
    fun putObjectInString(url: String, json: String): Int = putString(url, json, false, true)

    /** [inObject] puts [value] in the Object column instead of the String column. */
    @JvmOverloads
    fun putString(url: String, value: String?, isRestore: Boolean = false, inObject: Boolean = false): Int =
        put(url, if (inObject) OBJECT else STRING, value, isRestore)

    fun putInt(url: String, value: Int): Int = put(url, INTEGER, value, false)

    @JvmOverloads
    fun putBoolean(url: String, value: Boolean, isRestore: Boolean = false): Int =
        put(url, BOOLEAN, if (value) 1 else 0, isRestore)

    fun putFloat(url: String, value: Float): Int = put(url, FLOAT, value, false)

    /**
     * [observer] is told of each put under [urls] and of restoreData, until
     * unregisterDataObserver.
     */
    fun registerDataObserver(urls: Array<String>, observer: DataObserver) {
        for (url in urls) {
            observe(uriOf(url)) { observer.dataChanged(it, url) }
        }
        observe(uriOf(RESTORE_PATH)) { observer.dataRestore() }
    }

    /** Removes every observer this process registered. */
    fun unregisterDataObserver() {
        synchronized(contentObservers) {
            contentObservers.forEach { context.contentResolver.unregisterContentObserver(it) }
            contentObservers.clear()
        }
    }

    /** Deletes the rows put with the restore flag; the observers are told through dataRestore. */
    fun restoreData() {
        val count = context.contentResolver.delete(uriOf(RESTORE_PATH), "$IS_RESTORE=?", arrayOf("1"))
        logger.i("restoreData, $count values removed")
    }

    private fun uriOf(path: String): Uri = Uri.parse("content://$AUTHORITY/$path")

    private fun <T> read(url: String, column: String, get: (Cursor) -> T): T? =
        context.contentResolver.query(uriOf(url), arrayOf(column), "$KEY=?", arrayOf(url), null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) get(it) else null
        }

    private fun put(url: String, column: String, value: Any?, isRestore: Boolean): Int {
        val values = ContentValues()
        values.put(KEY, url)
        when (value) {
            is String -> values.put(column, value)
            is Int -> values.put(column, value)
            is Float -> values.put(column, value)
            else -> values.putNull(column)
        }
        values.put(IS_RESTORE, if (isRestore) 1 else 0)
        val stored = context.contentResolver.insert(uriOf(url), values) != null
        if (!stored) {
            logger.e("put $url failed")
        }
        return if (stored) 0 else -1
    }

    private fun observe(uri: Uri, onChange: (Boolean) -> Unit) {
        val contentObserver = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) = onChange(selfChange)
        }
        context.contentResolver.registerContentObserver(uri, false, contentObserver)
        synchronized(contentObservers) { contentObservers.add(contentObserver) }
    }
}
