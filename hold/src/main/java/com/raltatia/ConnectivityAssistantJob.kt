/*
 * Runs the connectivity assistant's analysis for a given job id, times it and wraps the outcome in
 * an AssistantJobResult. execute first defers to the base AssistantJob. It then maps the result,
 * sends it as a permission-guarded broadcast, records the job id, marks the job FINISHED and hands
 * the result to any resultListener.
 */
package com.raltatia

import android.content.Context
import android.content.Intent

import java.util.UUID

class ConnectivityAssistantJob(
    val assistant: ConnectivityAssistant,
    val dateTimeRepository: DateTimeRepository,
    val context: Context,
    val assistantJobToBroadcastMapper: AssistantJobToBroadcastMapper,
    jobIdFactory: ReservedJobIdFactory,
    taskName: String
) : AssistantJob(
    jobIdFactory,
    taskName
) {

    /**
     * Replaces the constructor's taskName with the fixed constant, so that argument only reaches
     * the superclass.
     */
    override val taskName = assistantTaskName

    /**
     * Set only inside execute, so reading it before the first run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectivityCheckResult: AssistantJobResult

    override fun execute(jobId: Long, dataEndpoint: String, isReinsuranceRun: Boolean) {
        super.execute(jobId, dataEndpoint, isReinsuranceRun)
        val executionStartTimeMs = dateTimeRepository.getTimeMillis()
        val analysisResults = assistant.analyzeLatestJob(jobId)
        // Covers the analysis call alone; for example, a start of 1000 and an end of 1250 gives
        // 250 ms.
        val executionDuration = dateTimeRepository.getTimeMillis() - executionStartTimeMs
        val assistantJobResult = AssistantJobResult(
            id = nextJobId(),
            taskId = jobId,
            jobName = jobName,
            taskName = assistantTaskName,
            dataEndpoint = dataEndpoint,
            timestamp = dateTimeRepository.getTimeMillis(),
            analysisResults = analysisResults,
            executionTimeMs = executionDuration,
            testServer = UUID.randomUUID().toString()
        ).also {
            connectivityCheckResult = it
        }
        val assistantResult = assistantJobToBroadcastMapper.map(assistantJobResult)
        assistantResult.toString(4)

        val intent = Intent(INTENT_ACTION_NEW_ASSISTANT_RESULT_RECEIVED).apply {
            val intentUri = assistantResult.toString()
            putExtra("ASSISTANT_RESULT", intentUri)
            putExtra("ASSISTANT_TASK_NAME", jobName)
        }
        // Only receivers that hold the package-scoped permission get the intent, and nothing is
        // sent if applicationContext is null.
        context.applicationContext?.sendBroadcast(
            intent,
            "${context.packageName}.assistant.RECEIVE_BROADCAST_PERMISSION"
        )

        this.jobId = jobId
        status = JobStatus.FINISHED
        resultListener?.onResult(taskName, connectivityCheckResult)
    }

    companion object {
        private const val assistantTaskName = "CONNECTIVITY_ASSISTANT"
        const val INTENT_ACTION_NEW_ASSISTANT_RESULT_RECEIVED =
            "sdk.assistant.action.new_result_received"
    }
}
