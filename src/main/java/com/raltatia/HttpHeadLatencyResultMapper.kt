package com.raltatia

import org.json.JSONObject

/** Converts one HTTP HEAD latency measurement to JSON and back. */
interface HttpHeadLatencyResultMapper : JsonCodec<HttpHeadLatency, JSONObject>
