package com.bridaro.cloudconnect.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_WebActivity extends Hilt_BaseActivity {
  /**
   * this is cast to WebActivity unchecked, so only WebActivity may extend this class.
   */
  @Override
  protected void inject(Object component) {
    ((WebActivity_GeneratedInjector) component).injectWebActivity(UnsafeCasts.<WebActivity>unsafeCast(this));
  }
}
