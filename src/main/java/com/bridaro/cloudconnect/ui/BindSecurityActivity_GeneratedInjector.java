/*
 * Declares one injection method whose only parameter is a BindSecurityActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface BindSecurityActivity_GeneratedInjector {
  void injectBindSecurityActivity(BindSecurityActivity bindSecurityActivity);
}
