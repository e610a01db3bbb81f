/*
 * Declares one injection method whose only parameter is a ConnectActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface ConnectActivity_GeneratedInjector {
  void injectConnectActivity(ConnectActivity connectActivity);
}
