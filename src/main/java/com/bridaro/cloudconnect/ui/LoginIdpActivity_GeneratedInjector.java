/*
 * Declares one injection method whose only parameter is a LoginIdpActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface LoginIdpActivity_GeneratedInjector {
  void injectLoginIdpActivity(LoginIdpActivity loginIdpActivity);
}
