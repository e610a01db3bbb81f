/*
 * Provides PasswordResetViewModel_AssistedFactory to Dagger: the constructor stores a repository
 * provider, get builds a new assisted factory around it, and the static methods offer the same two
 * steps without an instance.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetViewModel_AssistedFactory_Factory implements Factory<PasswordResetViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public PasswordResetViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public PasswordResetViewModel_AssistedFactory get() {
    // The provider travels unresolved into the assisted factory, deferring repository lookup to
    // its create method.
    return newInstance(businessRepositoryProvider);
  }

  public static PasswordResetViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new PasswordResetViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  /**
   * Usable directly when a provider is at hand, without going through this Factory.
   */
  public static PasswordResetViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new PasswordResetViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
