package com.raltatia

/** A test of how a test server responds. */
interface ServerResponseTest
