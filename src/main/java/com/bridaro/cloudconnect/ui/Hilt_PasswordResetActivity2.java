package com.bridaro.cloudconnect.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_PasswordResetActivity2 extends Hilt_BaseActivity {
  /**
   * this is cast to PasswordResetActivity2 unchecked, so only that class may extend this one.
   */
  @Override
  protected void inject(Object component) {
    ((PasswordResetActivity2_GeneratedInjector) component).injectPasswordResetActivity2(UnsafeCasts.<PasswordResetActivity2>unsafeCast(this));
  }
}
