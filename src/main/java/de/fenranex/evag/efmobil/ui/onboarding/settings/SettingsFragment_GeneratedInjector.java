/*
 * Dagger component hook that injects a SettingsFragment's members.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
