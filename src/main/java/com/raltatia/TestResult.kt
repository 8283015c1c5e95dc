package com.raltatia

/** The result a test reports to its TestListener when it finishes. */
interface TestResult
