package com.raltatia

/**
 * Maps the throughput tests' config.
 */
interface TestConfigMapper
