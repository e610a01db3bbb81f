/*
 * Declares one injection method whose only parameter is a LoginActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
