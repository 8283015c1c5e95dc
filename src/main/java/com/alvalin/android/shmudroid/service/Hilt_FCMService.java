package com.alvalin.android.shmudroid.service;

import androidx.annotation.CallSuper;
import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of FCMService in the shape Hilt's processor generates for an @AndroidEntryPoint service; written
 * by hand because the build runs without the Hilt Gradle plugin.
 */
public abstract class Hilt_FCMService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are ready for anything started from
    // FirebaseMessagingService.onCreate and for the subclass's own onCreate.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked with the volatile field, so only one component manager is built even when
    // several threads ask at once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call never injects a second time.
      injected = true;
      ((FCMService_GeneratedInjector) generatedComponent())
          .injectFCMService(UnsafeCasts.<FCMService>unsafeCast(this));
    }
  }
}
