/*
 * Declares one injection method whose only parameter is a WebActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface WebActivity_GeneratedInjector {
  void injectWebActivity(WebActivity webActivity);
}
