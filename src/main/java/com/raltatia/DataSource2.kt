package com.raltatia

import android.content.ContentValues

/**
 * Reads and writes the rows of the SDK's tables.
 */
interface DataSource2 {
    /**
     * Null when no row has the given id.
     */
    fun <T> getById(databaseTable: BaseTableDao<T>, id: Long): T?

    fun <T> query(
        databaseTable: BaseTableDao<T>,
        columnNames: List<String>,
        columnValues: List<String>
    ): ArrayList<T>

    /**
     * Returns nothing, so the new row's id cannot be learned from this call.
     */
    fun insert(databaseTable: BaseTableDao<*>, contentValues: ContentValues)

    fun update(databaseTable: BaseTableDao<*>, contentValues: ContentValues, id: Long): Long

    fun deleteByIds(databaseTable: BaseTableDao<*>, ids: List<Long>): Int

    fun deleteByColumn(databaseTable: BaseTableDao<*>, columnName: String, columnValues: List<String>): Int

    fun deleteOlderThan(databaseTable: BaseTableDao<*>, millis: Long): Int

    fun getTaskNames(databaseTable: BaseTableDao<*>): ArrayList<String>

    fun getTaskIds(
        databaseTable: BaseTableDao<*>,
        selection: List<String>,
        selectionArgs: List<String>
    ): ArrayList<Long>
}
