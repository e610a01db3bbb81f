/*
 * Produces PasswordResetViewModel instances via ViewModelAssistedFactory, holding just a
 * repository provider supplied by injection.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PasswordResetViewModel_AssistedFactory implements ViewModelAssistedFactory<PasswordResetViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  PasswordResetViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public PasswordResetViewModel create(SavedStateHandle handle) {
    // Resolving the provider inside create ties repository retrieval to each new view model
    // instead of to this factory's construction.
    return new PasswordResetViewModel(businessRepository.get());
  }
}
