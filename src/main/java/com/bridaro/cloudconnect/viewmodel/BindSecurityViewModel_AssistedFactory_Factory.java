/*
 * Wraps construction of BindSecurityViewModel_AssistedFactory for Dagger; get and newInstance both
 * build a new assisted factory from the stored or given repository provider.
 */
package com.bridaro.cloudconnect.viewmodel;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindSecurityViewModel_AssistedFactory_Factory implements Factory<BindSecurityViewModel_AssistedFactory> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public BindSecurityViewModel_AssistedFactory_Factory(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public BindSecurityViewModel_AssistedFactory get() {
    // The provider is forwarded unresolved, leaving repository retrieval to the later create call
    // on the assisted factory.
    return newInstance(businessRepositoryProvider);
  }

  public static BindSecurityViewModel_AssistedFactory_Factory create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new BindSecurityViewModel_AssistedFactory_Factory(businessRepositoryProvider);
  }

  /**
   * Static path to the same construction, usable without a Factory instance.
   */
  public static BindSecurityViewModel_AssistedFactory newInstance(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new BindSecurityViewModel_AssistedFactory(businessRepositoryProvider);
  }
}
