/*
 * Declares the entry point through which an NxVpnService instance receives its injected fields.
 */
package com.bridaro.vpn;

public interface NxVpnService_GeneratedInjector {
  void injectNxVpnService(NxVpnService nxVpnService);
}
