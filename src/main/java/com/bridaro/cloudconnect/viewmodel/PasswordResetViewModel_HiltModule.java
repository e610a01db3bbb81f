/*
 * Registers PasswordResetViewModel_AssistedFactory with Dagger's map multibinding, using
 * PasswordResetViewModel's fully qualified class name as the string key for the entry.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PasswordResetViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.bridaro.cloudconnect.viewmodel.PasswordResetViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      PasswordResetViewModel_AssistedFactory factory);
}
