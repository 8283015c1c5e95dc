/*
 * Decides whether a recipe's conditions hold for a set of job results and, if they do, returns the
 * recipe's assistant result. analyse checks that each job type named in the conditions has a
 * result, unwraps CoreResult to one item, turns each result into a metric map through the
 * serializer, and evaluates each AND and OR condition whose job type matches. Paths are
 * dot-separated: job type, metric and, for cells info and HTTP head latency, two more segments
 * that the resolve helpers use to pick one entry out of a JSON array before evaluateCondition
 * compares it.
 */
package com.raltatia

import com.raltatia.sdk.api.models.AssistantAnalysisResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class RecipeEvaluator(private val jobResultDataMapper: ResultReportSerializer, private val crashReporter: CrashReporter) {
    companion object {
        /**
         * Picks from a JSON array of endpoints the first entry whose endpoint_type equals the
         * integer in path[2], and returns its path[3] field with the condition re-keyed to that
         * field name. Example: for path x.http_head_latency.1.latency and an array whose second
         * entry has endpoint_type 1 and latency 42, the value becomes 42. With no match, too few
         * segments, a non-integer type, a missing field or unparsable JSON, condition and value
         * come back unchanged.
         */
        fun resolveHttpHeadLatency(path: List<String>, value: Any?, condition: Condition): Pair<Condition, Any?> {
            var result = value
            var newCondition = condition
            try {
                val httpHeadNetworkTypeAsInt = Integer.parseInt(path[2])
                val key = path[3]
                val httpLatencyItems = JSONArray(result.toString())
                for (index in 0 until httpLatencyItems.length()) {
                    val aNetwork = httpLatencyItems.get(index) as JSONObject
                    val aNetworkType = aNetwork["endpoint_type"] as Int
                    if (aNetworkType == httpHeadNetworkTypeAsInt) {
                        result = aNetwork[key]
                        newCondition = Condition(key, condition.condition, condition.value)
                        break
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                //do nothing
            } catch (e: JSONException) {
                //do nothing
            } catch (e: NumberFormatException) {
                //do nothing
            }
            return Pair(newCondition, result)
        }

        /**
         * The =, != and in/contained operators compare string forms, so 5 and "5" are equal, and
         * in/contained is true when the candidate's text contains the expected text. A null
         * candidate with a null expected value passes =, since both become the text null; an
         * unrecognised operator returns false.
         */
        fun evaluateCondition(condition: Condition, candidate: Any?): Boolean {
            if (candidate == null && condition.value != null) {
                return false
            }
            // Compares as Int when both sides parse as Int, as Float when both parse as Float, and
            // otherwise as Double, so 5 vs "5.5" is compared numerically. Values that are
            // not numbers give false.
            if (condition.condition == "<" || condition.condition == ">") {

                val boolCondition: Boolean
                val candidateInt: Int?
                val candidateFloat: Float?
                if (candidate?.toString()?.toIntOrNull() != null) {
                    candidateInt = candidate.toString().toIntOrNull()
                    candidateFloat = null
                } else {
                    if (candidate?.toString()?.toFloatOrNull() != null) {
                        candidateFloat = candidate.toString().toFloatOrNull()
                        candidateInt = null
                    } else {
                        // A candidate that parses as neither Int nor Float fails both < and >.
                        return false
                    }
                }
                var valueAsInt: Int?
                var valueAsFloat: Float?
                if (condition.value?.toString()?.toIntOrNull() != null) {
                    valueAsInt = condition.value.toString().toIntOrNull()
                    valueAsFloat = null
                } else {
                    if (condition.value?.toString()?.toFloatOrNull() != null) {
                        valueAsFloat = condition.value.toString().toFloatOrNull()
                        valueAsInt = null
                    } else {
                        valueAsInt = null
                        valueAsFloat = null
                    }
                }
                if (candidateInt != null && valueAsInt != null) {
                    boolCondition = if (condition.condition == ">") {
                        candidateInt > valueAsInt
                    } else {
                        candidateInt < valueAsInt
                    }

                } else if (candidateFloat != null && valueAsFloat != null) {
                    boolCondition = if (condition.condition == ">") {
                        candidateFloat > valueAsFloat
                    } else {
                        candidateFloat < valueAsFloat
                    }
                } else {
                    // Reached when one side is Int and the other Float: candidate 2.5 against
                    // value 3 with < compares 2.5 < 3.0 and gives true. A non-numeric expected
                    // value leaves both value fields null and ends here in false.
                    val candidateNumber = candidateInt?.toDouble() ?: candidateFloat?.toDouble()
                    val valueNumber = valueAsInt?.toDouble() ?: valueAsFloat?.toDouble()
                    if (candidateNumber == null || valueNumber == null) {
                        return false
                    }
                    boolCondition = if (condition.condition == ">") {
                        candidateNumber > valueNumber
                    } else {
                        candidateNumber < valueNumber
                    }
                }
                return boolCondition
            }
            if (condition.condition == "in" || condition.condition == "contained") {
                return candidate.toString().contains(condition.value.toString())
            }
            if (condition.condition == "=") {
                return candidate.toString() == condition.value.toString()
            }
            if (condition.condition == "!=") {
                return candidate.toString() != condition.value.toString()
            }

            return false
        }

        /**
         * Finds the first cell whose registered flag is true and whose type equals path[2], and
         * returns its path[3] property with the condition re-keyed to that property name. If that
         * cell lacks the property, the condition is still re-keyed but the whole array stays as
         * the value. With no matching cell, too few segments, or a cell whose registered or type
         * field cannot be read, the inputs come back unchanged.
         */
        fun resolveCellsInfo(path: List<String>, value: Any?, condition: Condition): Pair<Condition, Any?> {
            try {
                val cellNetworkType = path[2]
                val cellsProperty = path[3]
                val cellsInfo = JSONArray(value.toString())
                var activeCell: JSONObject? = null
                for (index in 0 until cellsInfo.length()) {
                    val aCell = JSONObject(cellsInfo[index].toString())
                    val registered = aCell.getBoolean("registered") && aCell.getString("type") == cellNetworkType
                    if (registered) {
                        activeCell = aCell
                        break
                    }
                }
                if (activeCell != null) {
                    var cellPropertyValue: Any? = value
                    try {
                        cellPropertyValue = activeCell[cellsProperty]
                    } catch (e: JSONException) {
                        //do nothing
                    } catch (e: IndexOutOfBoundsException) {
                        //do nothing
                    }
                    return Pair(Condition(cellsProperty, condition.condition, condition.value), cellPropertyValue)
                }
            } catch (e: IndexOutOfBoundsException) {
                //do nothing
            } catch (e: JSONException) {
                //do nothing
            }
            return Pair(condition, value)
        }
    }

    /**
     * Returns recipe.assistantResult when the conditions hold, and null otherwise, including when
     * there are no results or no conditions. Every condition path needs at least two dot-separated
     * segments, since keyPath[1] is read without a bound check.
     */
    @Suppress("ComplexMethod")
    fun analyse(recipe: Recipe, jobResults: List<JobResult>): AssistantAnalysisResult? {
        if (jobResults.isEmpty()) return null

        val andFields = recipe.andFields
        val orFields = recipe.orFields
        if (orFields.isEmpty() && andFields.isEmpty()) return null
        // Keeps one condition per distinct job type across both lists; used only to count the job
        // types the recipe needs.
        val conditions = (andFields.distinctBy { it.path.split(".").getOrElse(0) { "" } } +
            orFields.distinctBy { it.path.split(".").getOrElse(0) { "" } })
            .distinctBy { it.path.split(".").getOrElse(0) { "" } }
        val numRequiredResults = conditions.size
        // Example: conditions on a.x and b.y need two results; results of types A and B pass,
        // while A, A and B count three and return null. Results of other types are not counted.
        if (jobResults.count { jobResult ->
                conditions.map { it.path.split(".").getOrElse(0) { "" }.uppercase() }.contains(jobResult.jobType)
            }
            != numRequiredResults
        ) return null
        var orResult: Boolean? = null
        var andResult: Boolean? = null
        for (jobResultToEvaluate in jobResults) {
            // A CoreResult is evaluated through its first item whose resultStatus is true, else
            // its first item; one with no items is reported and skipped, though it was already
            // counted above.
            val underlyingJobResult = if (jobResultToEvaluate is CoreResult) {
                val coreResultItem =
                    jobResultToEvaluate.coreResultItems.firstOrNull { it.resultStatus?.value == true } ?: jobResultToEvaluate.coreResultItems.firstOrNull()
                if (coreResultItem == null) {
                    crashReporter.report("CoreResult has no coreResultItems")
                    continue
                }

                coreResultItem
            } else {
                jobResultToEvaluate
            }

            val jobResultAsMap = jobResultDataMapper.mapJobResult(underlyingJobResult)

            for (condition in andFields) {
                val keyPath = condition.path.split(".")
                val jobType = keyPath.getOrElse(0) { "" }
                val metric = keyPath[1]
                // Matching uses the outer result's jobType, so an unwrapped CoreResult item is
                // matched by the CoreResult's type.
                if (jobResultToEvaluate.jobType == jobType.uppercase()) {
                    var conditionToUse = condition
                    var valueToUse = jobResultAsMap[metric]
                    // Both prefix checks ignore case; a metric matching neither is compared as
                    // taken from the map.
                    if (metric.startsWith("CELLS_INFO", true)) {
                        val resolved = resolveCellsInfo(keyPath, valueToUse, conditionToUse)
                        conditionToUse = resolved.first
                        valueToUse = resolved.second
                    }
                    if (metric.startsWith("http_head_latency", true)) {
                        val resolved = resolveHttpHeadLatency(keyPath, valueToUse, conditionToUse)
                        conditionToUse = resolved.first
                        valueToUse = resolved.second
                    }
                    val evaluatedAnd = evaluateCondition(conditionToUse, valueToUse)
                    // The first matching AND condition seeds the result and later ones are and-ed
                    // in across all job results; null means no AND condition matched any result.
                    andResult = andResult?.and(evaluatedAnd) ?: evaluatedAnd
                }
            }
            for (condition in orFields) {
                val keyPath = condition.path.split(".")
                val jobType = keyPath.getOrElse(0) { "" }
                val metric = keyPath[1]
                if (jobResultToEvaluate.jobType == jobType.uppercase()) {
                    var conditionToUse = condition
                    var valueToUse = jobResultAsMap[metric]
                    if (metric.startsWith("CELLS_INFO", true)) {
                        val resolved = resolveCellsInfo(
                            keyPath,
                            valueToUse,
                            conditionToUse
                        )
                        conditionToUse = resolved.first
                        valueToUse = resolved.second
                    }
                    if (metric.startsWith("http_head_latency", true)) {
                        val resolved = resolveHttpHeadLatency(
                            keyPath,
                            valueToUse,
                            conditionToUse
                        )
                        conditionToUse = resolved.first
                        valueToUse = resolved.second
                    }
                    val evaluatedOr = evaluateCondition(conditionToUse, valueToUse)
                    // Same accumulation as AND but or-ed, so one passing OR condition in any
                    // result is enough.
                    orResult = orResult?.or(evaluatedOr) ?: evaluatedOr
                }
            }
        }

        // With only AND conditions evaluated, their result decides; with only OR, theirs; with
        // both, both must be true; with neither, else gives false.
        val andOrResult = when {
            andResult == null && orResult != null -> orResult
            andResult != null && orResult == null -> andResult
            else -> andResult == true && orResult == true
        }
        if (andOrResult) return recipe.assistantResult
        return null
    }
}
