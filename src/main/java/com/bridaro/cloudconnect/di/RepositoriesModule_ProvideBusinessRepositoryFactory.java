/*
 * Dagger factory for the IBusinessRepository binding. create() stores the module and three
 * providers. Each get() asks the providers for an OkHttpClient, Application and Gson and passes
 * them to the module's provideBusinessRepository. The static provideBusinessRepository makes the
 * same call without a factory instance.
 */
package com.bridaro.cloudconnect.di;

import android.app.Application;

import com.bridaro.cloudconnect.repository.IBusinessRepository;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class RepositoriesModule_ProvideBusinessRepositoryFactory implements Factory<IBusinessRepository> {
  private final RepositoriesModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Application> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Private, so instances come only through create().
   */
  private RepositoriesModule_ProvideBusinessRepositoryFactory(RepositoriesModule module,
      Provider<OkHttpClient> clientProvider, Provider<Application> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IBusinessRepository get() {
    // The providers are queried on every get(). Whether this returns a new repository each time
    // depends on the module method and the component's scoping.
    return provideBusinessRepository(module, clientProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static RepositoriesModule_ProvideBusinessRepositoryFactory create(RepositoriesModule module,
      Provider<OkHttpClient> clientProvider, Provider<Application> contextProvider,
      Provider<Gson> gsonProvider) {
    return new RepositoriesModule_ProvideBusinessRepositoryFactory(module, clientProvider, contextProvider, gsonProvider);
  }

  public static IBusinessRepository provideBusinessRepository(RepositoriesModule instance,
      OkHttpClient client, Application context, Gson gson) {
    // checkNotNullFromProvides throws if the module method returns null, because the binding is
    // not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideBusinessRepository(client, context, gson));
  }
}
