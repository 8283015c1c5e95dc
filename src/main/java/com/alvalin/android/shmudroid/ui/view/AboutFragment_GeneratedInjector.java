package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the about fragment.
 */
public interface AboutFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectAboutFragment(AboutFragment aboutFragment);
}
