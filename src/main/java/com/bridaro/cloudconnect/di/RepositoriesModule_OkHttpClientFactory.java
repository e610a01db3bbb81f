/*
 * Adapts RepositoriesModule's okHttpClient method to Factory<OkHttpClient>. create wraps a module,
 * and every get call invokes okHttpClient on it through the static helper. This class does no
 * caching, so any sharing of one client depends on the module or on whoever holds this factory.
 */
package com.bridaro.cloudconnect.di;

import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoriesModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final RepositoriesModule module;

  private RepositoriesModule_OkHttpClientFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Delegates to the static method, so direct callers of okHttpClient get the same null check as
    // get.
    return okHttpClient(module);
  }

  public static RepositoriesModule_OkHttpClientFactory create(RepositoriesModule module) {
    return new RepositoriesModule_OkHttpClientFactory(module);
  }

  public static OkHttpClient okHttpClient(RepositoriesModule instance) {
    // A null client from the module throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClient());
  }
}
