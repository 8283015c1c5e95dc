/*
 * Declares the single method through which a RadarConfigureActivity receives its injected fields.
 */
package com.alvalin.android.shmudroid.widgets.radar;

public interface RadarConfigureActivity_GeneratedInjector {
  void injectRadarConfigureActivity(RadarConfigureActivity radarConfigureActivity);
}
