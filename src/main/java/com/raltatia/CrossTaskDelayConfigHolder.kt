/*
 * Stores a delay-trigger JSON converter and a crash reporter and defines no behaviour.
 */
package com.raltatia

class CrossTaskDelayConfigHolder (
    private val crossTaskDelayConfigJsonMapper: DelayTriggerJsonConverter,
    private val crashReporter: CrashReporter,
)
