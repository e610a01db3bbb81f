/*
 * Declares the method through which the root component injects an App instance.
 */
package com.bridaro.cloudconnect;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
