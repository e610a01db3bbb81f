/*
 * Assigns App's businessRepository field from a provider. create wraps the provider, and
 * injectMembers fetches a value and writes it into the field.
 */
package com.bridaro.cloudconnect;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public App_MembersInjector(Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  public static MembersInjector<App> create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new App_MembersInjector(businessRepositoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Calls get() at injection time rather than in the constructor, so the provider's scope
    // decides whether instances are reused.
    injectBusinessRepository(instance, businessRepositoryProvider.get());
  }

  public static void injectBusinessRepository(App instance,
      IBusinessRepository businessRepository) {
    // Writes the field directly, so it must stay non-private and visible from this package.
    instance.businessRepository = businessRepository;
  }
}
