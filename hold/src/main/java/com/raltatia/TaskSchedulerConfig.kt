/*
 * Groups a task config, its item configs and a call-state flag.
 */
package com.raltatia

data class TaskSchedulerConfig(
    val taskConfig: TaskConfig,
    val taskItemConfigs: List<TaskItemConfig>,
    val useTelephonyCallState: Boolean
)
