package com.alvalin.android.shmudroid.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The wrapper Hilt's processor generates for MyAppGlideModule's entry point; written by hand
 * because the build runs without the Hilt Gradle plugin. App_HiltComponents.SingletonC implements it.
 */
@OriginatingElement(topLevelClass = MyAppGlideModule.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_MyAppGlideModule_MyAppGlideModuleEntryPoint extends MyAppGlideModule.MyAppGlideModuleEntryPoint {
}
