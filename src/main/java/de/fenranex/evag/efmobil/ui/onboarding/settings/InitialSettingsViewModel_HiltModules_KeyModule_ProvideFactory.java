/*
 * Exposes KeyModule's true marker as a Dagger factory and reuses one stateless instance for every
 * create() call.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings;

import dagger.internal.Factory;

public final class InitialSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InitialSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InitialSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Lazy holder: the JVM builds this single instance once, when create() first reads the field.
     */
    private static final InitialSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitialSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
