/*
 * Keeps a TestConfigMapper and a CrashReporter together; it has no behaviour of its own.
 */
package com.raltatia

class TestConfigHolder(
    val testConfigMapper: TestConfigMapper,
    val crashReporter: CrashReporter,
) {

}
