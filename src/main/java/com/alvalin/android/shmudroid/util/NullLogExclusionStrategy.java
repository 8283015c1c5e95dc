package com.alvalin.android.shmudroid.util;

/**
 * Exclusion strategy that never skips a log.
 */
final class NullLogExclusionStrategy implements LogExclusionStrategy
{
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    static final NullLogExclusionStrategy INSTANCE = new NullLogExclusionStrategy();

    private NullLogExclusionStrategy()
    {
    }

    @Override
    public boolean shouldSkipLog(int priority, String tag, String message, Throwable t)
    {
        return false;
    }
}
