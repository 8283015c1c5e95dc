/*
 * Declares the single method through which an AladinWidget receives its injected fields.
 */
package com.alvalin.android.shmudroid.widgets.aladin;

public interface AladinWidget_GeneratedInjector {
  void injectAladinWidget(AladinWidget aladinWidget);
}
