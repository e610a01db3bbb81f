/*
 * Declares the method through which the service component injects a CCVpnService instance.
 */
package com.bridaro.cc;

public interface CCVpnService_GeneratedInjector {
  void injectCCVpnService(CCVpnService ccVpnService);
}
