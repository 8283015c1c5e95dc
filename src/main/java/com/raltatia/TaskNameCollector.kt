/*
 * Acts as a per-row cursor callback that reads the task_name column through database and appends
 * it to taskNames, skipping null values.
 */
package com.raltatia

class TaskNameCollector(
    private val database: BaseTableDao<*>,
    private val taskNames: ArrayList<String>
) : kotlin.jvm.functions.Function1<android.database.Cursor, kotlin.Unit> {
    override fun invoke(cursor: android.database.Cursor): kotlin.Unit {
        val taskName = database.readString("task_name", cursor)
        taskName?.let { taskNames.add(it) }
    }
}
