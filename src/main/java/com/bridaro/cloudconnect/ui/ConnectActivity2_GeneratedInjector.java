/*
 * Declares one injection method whose only parameter is a ConnectActivity2 instance.
 */
package com.bridaro.cloudconnect.ui;

public interface ConnectActivity2_GeneratedInjector {
  void injectConnectActivity2(ConnectActivity2 connectActivity2);
}
