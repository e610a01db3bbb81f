/*
 * Builds SplashViewModel instances on request through ViewModelAssistedFactory, using an injected
 * repository provider.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SplashViewModel_AssistedFactory implements ViewModelAssistedFactory<SplashViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  SplashViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public SplashViewModel create(SavedStateHandle handle) {
    // The repository comes from the provider at this call, once for each SplashViewModel produced.
    return new SplashViewModel(businessRepository.get());
  }
}
