package com.raltatia

import com.raltatia.sdk.api.models.AssistantAnalysisResult

data class Recipe(
    val type: String,
    val recipeName: String,
    val andFields: List<Condition>,
    val orFields: List<Condition>,
    val assistantResult: AssistantAnalysisResult
) {
    /**
     * Shorthand for field-based recipes: the type is always "field_based" and both condition lists
     * default to empty.
     */
    constructor(
        recipeName: String,
        andFields: List<Condition> = emptyList(),
        orFields: List<Condition> = emptyList(),
        assistantResult: AssistantAnalysisResult
    ) : this("field_based", recipeName, andFields, orFields, assistantResult)
}
