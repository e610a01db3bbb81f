package com.bridaro.cloudconnect.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_ConnectActivity2 extends Hilt_BaseActivity {
  /**
   * this is cast to ConnectActivity2 unchecked, so only ConnectActivity2 may extend this class.
   */
  @Override
  protected void inject(Object component) {
    ((ConnectActivity2_GeneratedInjector) component).injectConnectActivity2(UnsafeCasts.<ConnectActivity2>unsafeCast(this));
  }
}
