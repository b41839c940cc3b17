package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.base.glide.GlideMd;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's module {@link GlideMd}: Glide finds this class by name,
 * hands the options and components to GlideMd, and makes its request managers {@code GlideRequests}
 * (GlideUtils casts Glide.with(...) to that type). No processor runs in this build, so it is written here in the
 * processor's form.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideMd appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideMd();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
