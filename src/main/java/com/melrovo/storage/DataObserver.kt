package com.melrovo.storage

/**
 * Told of changes in the settings store (see DataAccess.registerDataObserver), from any process.
 */
interface DataObserver {

    /**
     * A value under [url] was put. [flag] is the selfChange flag the content observer was given.
     */
    fun dataChanged(flag: Boolean, url: String)

    /**
     * restoreData removed the values that were put with the restore flag.
     */
    fun dataRestore()
}
