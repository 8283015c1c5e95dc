package com.raltatia

/**
 * Handles the exceptions a task tracker meets.
 */
interface ExceptionHandler
