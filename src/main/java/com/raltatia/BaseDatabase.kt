/*
 * Runs generic SQLite reads, writes and deletes for any table described by a BaseTableDao, which
 * supplies the table name and maps a cursor row to T. Reads go through the helper's readable
 * database and writes through its writable one, and every cursor is closed by use once its rows
 * are mapped. Filters are built as SQL text with ? placeholders by the companion helpers, while
 * the values travel separately as bind arguments in the same order. Each table handled here is
 * queried on an id column, and deleteOlderThan also needs a time_in_millis column.
 */
package com.raltatia

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

open class BaseDatabase(private val databaseHelper: SQLiteOpenHelper) : DataSource2 {

    /**
     * Matches on the id column and maps only the first row, returning null when none matches.
     */
    override fun <T> getById(databaseTable: BaseTableDao<T>, id: Long): T? {
        val selection = "id=?"
        val selectionArgs = arrayOf(id.toString())

        val cursor = databaseHelper.readableDatabase.query(
            databaseTable.tableName(),
            null,
            selection,
            selectionArgs,
            null,
            null,
            null
        )

        cursor.use { c ->
            if (c.moveToFirst()) {
                return databaseTable.fromCursor(c)
            }
            return null
        }
    }

    /**
     * Returns rows where each named column equals the value at the same index, ordered by id; the
     * two lists pair up by position, and if either is empty the filter is null so the whole table
     * is read.
     */
    override fun <T> query(
        databaseTable: BaseTableDao<T>,
        columnNames: List<String>,
        columnValues: List<String>
    ): ArrayList<T> {

        val whereClause = buildWhereClause(columnNames, columnValues)
        val whereArgs = columnValues.toTypedArray()
        val sortOrder = "id"
        val items = ArrayList<T>()

        databaseHelper.readableDatabase
            .query(databaseTable.tableName(), null, whereClause, whereArgs, null, null, sortOrder)
            .use { cursor ->
                if (cursor.moveToFirst()) {
                    // The first row is mapped before the loop because moveToFirst already
                    // positioned the cursor there; an empty result leaves the list empty.
                    items.add(databaseTable.fromCursor(cursor))
                    while (cursor.moveToNext()) {
                        items.add(databaseTable.fromCursor(cursor))
                    }
                }
            }

        return items
    }

