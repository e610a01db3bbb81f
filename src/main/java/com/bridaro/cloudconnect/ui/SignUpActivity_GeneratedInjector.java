/*
 * Declares one injection method whose only parameter is a SignUpActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface SignUpActivity_GeneratedInjector {
  void injectSignUpActivity(SignUpActivity signUpActivity);
}
