package com.raltatia.sdk.api.models

/**
 * The outcome of an assistant run, as delivered to a RaltatiaAssistant.Listener.
 */
sealed class AssistantResult {
    /**
     * Sealed, so a when expression over a result needs only these two branches.
     */
    data class IssuesFound(
        val issues: List<AssistantAnalysisResult>,
        val durationMs: Long,
        val entityId: String,
    ) : AssistantResult()

    data class NoIssues(
        val durationMs: Long,
        val entityId: String,
    ) : AssistantResult()
}
