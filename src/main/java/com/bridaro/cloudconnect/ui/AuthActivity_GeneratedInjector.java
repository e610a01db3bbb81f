/*
 * Declares one injection method whose only parameter is an AuthActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface AuthActivity_GeneratedInjector {
  void injectAuthActivity(AuthActivity authActivity);
}
