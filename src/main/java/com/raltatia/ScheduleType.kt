package com.raltatia

/**
 * How a task's schedule is kept.
 */
enum class ScheduleType {
    /**
     * The only value. Adding one breaks exhaustive when expressions over this enum until they
     * handle it.
     */
    FIXED_WINDOW,
}
