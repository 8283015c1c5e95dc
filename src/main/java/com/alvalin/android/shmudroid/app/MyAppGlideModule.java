package com.alvalin.android.shmudroid.app;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;
import java.io.InputStream;
import okhttp3.OkHttpClient;

/**
 * Glide's application module (Glide generates GlideApp from it). Images load through the app's
 * OkHttpClient, so the Cache-Enable/Cached headers of image requests reach its cache interceptors.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

  @EntryPoint
  @InstallIn(SingletonComponent.class)
  public interface MyAppGlideModuleEntryPoint {
    OkHttpClient okHttpClient();
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // Glide constructs this module itself, so the client comes from the Hilt singleton component
    // through an entry point instead of injection.
    OkHttpClient client = EntryPointAccessors.fromApplication(context, MyAppGlideModuleEntryPoint.class).okHttpClient();
    // replace, not append: every GlideUrl load goes through this client, and Glide's default HTTP
    // loader goes unused.
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Glide modules declared in the manifest are ignored, and only annotated modules apply.
    return false;
  }
}
