package com.alvalin.android.shmudroid.ui.alaef;

/**
 * Implemented by the Hilt component; the fragment's injected fields are set only when this method
 * is called on it.
 */
public interface ALaefDetailFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectALaefDetailFragment(ALaefDetailFragment aLaefDetailFragment);
}
