package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the radar detail activity.
 */
public interface RadarDetailActivity_GeneratedInjector {
  /**
   * Injects the injected fields in the given activity.
   */
  void injectRadarDetailActivity(RadarDetailActivity radarDetailActivity);
}
