/*
 * Base class for NxVpnService that wires it to Hilt. When the service is created, it builds a
 * ServiceComponentManager once and uses the component that the manager yields to inject
 * NxVpnService's fields.
 */
package com.bridaro.vpn;

import android.net.VpnService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_NxVpnService extends VpnService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before VpnService.onCreate, so fields are already set when the subclass's own
    // onCreate code after its super call runs.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking on the volatile field creates a single manager and takes the lock
    // only while none exists.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((NxVpnService_GeneratedInjector) this.generatedComponent()).injectNxVpnService(UnsafeCasts.<NxVpnService>unsafeCast(this));
    }
  }
}
