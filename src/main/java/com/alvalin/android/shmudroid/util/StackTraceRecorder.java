package com.alvalin.android.shmudroid.util;

/**
 * Carries a log message to Crashlytics as a non-fatal, with the stack trace of where it was logged.
 */
final class StackTraceRecorder extends Throwable
{
    StackTraceRecorder(String message)
    {
        // Only the message is set; the stack trace is the one captured where this is constructed.
        super(message);
    }
}
