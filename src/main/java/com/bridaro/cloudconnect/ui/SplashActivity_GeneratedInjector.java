/*
 * Declares one injection method whose only parameter is a SplashActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
