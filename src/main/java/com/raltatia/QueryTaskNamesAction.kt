/*
 * Collects each cursor row's task_name into the caller's list, skipping rows where readString
 * returns null.
 */
package com.raltatia

import android.database.Cursor

class QueryTaskNamesAction(
    private val queryHelper: BaseTableDao<*>,
    private val taskNames: ArrayList<String>
) : (Cursor) -> Unit {

    override fun invoke(cursor: Cursor) {
        queryHelper.readString("task_name", cursor)?.let { taskName ->
            taskNames.add(taskName)
        }
    }
}
