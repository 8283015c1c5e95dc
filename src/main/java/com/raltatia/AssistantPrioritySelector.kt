package com.raltatia

import com.raltatia.sdk.api.models.AssistantAnalysisResult

// Selects the priority of an analysis result.
internal object AssistantPrioritySelector: (AssistantAnalysisResult) -> Any? {
    /**
     * Returns the priority unchanged. The Any? type comes from the function type this object
     * implements.
     */
    override fun invoke(object_: AssistantAnalysisResult): Any? {
        // The priority is passed through as it is, with no default put in its place.
        return object_.priority
    }
}
