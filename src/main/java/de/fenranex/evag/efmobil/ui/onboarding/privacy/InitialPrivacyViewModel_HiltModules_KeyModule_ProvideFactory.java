/*
 * Supplies KeyModule's true marker as a Dagger factory and shares one stateless instance of it.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy;

import dagger.internal.Factory;

public final class InitialPrivacyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InitialPrivacyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InitialPrivacyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder defers creating the single instance until create() first touches it, and JVM
     * class initialization runs this once.
     */
    private static final InitialPrivacyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitialPrivacyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
