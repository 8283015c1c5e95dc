/*
 * Declares the single method through which a WeatherWidget receives its injected fields.
 */
package com.alvalin.android.shmudroid.widgets.weather;

public interface WeatherWidget_GeneratedInjector {
  void injectWeatherWidget(WeatherWidget weatherWidget);
}
