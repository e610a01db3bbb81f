/*
 * Declares one injection method whose only parameter is a BindAuthenticatorActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface BindAuthenticatorActivity_GeneratedInjector {
  void injectBindAuthenticatorActivity(BindAuthenticatorActivity bindAuthenticatorActivity);
}
