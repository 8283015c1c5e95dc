/*
 * Extracts resultCode from an AssistantAnalysisResult, so it can be passed wherever a function
 * value is expected.
 */
package com.raltatia

import com.raltatia.sdk.api.models.AssistantAnalysisResult

internal object AssistantResultCodeSelector : Function1<AssistantAnalysisResult, String?> {
    override fun invoke(input: AssistantAnalysisResult): String? {
        return input.resultCode
    }
}
