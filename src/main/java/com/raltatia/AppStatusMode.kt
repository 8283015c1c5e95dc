package com.raltatia

/**
 * Which app states (foreground, background) a data usage limit counts.
 */
interface AppStatusMode

/** The mode a limit has when none is configured. */
object DefaultAppStatusMode : AppStatusMode
