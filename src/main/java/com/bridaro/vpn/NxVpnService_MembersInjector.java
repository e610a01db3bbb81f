/*
 * Fills in NxVpnService's businessRepository field. injectMembers takes a repository from the
 * provider and passes it to the static injectBusinessRepository, which assigns the field on the
 * given instance.
 */
package com.bridaro.vpn;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NxVpnService_MembersInjector implements MembersInjector<NxVpnService> {
  private final Provider<IBusinessRepository> businessRepositoryProvider;

  public NxVpnService_MembersInjector(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  public static MembersInjector<NxVpnService> create(
      Provider<IBusinessRepository> businessRepositoryProvider) {
    return new NxVpnService_MembersInjector(businessRepositoryProvider);
  }

  @Override
  public void injectMembers(NxVpnService instance) {
    // The provider is queried on every injection, so each service instance gets whatever the
    // provider's scoping yields.
    injectBusinessRepository(instance, businessRepositoryProvider.get());
  }

  public static void injectBusinessRepository(NxVpnService instance,
      IBusinessRepository businessRepository) {
    // Direct assignment relies on the field being reachable from this package.
    instance.businessRepository = businessRepository;
  }
}
