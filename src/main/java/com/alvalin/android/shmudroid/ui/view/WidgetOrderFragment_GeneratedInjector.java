package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the widget order fragment.
 */
public interface WidgetOrderFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectWidgetOrderFragment(WidgetOrderFragment widgetOrderFragment);
}
