/*
 * Supplies the World from AppModule.provideWorld. That method takes no arguments, so this factory
 * holds only the module reference and needs no providers.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.app.World;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWorldFactory implements Factory<World> {
  private final AppModule module;

  public AppModule_ProvideWorldFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public World get() {
    // Each call reaches the module again and keeps no World of its own.
    return provideWorld(module);
  }

  public static AppModule_ProvideWorldFactory create(AppModule module) {
    return new AppModule_ProvideWorldFactory(module);
  }

  public static World provideWorld(AppModule instance) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorld());
  }
}
