/*
 * Dagger component hook that injects a PrivacyFragment's members.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy;

public interface PrivacyFragment_GeneratedInjector {
  void injectPrivacyFragment(PrivacyFragment privacyFragment);
}
