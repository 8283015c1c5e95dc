/**
 * Build constants the Android Gradle plugin would generate for this package; the Maven build has
 * no such step, so the file is kept by hand. This build is a release build.
 */
package com.alvalin.android.shmudroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
