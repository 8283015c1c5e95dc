package com.alvalin.android.shmudroid.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Tree implementation that adds every log line to the Crashlytics log with
 * {@link FirebaseCrashlytics#log(String)}, so it is sent along with the next crash report.
 */
public class FirebaseCrashlyticsLogTree extends Timber.Tree
{
    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
        // The throwable is not forwarded; only the formatted line reaches the Crashlytics log.
        FirebaseCrashlytics.getInstance().log(LogMessageHelper.format(priority, tag, message));
    }
}
