/*
 * Implemented by the activity component to inject the dependencies of a MainActivity.
 */
package com.alvalin.android.shmudroid;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
