package com.raltatia

import com.raltatia.sdk.api.models.AssistantAnalysisResult

/**
 * What one run of the connectivity assistant found, and how long the analysis took.
 */
data class AssistantJobResult(
    val results: List<AssistantAnalysisResult>,
    val entityId: String,
    val durationInMillis: Long
)
