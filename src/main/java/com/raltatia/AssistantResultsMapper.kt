/*
 * Turns an assistant job result into a map holding a JSON array of each result's code, in result
 * order, plus the entity id.
 */
package com.raltatia

import com.raltatia.sdk.api.models.AssistantAnalysisResult

import org.json.JSONArray

class AssistantResultsMapper : Mapper<Any?, Any> {
  override fun map(input: Any?): Any {
    // Any other input, null included, throws here.
    val assistantJobResult = input as AssistantJobResult
    val connectivityAssistantResults = JSONArray()
    for (result: AssistantAnalysisResult in assistantJobResult.results) {
      connectivityAssistantResults.put(result.resultCode)
    }
    return hashMapOf(
      "CONNECTIVITY_ASSISTANT_RESULTS" to connectivityAssistantResults,
      "CONNECTIVITY_ASSISTANT_ENTITY_ID" to assistantJobResult.entityId,
    )
  }
}
