/*
 * Declares one injection method whose only parameter is a LoginPasswordActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface LoginPasswordActivity_GeneratedInjector {
  void injectLoginPasswordActivity(LoginPasswordActivity loginPasswordActivity);
}
