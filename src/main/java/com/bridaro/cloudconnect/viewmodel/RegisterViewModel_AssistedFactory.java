/*
 * Creates RegisterViewModel objects for ViewModelAssistedFactory callers, keeping a repository
 * provider as its single field.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RegisterViewModel_AssistedFactory implements ViewModelAssistedFactory<RegisterViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  RegisterViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public RegisterViewModel create(SavedStateHandle handle) {
    // The provider's get is called on each create, so every new view model receives a repository
    // resolved at that moment.
    return new RegisterViewModel(businessRepository.get());
  }
}
