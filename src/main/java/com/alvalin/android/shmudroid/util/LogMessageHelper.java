package com.alvalin.android.shmudroid.util;

import android.util.Log;

/**
 * Formats a log line the way logcat shows it, e.g. "E/MainActivity: message".
 */
final class LogMessageHelper
{
    private LogMessageHelper()
    {
    }

    static String format(int priority, String tag, String message)
    {
        // A null tag leaves an empty tag, e.g. "W/: text".
        return priorityLetter(priority) + "/" + (tag == null ? "" : tag) + ": " + message;
    }

    private static String priorityLetter(int priority)
    {
        switch (priority)
        {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                // Unknown priorities print as their number, e.g. 9 gives "9/Tag: text".
                return String.valueOf(priority);
        }
    }
}
