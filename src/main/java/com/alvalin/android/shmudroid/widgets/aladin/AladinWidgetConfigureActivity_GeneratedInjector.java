/*
 * Declares the single method through which an AladinWidgetConfigureActivity receives its injected
 * fields.
 */
package com.alvalin.android.shmudroid.widgets.aladin;

public interface AladinWidgetConfigureActivity_GeneratedInjector {
  void injectAladinWidgetConfigureActivity(AladinWidgetConfigureActivity aladinWidgetConfigureActivity);
}
