/*
 * Per-row cursor callback that appends the current row's task_id value to the caller-supplied
 * list.
 */
package com.raltatia

import android.database.Cursor

class TaskIdCursorCollector(val taskIdReader: BaseTableDao<*>,
                            val taskIds: ArrayList<Long>
) : Function1<Cursor, Unit> {

    override fun invoke(cursor: Cursor) {
        val taskId = taskIdReader.readLong("task_id", cursor)
        taskIds.add(taskId)
    }
}
