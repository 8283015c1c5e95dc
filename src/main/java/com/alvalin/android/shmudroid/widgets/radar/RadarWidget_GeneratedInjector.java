/*
 * Declares the single method through which a RadarWidget receives its injected fields.
 */
package com.alvalin.android.shmudroid.widgets.radar;

public interface RadarWidget_GeneratedInjector {
  void injectRadarWidget(RadarWidget radarWidget);
}
