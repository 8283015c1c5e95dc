/*
 * Server-selection settings: six latency thresholds, a selection method string, and separate
 * server lists for download, upload and latency tests.
 */
package com.raltatia

data class TestConfig(
    val serverSelectionLatencyThreshold: Int,
    val serverSelectionLatencyThreshold2g: Int,
    val serverSelectionLatencyThreshold2gp: Int,
    val serverSelectionLatencyThreshold3g: Int,
    val serverSelectionLatencyThreshold3gp: Int,
    val serverSelectionLatencyThreshold4g: Int,
    val serverSelectionMethod: String,
    val downloadServers: List<Endpoint2>,
    val uploadServers: List<Endpoint2>,
    val latencyServers: List<Endpoint2>
)
