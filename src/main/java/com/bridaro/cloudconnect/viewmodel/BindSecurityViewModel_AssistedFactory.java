/*
 * Makes BindSecurityViewModel instances on demand via ViewModelAssistedFactory, with its only
 * field a provider of the business repository.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BindSecurityViewModel_AssistedFactory implements ViewModelAssistedFactory<BindSecurityViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  BindSecurityViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public BindSecurityViewModel create(SavedStateHandle handle) {
    // The repository is resolved from the provider at this point, once per created view model.
    return new BindSecurityViewModel(businessRepository.get());
  }
}
