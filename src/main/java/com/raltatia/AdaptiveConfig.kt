package com.raltatia

/** Settings for the player's adaptive track selection and bandwidth estimation. */
interface AdaptiveConfig
