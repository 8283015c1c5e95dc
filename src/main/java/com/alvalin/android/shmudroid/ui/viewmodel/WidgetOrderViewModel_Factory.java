/*
 * Builds WidgetOrderViewModel for Dagger from a single Preferences provider. get() fetches a
 * Preferences value and passes it to newInstance, which calls the constructor, and create wraps a
 * provider in a new factory.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WidgetOrderViewModel_Factory implements Factory<WidgetOrderViewModel> {
  private final Provider<Preferences> preferencesProvider;

  public WidgetOrderViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WidgetOrderViewModel get() {
    // The provider is queried on each call, not in the constructor, so Preferences is obtained
    // only when a view model is built.
    return newInstance(preferencesProvider.get());
  }

  public static WidgetOrderViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new WidgetOrderViewModel_Factory(preferencesProvider);
  }

  public static WidgetOrderViewModel newInstance(Preferences preferences) {
    return new WidgetOrderViewModel(preferences);
  }
}
