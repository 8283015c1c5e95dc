package com.raltatia

import android.os.Bundle

/**
 * Builds the bundles the SDK sends to its services, and turns a received bundle back into the
 * command it stands for.
 */
class SdkStateHolder(private val registry: SdkRegistry) {

    fun createInitialiseSdkBundle(apiKey: String): Bundle {
        val bundle = Bundle()
        // createCommand and ExecutingJobService read the type back by its enum name, so renaming a
        // value breaks bundles still pending.
        bundle.putExecutionType(ExecutionType.INITIALISE_SDK)
        bundle.putString("API_KEY", apiKey)
        return bundle
    }

    fun createInitialiseTasksBundle(): Bundle {
        val bundle = Bundle()
        bundle.putExecutionType(ExecutionType.INITIALISE_TASKS)
        return bundle
    }

    /**
     * Null for the types the task layer handles (initialising and running tasks), which is not in
     * the build yet, and for a bundle with no execution type.
     */
    fun createCommand(bundle: Bundle): Command? {
        // valueOf throws IllegalArgumentException for a name that is not in ExecutionType.
        val executionType = bundle.getString("EXECUTION_TYPE")?.let { ExecutionType.valueOf(it) }
        return when (executionType) {
            ExecutionType.INITIALISE_SDK ->
                InitialiseSdkCommand(registry, bundle.getString("API_KEY").orEmpty())
            ExecutionType.SET_CONSENT ->
                Command { registry.consentStore.setConsentGiven(bundle.getBoolean("CONSENT_GIVEN")) }
            ExecutionType.RESCHEDULE_TASKS -> RescheduleTaskRunnable(registry)
            else -> null
        }
    }
}
