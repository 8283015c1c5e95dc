package com.raltatia

import java.util.HashMap

internal class JobResultGrouper : SafeInvoke<List<JobResult>, List<UploadJobData>> {

    override fun invoke(input: List<JobResult>): List<UploadJobData> {
        val dataEndpointsMap = HashMap<String, ArrayList<JobResult>>()
        // Results with an empty data endpoint are dropped and never uploaded.
        input.forEach { task ->
            task.dataEndpoint.let { endpoint ->
                if (endpoint.isNotEmpty()) {
                    // Either the item exists in our list or add a new one for the new endpoint
                    val list = dataEndpointsMap[endpoint]
                    if (list != null) {
                        list += task
                    } else {
                        dataEndpointsMap[endpoint] = arrayListOf(task)
                    }
                }
            }
        }

        // Map All keys to values where the key and value are combined and sorted.
        return dataEndpointsMap.keys.map {
            // Each endpoint gives one UploadJobData, its results sorted by JobResultComparator;
            // endpoint order follows the HashMap and is not fixed.
            UploadJobData(
                dataEndpoint = it,
                results = dataEndpointsMap[it]?.sortedWith(JobResultComparator()) ?: listOf()
            )
        }
    }
}
