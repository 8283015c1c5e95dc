/*
 * Run fires RESCHEDULE_TASK_COMMAND_TRIGGER on the registry's trigger controller.
 */
package com.raltatia

class RescheduleTaskRunnable(
    val serviceLocator: SdkRegistry
) : Command {

    override fun run() {
        serviceLocator.triggerController().onTrigger(TriggerType.RESCHEDULE_TASK_COMMAND_TRIGGER)
    }
}
