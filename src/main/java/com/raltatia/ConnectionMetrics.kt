package com.raltatia

/** What was measured on a connection while it lasted. */
interface ConnectionMetrics
