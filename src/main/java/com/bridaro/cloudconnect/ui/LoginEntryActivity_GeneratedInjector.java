/*
 * Declares one injection method whose only parameter is a LoginEntryActivity instance.
 */
package com.bridaro.cloudconnect.ui;

public interface LoginEntryActivity_GeneratedInjector {
  void injectLoginEntryActivity(LoginEntryActivity loginEntryActivity);
}
