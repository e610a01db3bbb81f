package com.bridaro.cloudconnect.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_LoginEntryActivity extends Hilt_BaseActivity {
  /**
   * this is cast to LoginEntryActivity unchecked, so only LoginEntryActivity may extend this
   * class.
   */
  @Override
  protected void inject(Object component) {
    ((LoginEntryActivity_GeneratedInjector) component).injectLoginEntryActivity(UnsafeCasts.<LoginEntryActivity>unsafeCast(this));
  }
}
