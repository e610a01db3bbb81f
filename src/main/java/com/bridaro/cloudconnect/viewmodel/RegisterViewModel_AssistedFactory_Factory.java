/*
 * Dagger Factory that hands out a new RegisterViewModel_AssistedFactory per get call, each
 * wrapping the same stored repository provider.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_AssistedFactory_Factory implements Factory<RegisterViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public RegisterViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public RegisterViewModel_AssistedFactory get() {
    // Forwards the provider without calling it, so repository retrieval waits for the assisted
    // factory's create.
    return newInstance(businessRepositoryProvider);
  }

  /**
   * Static construction of this Factory from a provider, equivalent to the constructor.
   */
  public static RegisterViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new RegisterViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  public static RegisterViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new RegisterViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
