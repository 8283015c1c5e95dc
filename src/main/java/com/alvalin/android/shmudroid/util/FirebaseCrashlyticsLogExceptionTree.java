package com.alvalin.android.shmudroid.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Tree implementation that reports all logs with a priority equal to and above the specified level
 * to Crashlytics using {@link FirebaseCrashlytics#recordException(Throwable)}. Logs for which the
 * {@link LogExclusionStrategy} says to skip are dropped. Logs without a throwable are recorded as a
 * {@link StackTraceRecorder} created from the formatted message.
 */
public class FirebaseCrashlyticsLogExceptionTree extends Timber.Tree
{
    private final int mLogPriority;
    private final LogExclusionStrategy mLogExclusionStrategy;

    public FirebaseCrashlyticsLogExceptionTree()
    {
        // Defaults to Log.ERROR, so only ERROR and ASSERT logs are reported.
        this(Log.ERROR);
    }

    public FirebaseCrashlyticsLogExceptionTree(int logPriority)
    {
        this(logPriority, null);
    }

    public FirebaseCrashlyticsLogExceptionTree(int logPriority,
                                               LogExclusionStrategy logExclusionStrategy)
    {
        this.mLogPriority = logPriority;
        // A null strategy is replaced by NullLogExclusionStrategy.INSTANCE, so log() can call it
        // without a null check.
        this.mLogExclusionStrategy = logExclusionStrategy == null ? NullLogExclusionStrategy.INSTANCE : logExclusionStrategy;
    }

    @Override
    protected boolean isLoggable(int priority)
    {
        // Timber checks this before log(), so lower priorities never reach the exclusion strategy
        // or Crashlytics.
        return priority >= mLogPriority;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
        // The exclusion check runs before Crashlytics is touched, so skipped logs cost no
        // Crashlytics lookup.
        if (mLogExclusionStrategy.shouldSkipLog(priority, tag, message, t))
        {
            return;
        }

        final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        if (t != null)
        {
            // record the exception with Crashlytics
            firebaseCrashlytics.recordException(t);
            // A log with a throwable records only that throwable; the message and tag are not
            // sent.
            return;
        }


        final String formattedLog = LogMessageHelper.format(priority, tag, message);
        // Wrapping the formatted text in a Throwable lets a plain message go through
        // recordException.
        firebaseCrashlytics.recordException(new StackTraceRecorder(formattedLog));
    }
}
