/*
 * Dagger Factory for SplashViewModel_AssistedFactory; both get and the static newInstance
 * construct a new assisted factory from a repository provider.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_AssistedFactory_Factory implements Factory<SplashViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public SplashViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public SplashViewModel_AssistedFactory get() {
    // Passing the provider rather than a resolved repository keeps resolution deferred until
    // create is called on the assisted factory.
    return newInstance(businessRepositoryProvider);
  }

  /**
   * Static creation of this Factory, matching what the public constructor does.
   */
  public static SplashViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new SplashViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  public static SplashViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new SplashViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
