/*
 * Holds a data endpoint string together with a list of job results.
 */
package com.raltatia

internal data class UploadJobData(
    val dataEndpoint: String,
    val jobResults: List<JobResult>
)
