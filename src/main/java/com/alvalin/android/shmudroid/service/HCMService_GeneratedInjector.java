/*
 * Declares the single method a component uses to inject HCMService fields.
 */
package com.alvalin.android.shmudroid.service;

public interface HCMService_GeneratedInjector {
  void injectHCMService(HCMService hCMService);
}
