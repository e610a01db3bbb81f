/*
 * Makes BindAuthenticatorViewModel creatable through Hilt's ViewModel factory: BindsModule
 * supplies the injected instance under the class key, and KeyModule adds the same key to the set
 * Hilt uses to decide whether a class is a Hilt ViewModel.
 */
package com.bridaro.cloudconnect.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BindAuthenticatorViewModel_HiltModules {
  private BindAuthenticatorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BindAuthenticatorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BindAuthenticatorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BindAuthenticatorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant marker; only the key is read.
      return true;
    }
  }
}
