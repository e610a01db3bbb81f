/*
 * Creates ConnectViewModel objects for the ViewModelAssistedFactory interface, storing a
 * repository provider instead of a repository.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.bridaro.cloudconnect.repository.IBusinessRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ConnectViewModel_AssistedFactory implements ViewModelAssistedFactory<ConnectViewModel> {
  private final Provider<IBusinessRepository> businessRepository;

  @Inject
  ConnectViewModel_AssistedFactory(Provider<IBusinessRepository> businessRepository) {
    this.businessRepository = businessRepository;
  }

  @Override
  public ConnectViewModel create(SavedStateHandle handle) {
    // Calling get on the provider here means the repository is obtained per view model created,
    // not when this factory was injected.
    return new ConnectViewModel(businessRepository.get());
  }
}
