/*
 * Declares one injection method whose only parameter is a BindSecurityActivity2 instance.
 */
package com.bridaro.cloudconnect.ui;

public interface BindSecurityActivity2_GeneratedInjector {
  void injectBindSecurityActivity2(BindSecurityActivity2 bindSecurityActivity2);
}
