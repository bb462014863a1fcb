/*
 * Builds InitialPrivacyViewModel instances for Dagger by pulling SharedPreferences from a provider
 * on every get() and passing it to the constructor through newInstance.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitialPrivacyViewModel_Factory implements Factory<InitialPrivacyViewModel> {
  private final Provider<SharedPreferences> preferencesProvider;

  public InitialPrivacyViewModel_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public InitialPrivacyViewModel get() {
    // The provider is asked anew on each call, so every get() yields a fresh view model.
    return newInstance(preferencesProvider.get());
  }

  public static InitialPrivacyViewModel_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new InitialPrivacyViewModel_Factory(preferencesProvider);
  }

  public static InitialPrivacyViewModel newInstance(SharedPreferences preferences) {
    return new InitialPrivacyViewModel(preferences);
  }
}
