/*
 * Holds one CrashReporter, fixed at construction, and returns it unchanged.
 */
package com.raltatia

internal class CrashReporterHolder(crashReporter: CrashReporter) {

	private val _crashReporter: CrashReporter

	init {
		_crashReporter = crashReporter
	}

	fun getCrashReporter(): CrashReporter {
		return _crashReporter
	}
}
