/*
 * Declares one injection method whose only parameter is a RegisterActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
