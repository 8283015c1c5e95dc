/*
 * Holds a data-usage limits repository and a companion helper that computes current usage as a
 * whole-number percentage of the maximum.
 */
package com.raltatia

internal class DataUsageLimiter(
    private val dataUsageLimitsRepository: DataUsageLimitsRepository
) {
    companion object {
        fun calculateUsagePercent(
            currentDataUsageInBytes: Long,
            maxDataUsageInBytes: Long,
            newDataUsageInBytes: Long,
            triggeredBy: ScheduledTask?
        ) {
            triggeredBy?.name
            // Integer division truncates, so 755 of 1000 bytes gives 75. A zero maximum throws
            // ArithmeticException.
            val usagePercent = currentDataUsageInBytes * 100 / maxDataUsageInBytes
        }
     }
}
