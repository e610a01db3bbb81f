/*
 * Dagger Factory for BindAuthenticatorViewModel_AssistedFactory: every get builds a fresh assisted
 * factory around the stored repository provider, and the static helpers expose the same
 * construction.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindAuthenticatorViewModel_AssistedFactory_Factory implements Factory<BindAuthenticatorViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public BindAuthenticatorViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public BindAuthenticatorViewModel_AssistedFactory get() {
    // Passes the provider object, not its value, so no repository is obtained until the assisted
    // factory's create method runs.
    return newInstance(businessRepositoryProvider);
  }

  /**
   * Static builder for this Factory, equivalent to calling the public constructor.
   */
  public static BindAuthenticatorViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new BindAuthenticatorViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  public static BindAuthenticatorViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new BindAuthenticatorViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
