package com.raltatia

/** Tells which ExoPlayer version and modules the host app ships. */
interface ExoPlayerVersionChecker
