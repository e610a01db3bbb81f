/*
 * Builds LoginViewModel instances through ViewModelAssistedFactory, depending only on a provider
 * of IBusinessRepository.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory implements ViewModelAssistedFactory<LoginViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  LoginViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public LoginViewModel create(SavedStateHandle handle) {
    // The provider is consulted on every create call, so the repository is resolved when the view
    // model is built.
    return new LoginViewModel(businessRepository.get());
  }
}
