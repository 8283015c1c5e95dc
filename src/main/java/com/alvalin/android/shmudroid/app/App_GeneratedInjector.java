/*
 * Implemented by the root component to inject the dependencies of an App.
 */
package com.alvalin.android.shmudroid.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
