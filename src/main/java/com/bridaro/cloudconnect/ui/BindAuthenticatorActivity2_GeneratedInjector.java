/*
 * Declares one injection method whose only parameter is a BindAuthenticatorActivity2 instance.
 */
package com.bridaro.cloudconnect.ui;

public interface BindAuthenticatorActivity2_GeneratedInjector {
  void injectBindAuthenticatorActivity2(BindAuthenticatorActivity2 bindAuthenticatorActivity2);
}
