/*
 * Declares a single method for an injection component to fill NfcActivity's dependencies.
 */
package de.fenranex.evag.efmobil.ui.nfc;

public interface NfcActivity_GeneratedInjector {
  void injectNfcActivity(NfcActivity nfcActivity);
}
