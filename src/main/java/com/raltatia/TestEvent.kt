package com.raltatia

/** An event a running test reports to its TestListener. */
interface TestEvent
