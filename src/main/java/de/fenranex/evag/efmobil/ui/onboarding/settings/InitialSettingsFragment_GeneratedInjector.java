/*
 * Dagger component hook that injects an InitialSettingsFragment's members.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings;

public interface InitialSettingsFragment_GeneratedInjector {
  void injectInitialSettingsFragment(InitialSettingsFragment initialSettingsFragment);
}
