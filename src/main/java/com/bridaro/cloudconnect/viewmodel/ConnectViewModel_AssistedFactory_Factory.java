/*
 * Supplies ConnectViewModel_AssistedFactory instances to Dagger, each built around the repository
 * provider this Factory was given; the static create and newInstance mirror the constructor and
 * get.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectViewModel_AssistedFactory_Factory implements Factory<ConnectViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public ConnectViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public ConnectViewModel_AssistedFactory get() {
    // Each call returns a new assisted factory sharing the same provider, which stays unresolved
    // here.
    return newInstance(businessRepositoryProvider);
  }

  public static ConnectViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new ConnectViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  /**
   * Builds the assisted factory from any provider without needing a Factory instance.
   */
  public static ConnectViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new ConnectViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
