package com.alvalin.android.shmudroid.widgets.weather;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of WeatherWidget in the shape Hilt's processor generates for an @AndroidEntryPoint receiver; written
 * by hand because the build runs without the Hilt Gradle plugin. The subclass calls
 * super.onReceive(...), which injects and then lets the provider dispatch the broadcast.
 */
public abstract class Hilt_WeatherWidget extends RefreshableWidgetProvider {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection comes before super.onReceive, so the provider's callbacks already see the injected
    // fields.
    inject(context);
    super.onReceive(context, intent);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // The flag is set only after injection returns, so an injection that throws is tried again
        // on the next broadcast.
        if (!injected) {
          ((WeatherWidget_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectWeatherWidget(UnsafeCasts.<WeatherWidget>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
