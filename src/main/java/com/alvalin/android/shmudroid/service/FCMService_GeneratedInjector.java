/*
 * Declares the single method a component uses to inject FCMService fields.
 */
package com.alvalin.android.shmudroid.service;

public interface FCMService_GeneratedInjector {
  void injectFCMService(FCMService fCMService);
}
