package com.raltatia

/**
 * What a bundle sent to the SDK's services asks for; stored under "EXECUTION_TYPE".
 */
enum class ExecutionType {
    /**
     * Senders and receivers of a bundle must agree on these constants.
     */
    INITIALISE_SDK,
    INITIALISE_TASKS,
    SET_CONSENT,
    RESCHEDULE_TASKS,
    SCHEDULE_TASK,
}
