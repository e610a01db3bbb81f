/*
 * Creates AuthViewModel instances for the ViewModelAssistedFactory contract, holding the
 * repository as a provider rather than as a resolved object.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AuthViewModel_AssistedFactory implements ViewModelAssistedFactory<AuthViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  AuthViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public AuthViewModel create(SavedStateHandle handle) {
    // The repository is fetched from the provider here, at each create call, not when this factory
    // is built.
    return new AuthViewModel(businessRepository.get());
  }
}
