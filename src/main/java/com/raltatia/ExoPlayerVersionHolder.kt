/*
 * Wraps an ExoPlayerVersionChecker, exposed as a read-only property.
 */
package com.raltatia

class ExoPlayerVersionHolder(val exoPlayerVersionChecker: ExoPlayerVersionChecker)