    override fun insert(databaseTable: BaseTableDao<*>, contentValues: ContentValues) {
        // With CONFLICT_REPLACE, a row clashing with an existing key replaces it instead of
        // failing.
        databaseHelper.writableDatabase.insertWithOnConflict(
            databaseTable.tableName(),
            null,
            contentValues,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    override fun update(
        databaseTable: BaseTableDao<*>,
        contentValues: ContentValues,
        id: Long
    ): Long {
        val selection = "id=?"
        val selectionArgs = arrayOf(id.toString())
        // Returns the number of rows changed, which is 0 when no row has that id.
        return databaseHelper.writableDatabase.update(
            databaseTable.tableName(),
            contentValues,
            selection,
            selectionArgs
        ).toLong()
    }

    /**
     * Returning early keeps an empty selection from deleting every row; for ids [4, 9] the
     * selection is "id=? OR id=?" with args ["4", "9"].
     */
    override fun deleteByIds(databaseTable: BaseTableDao<*>, ids: List<Long>): Int {
        if (ids.isEmpty()) {
            return 0
        }
        val items = ArrayList(ids.map { id -> id.toString() })
        val selectionArgs = items.toTypedArray()
        val selection = buildPlaceholders("id", selectionArgs.size)

        return databaseHelper.writableDatabase.delete(
            databaseTable.tableName(),
            selection,
            selectionArgs
        )
    }

    override fun deleteByColumn(
        databaseTable: BaseTableDao<*>,
        columnName: String,
        columnValues: List<String>
    ): Int {
        // An empty selection would delete every row of the table
        if (columnValues.isEmpty()) {
            return 0
        }
        val items = ArrayList<String>()
        items.addAll(columnValues)
        val selectionArgs = items.toTypedArray()
        // For column "task_name" and values ["a", "b"] this gives "task_name=? OR task_name=?"
        // bound to "a" and "b".
        val selection = buildPlaceholders(columnName, selectionArgs.size)
        return databaseHelper.writableDatabase.delete(
            databaseTable.tableName(),
            selection,
            selectionArgs
        )
    }

    override fun deleteOlderThan(databaseTable: BaseTableDao<*>, millis: Long): Int {
        // Deletes rows strictly older than millis and returns how many went.
        val selection = "time_in_millis<?"
        val selectionArgs = arrayOf(millis.toString())
        return databaseHelper.writableDatabase.delete(
            databaseTable.tableName(),
            selection,
            selectionArgs
        )
    }

    /**
     * Collects every distinct task_name in the table, with no filter, ordered by id.
     */
    override fun getTaskNames(databaseTable: BaseTableDao<*>): ArrayList<String> {
        val items = ArrayList<String>()

        queryDistinct(
            databaseTable,
            "task_name",
            emptyList(),
            emptyList()
        ) { cursor ->
            items.add(cursor.getString(cursor.getColumnIndex("task_name")))
        }
        return items
    }

    /**
     * Here selection holds column names and selectionArgs their values, combined with AND by
     * buildWhereClause.
     */
    override fun getTaskIds(databaseTable: BaseTableDao<*>, selection: List<String>, selectionArgs: List<String>): ArrayList<Long> {
        val items = ArrayList<Long>()

        queryDistinct(
            databaseTable,
            "task_id",
            selection,
            selectionArgs
        ) { cursor ->
            items.add(cursor.getLong(cursor.getColumnIndex("task_id")))
        }

        return items
    }


    companion object {

        // Builds "column=? OR column=? ..." with one placeholder per value
        fun buildPlaceholders(whereColumn: String, valueCount: Int): String {
            // One value skips the loop; three values give "c=? OR c=? OR c=?", and zero gives an
            // empty string, which is why callers reject empty lists first.
            if (valueCount == 1) {
                return "$whereColumn=?"
            }
            val builder = StringBuilder()

            for (i in 0 until valueCount) {
                builder.append("$whereColumn=?")

                if (i < valueCount - 1) {
                    builder.append(" OR ")
                }
            }
            return builder.toString()
        }

        /**
         * Joins "name = ?" with AND for each column name, so ["task_name", "task_id"] gives
         * "task_name = ? AND task_id = ?"; the placeholder count follows columnNames only.
         */
        fun buildWhereClause(
            columnNames: List<String>,
            columnValues: List<String>
        ): String? {

            return if (columnNames.isNotEmpty() && columnValues.isNotEmpty()) {

                val builder = StringBuilder()
                columnNames.forEachIndexed { i, columnName ->
                    builder.append("$columnName = ?")
                    if (i < columnNames.size - 1) {
                        builder.append(" AND ")
                    }
                }
                builder.toString()
            } else {
                null
            }
        }
    }

    /**
     * Runs SELECT DISTINCT on one column with the AND filter, ordered by id, and passes the cursor
     * at each row to cursorToResult, so callers gather values inside that callback.
     */
    fun queryDistinct(
        databaseTable: BaseTableDao<*>,
        columnName: String,
        columnNames: List<String>,
        columnValues: List<String>,
        cursorToResult: (cursor: Cursor) -> Unit
    ): ArrayList<Any> {

        val items = ArrayList<Any>()
        val columns = arrayOf(columnName)
        val selections = buildWhereClause(columnNames, columnValues)
        val args = columnValues.toTypedArray()

        // The leading true is the distinct flag of SQLiteDatabase.query.
        val cursor = databaseHelper.readableDatabase.query(
            true,
            databaseTable.tableName(),
            columns,
            selections,
            args,
            null,
            null,
            "id",
            null
        )

        cursor?.use { c ->
            if (c.moveToFirst()) {
                cursorToResult(c)
                while (c.moveToNext()) {
                    cursorToResult(c)
                }
            }
        }

        return items
    }
}
