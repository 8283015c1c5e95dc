package com.raltatia

/**
 * Keeps the tasks' data usage against their limits.
 */
interface DataUsageLimitsRepository
