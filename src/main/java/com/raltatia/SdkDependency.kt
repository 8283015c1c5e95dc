package com.raltatia

/**
 * Optional libraries the SDK uses when the app ships them, by a class each one contains.
 */
enum class SdkDependency(val className: String) {
    /**
     * A fully qualified name, written as the class is named in the library.
     */
    IABTCF_DECODER("com.iabtcf.decoder.TCString"),
}
