package com.alvalin.android.shmudroid.receiver;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import android.content.BroadcastReceiver;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AppUpgradedReceiver in the shape Hilt's processor generates for an @AndroidEntryPoint receiver; written
 * by hand because the build runs without the Hilt Gradle plugin. BroadcastReceiver.onReceive
 * is abstract: the subclass calls super.onReceive(...) first, which injects.
 */
public abstract class Hilt_AppUpgradedReceiver extends BroadcastReceiver {
  /**
   * Volatile plus the lock gives double-checked injection, so a receiver is injected once even
   * when onReceive runs again or on another thread.
   */
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AppUpgradedReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectAppUpgradedReceiver(UnsafeCasts.<AppUpgradedReceiver>unsafeCast(this));
          // Set only after injection returns, so if it throws the flag stays false and the next
          // onReceive tries again.
          injected = true;
        }
      }
    }
  }
}
