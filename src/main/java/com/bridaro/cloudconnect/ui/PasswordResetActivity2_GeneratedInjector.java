/*
 * Declares one injection method whose only parameter is a PasswordResetActivity2 instance.
 */
package com.bridaro.cloudconnect.ui;

public interface PasswordResetActivity2_GeneratedInjector {
  void injectPasswordResetActivity2(PasswordResetActivity2 passwordResetActivity2);
}
