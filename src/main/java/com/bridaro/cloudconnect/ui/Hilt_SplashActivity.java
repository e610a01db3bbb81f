package com.bridaro.cloudconnect.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_SplashActivity extends Hilt_BaseActivity {
  /**
   * this is cast to SplashActivity unchecked, so only SplashActivity may extend this class.
   */
  @Override
  protected void inject(Object component) {
    ((SplashActivity_GeneratedInjector) component).injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(this));
  }
}
