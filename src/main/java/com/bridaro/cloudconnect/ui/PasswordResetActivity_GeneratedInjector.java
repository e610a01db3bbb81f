/*
 * Declares one injection method whose only parameter is a PasswordResetActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface PasswordResetActivity_GeneratedInjector {
  void injectPasswordResetActivity(PasswordResetActivity passwordResetActivity);
}
