/*
 * Wraps Android Base64 with NO_WRAP on both sides, so encoded text has no line breaks and decoding
 * expects none.
 */
package com.raltatia

import android.util.Base64

class Base64Converter : Base64Codec {

    override fun encodeBase64(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.NO_WRAP)

    override fun decodeBase64(data: String): ByteArray = Base64.decode(data, Base64.NO_WRAP)
}
