/*
 * Answers whether one log call, given its priority, tag, message and throwable, should be dropped.
 */
package com.alvalin.android.shmudroid.util;

interface LogExclusionStrategy
{
    boolean shouldSkipLog(int priority, String tag, String message, Throwable t);
}
