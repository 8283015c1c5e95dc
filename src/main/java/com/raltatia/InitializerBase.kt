package com.raltatia

/**
 * Base of the SDK's initializers.
 */
abstract class InitializerBase
