/*
 * Dagger factory that yields a new AuthViewModel_AssistedFactory on each get, passing along the
 * same repository provider without resolving it.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_AssistedFactory_Factory implements Factory<AuthViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public AuthViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public AuthViewModel_AssistedFactory get() {
    // Hands over the provider itself, not a repository, so resolution stays deferred until the
    // assisted factory's create runs.
    return newInstance(businessRepositoryProvider);
  }

  public static AuthViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new AuthViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  /**
   * Static entry that lets callers build the assisted factory directly from a provider.
   */
  public static AuthViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new AuthViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
