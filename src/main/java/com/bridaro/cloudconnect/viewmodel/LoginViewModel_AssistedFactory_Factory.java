/*
 * Dagger Factory producing LoginViewModel_AssistedFactory; get delegates to the static
 * newInstance, which constructs the assisted factory with the held repository provider.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory_Factory implements Factory<LoginViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public LoginViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public LoginViewModel_AssistedFactory get() {
    // Only the provider is passed on, so this call resolves no repository; that happens in the
    // assisted factory's create.
    return newInstance(businessRepositoryProvider);
  }

  /**
   * Static counterpart of the constructor for obtaining this Factory.
   */
  public static LoginViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new LoginViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  public static LoginViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new LoginViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
