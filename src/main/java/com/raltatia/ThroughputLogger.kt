package com.raltatia

/** Logs the throughput a test measures, on a handler thread of its own. */
interface ThroughputLogger
