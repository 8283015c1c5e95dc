/*
 * Keeps a bounded in-memory list of recently added tasks, guarded by locking on taskList itself.
 * add appends a task and then prunes the list by age, by core count and by total size, in that
 * order.
 */
package com.raltatia

class TaskStore(val dateTimeRepository: DateTimeRepository) : SampleStore {
    val taskList = ArrayList<TaskData>()
    override fun clear() {
        synchronized(taskList) {
            taskList.clear()
        }
    }

    fun trimCoreTasks() {
        synchronized(taskList) {
            val newItems = taskList.filter { it.name != "core" }

            val items = taskList.filter { it.name == "core" }

            // Keeps the 10 newest core entries and places them ahead of the others. For example,
            // 12 core and 8 other entries become 10 core then 8 other, and trimToLimit then drops
            // 3 of the kept core entries first.
            if (items.size > 10) {
                val servedItems = items.drop(items.size - 10)

                // Regenerate the list of available items
                taskList.clear()
                taskList.addAll(servedItems)
                taskList.addAll(newItems)

            }
        }
    }

    fun trimToLimit() {
        synchronized(taskList) {
            if (taskList.size > 15) {
                val newItems =
                    taskList.drop(taskList.size - 15)

                taskList.clear()
                taskList.addAll(newItems)
            }
        }
    }

    /**
     * Returns true when any stored entry has this id, regardless of its age.
     */
    override fun isExpired(id: Long): Boolean = synchronized(taskList){
        taskList.any { id == it.id }
    }

    override fun add(t: ScheduledTask) {
        synchronized(taskList) {
            return taskList.add(
                TaskData(
                    t.id,
                    t.name,
                    System.currentTimeMillis()
                )
            ).run {
                removeExpired()
                trimCoreTasks()
                trimToLimit()
            }
        }
    }

    fun removeExpired() {
        synchronized(taskList) {
            taskList.removeAll {

                // 21 days is 1,814,400,000 ms, which fits in Int.
                val diffInMillis =
                    System.currentTimeMillis() - it.insertedAt

                (diffInMillis >= 21 * 24 * 60 * 60 * 1000) // 21 days in ms

            }
        }
    }

    data class TaskData(val id: Long, val name:String, val insertedAt: Long)

}
