/*
 * Declares the single method a component uses to inject AppUpgradedReceiver fields.
 */
package com.alvalin.android.shmudroid.receiver;

public interface AppUpgradedReceiver_GeneratedInjector {
  void injectAppUpgradedReceiver(AppUpgradedReceiver appUpgradedReceiver);
}
