package com.raltatia

/**
 * Holds the SDK's config.
 */
interface ConfigRepository
