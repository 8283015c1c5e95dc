package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the Epsgram forecast detail
 * fragment.
 */
public interface EpsgramForecastDetailFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectEpsgramForecastDetailFragment(
      EpsgramForecastDetailFragment epsgramForecastDetailFragment);
}
