/*
 * Sleeps without throwing; an interrupt ends it early and re-sets the flag.
 */
package com.raltatia;

public final class SleepHelper {
    public static void sleepQuietly(long milliseconds){
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
