/*
 * Maps JobResultTableRow objects to and from rows of the job_results table for BaseTableDao.
 * fromCursor reads each column by name and turns any null from readString into an empty string.
 * toContentValues writes the same six columns back.
 */
package com.raltatia

import android.content.ContentValues
import android.database.Cursor

/**
 * Table that stores job results
 */
internal class JobResultTable : BaseTableDao<JobResultTableRow>() {

    override fun tableName(): String = "job_results"

    override fun fromCursor(cursor: Cursor): JobResultTableRow {
        val id = readLong("id", cursor)
        val taskId = readLong("task_id", cursor)
        val taskName = readString("task_name", cursor) ?: ""
        val type = readString("job_type", cursor) ?: ""
        val timeInMillis = readLong("time_in_millis", cursor)
        val data = readString("data", cursor) ?: ""
        return JobResultTableRow(id, taskId, timeInMillis, taskName, type, data)
    }

    /**
     * Any item that is not a JobResultTableRow, null included, fails the cast with an exception.
     */
    override fun toContentValues(item: Any?): ContentValues {
        item as JobResultTableRow
        ContentValues().also {
            it.put("id", item.id)
            it.put("task_id", item.taskId)
            it.put("task_name", item.taskName)
            it.put("job_type", item.type)
            it.put("time_in_millis", item.timeInMillis)
            it.put("data", item.data)
            return it
        }
    }

    /**
     * "if not exists" leaves an existing table as is; only time_in_millis may hold null.
     */
    override fun getAllColumnSql(): String {
        return "create table if not exists job_results (id INTEGER PRIMARY KEY, task_id INTEGER NOT NULL, task_name TEXT NOT NULL, job_type TEXT NOT NULL, time_in_millis INTEGER, data TEXT NOT NULL);"
    }
}
