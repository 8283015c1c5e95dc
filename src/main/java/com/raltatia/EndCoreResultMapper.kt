/*
 * Converts an end-core result and its list of network state records to and from JSON. Reading
 * takes the common fields from the shared parser and the records from a string-valued item field,
 * or treats the object itself as a single record when that field is absent. Writing extends the
 * shared common-field JSON with an array of each record's own JSON.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

internal class EndCoreResultMapper(
    private val endCoreResultItemMapper: NetworkStateRecordMapper
) : JsonConverter<EndCoreResult>() {

    override fun fromJson(input: JSONObject): EndCoreResult {
        val common = parseCommonFields(input)
        val arrayItems = input.getStringOrNull("END_CORE_RESULT_ITEMS")
        val resultItems = arrayListOf<NetworkStateRecord>()
        // Without the items field, the whole input is parsed as the one record, so the result
        // always holds at least one item.
        if(arrayItems == null) {
            resultItems.add(endCoreResultItemMapper.deserialize(input) as NetworkStateRecord)
        } else {
            val jsonArray = JSONArray(arrayItems)
            for (i in 0 until jsonArray.length()) {
                // Each array element is read as a string and parsed again as its own object.
                resultItems.add(endCoreResultItemMapper.deserialize(JSONObject(jsonArray.getString(i))) as NetworkStateRecord)
            }
        }
        return EndCoreResult(
            id = common.id,
            taskId = common.taskId,
            taskName = common.taskName,
            jobType = common.jobType,
            dataEndpoint = common.dataEndpoint,
            timeOfResult = common.timeOfResult,
            items = resultItems
        )
    }

    override fun toJson(input: EndCoreResult): JSONObject {
        val jsonObject = super.toJson(input)
        val jsonArray = JSONArray()
        input.items.forEach { jsonArray.put(it.toJson()) }
        // Written under the same key that fromJson reads.
        jsonObject.put("END_CORE_RESULT_ITEMS", jsonArray)
        return jsonObject
    }
}
