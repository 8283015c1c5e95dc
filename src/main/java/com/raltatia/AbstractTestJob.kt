package com.raltatia

/** The base of the SDK's measurement jobs. */
abstract class AbstractTestJob
