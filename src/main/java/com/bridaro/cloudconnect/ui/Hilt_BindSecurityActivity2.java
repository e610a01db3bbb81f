package com.bridaro.cloudconnect.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_BindSecurityActivity2 extends Hilt_BaseActivity {
  /**
   * this is cast to BindSecurityActivity2 unchecked, so only that class may extend this one.
   */
  @Override
  protected void inject(Object component) {
    ((BindSecurityActivity2_GeneratedInjector) component).injectBindSecurityActivity2(UnsafeCasts.<BindSecurityActivity2>unsafeCast(this));
  }
}
