package com.raltatia

/**
 * The SDK's payload cipher.
 */
interface Cryptor
