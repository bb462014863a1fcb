/*
 * Dagger component hook that injects an InitialPrivacyFragment's members.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy;

public interface InitialPrivacyFragment_GeneratedInjector {
  void injectInitialPrivacyFragment(InitialPrivacyFragment initialPrivacyFragment);
}
