package com.raltatia

/**
 * Groups the UDP config item mapper with the crash reporter.
 */
internal class UdpConfigDependencies(
        val udpConfigItemMapper: UdpConfigItemMapper,
        val crashReporter: CrashReporter
)
