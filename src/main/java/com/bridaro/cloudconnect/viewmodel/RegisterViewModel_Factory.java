/*
 * Creates RegisterViewModel instances for Dagger. get() takes an IBusinessRepository from the held
 * provider and passes it to newInstance, so each call builds a new view model. The static create
 * and newInstance let callers get the factory or build the view model directly.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public RegisterViewModel_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public RegisterViewModel get() {
    // The repository is fetched on every call, so the provider's scoping decides whether view
    // models share one instance.
    return newInstance(businessRepositoryProvider.get());
  }

  public static RegisterViewModel_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new RegisterViewModel_Factory(businessRepositoryProvider);
  }

  public static RegisterViewModel newInstance(IBusinessRepository businessRepository) {
    return new RegisterViewModel(businessRepository);
  }
}
