/*
 * Produces BindAuthenticatorViewModel objects through ViewModelAssistedFactory, keeping only a
 * repository provider as state.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BindAuthenticatorViewModel_AssistedFactory implements ViewModelAssistedFactory<BindAuthenticatorViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  BindAuthenticatorViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public BindAuthenticatorViewModel create(SavedStateHandle handle) {
    // Each create call asks the provider for a repository, so the view model receives one resolved
    // at creation time rather than at injection time.
    return new BindAuthenticatorViewModel(businessRepository.get());
  }
}
