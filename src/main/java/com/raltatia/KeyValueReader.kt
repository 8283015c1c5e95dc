package com.raltatia

/**
 * Reads the SDK's stored key-value pairs.
 */
interface KeyValueReader
