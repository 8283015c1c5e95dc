/*
 * Holds screen-on and screen-locked flags, and either one may be null.
 */
package com.raltatia

data class ScreenStatusCoreResult(
    val isScreenOn: Boolean?,
    val isScreenLocked: Boolean?
)
