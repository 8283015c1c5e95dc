package com.raltatia

import android.content.ContentValues
import android.database.Cursor

/**
 * One table of the SDK's database: its name, its SQL, and how its rows map to and from [T].
 */
abstract class BaseTableDao<T> {

    abstract fun tableName(): String

    /**
     * Reads the row the cursor points at. Moving the cursor is up to the caller.
     */
    abstract fun fromCursor(cursor: Cursor): T

    abstract fun toContentValues(item: Any?): ContentValues

    abstract fun getAllColumnSql(): String

    /** A NULL value reads as 0. */
    fun readLong(column: String, cursor: Cursor): Long = cursor.getLong(cursor.getColumnIndex(column))

    /** A NULL value reads as null. */
    fun readString(column: String, cursor: Cursor): String? = cursor.getString(cursor.getColumnIndex(column))
}
