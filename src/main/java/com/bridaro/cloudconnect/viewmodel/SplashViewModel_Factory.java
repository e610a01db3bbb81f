/*
 * Creates SplashViewModel instances for Dagger. get() takes an IBusinessRepository from the held
 * provider and passes it to newInstance, so each call builds a new view model. The static create
 * and newInstance give direct access to the factory and the constructor call.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public SplashViewModel_Factory(Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // The repository is fetched on each call, so the provider's scoping decides whether it is
    // shared.
    return newInstance(businessRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new SplashViewModel_Factory(businessRepositoryProvider);
  }

  public static SplashViewModel newInstance(IBusinessRepository businessRepository) {
    return new SplashViewModel(businessRepository);
  }
}
