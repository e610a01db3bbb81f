/*
 * Supplies Gson from RepositoriesModule as a Factory: get calls the static gson method, which
 * calls module.gson on every request and rejects a null result.
 */
package com.bridaro.cloudconnect.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoriesModule_GsonFactory implements Factory<Gson> {
  private final RepositoriesModule module;

  private RepositoriesModule_GsonFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static RepositoriesModule_GsonFactory create(RepositoriesModule module) {
    return new RepositoriesModule_GsonFactory(module);
  }

  public static Gson gson(RepositoriesModule instance) {
    // A null from the module's gson method becomes a NullPointerException here rather than a null
    // Gson handed on.
    return Preconditions.checkNotNullFromProvides(instance.gson());
  }
}
