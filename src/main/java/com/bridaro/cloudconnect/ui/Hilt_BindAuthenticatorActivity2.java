package com.bridaro.cloudconnect.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_BindAuthenticatorActivity2 extends Hilt_BaseActivity {
  /**
   * this is cast to BindAuthenticatorActivity2 unchecked, so only that class may extend this one.
   */
  @Override
  protected void inject(Object component) {
    ((BindAuthenticatorActivity2_GeneratedInjector) component).injectBindAuthenticatorActivity2(UnsafeCasts.<BindAuthenticatorActivity2>unsafeCast(this));
  }
}
