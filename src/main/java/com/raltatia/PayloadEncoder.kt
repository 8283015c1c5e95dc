/*
 * Groups a Base64Codec, a Cryptor, an optional CrashReporter and the UTF-8 charset.
 */
package com.raltatia

import java.nio.charset.Charset

internal class PayloadEncoder(
	val encoder: Base64Codec,
	val cryptor: Cryptor
) {

	var crashReporter: CrashReporter? = null
	val charset = Charset.forName("UTF-8")
}
