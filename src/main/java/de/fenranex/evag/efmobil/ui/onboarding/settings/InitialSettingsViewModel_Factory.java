/*
 * Builds InitialSettingsViewModel instances for Dagger from four providers: SharedPreferences,
 * AnalyticsHelper, PushManager and PushRepository. get() resolves each provider and hands the
 * results to newInstance, which calls the constructor. create() only stores the providers, so no
 * dependency is resolved until get() runs.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.AnalyticsHelper;
import de.fenranex.evag.efmobil.di.PushManager;
import de.fenranex.evag.efmobil.repository.PushRepository;

import javax.inject.Provider;

public final class InitialSettingsViewModel_Factory implements Factory<InitialSettingsViewModel> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<PushManager> pushManagerProvider;

  /**
   * Supplies the PushRepository that goes in as the constructor's last argument.
   */
  private final Provider<PushRepository> appRepositoryProvider;

  public InitialSettingsViewModel_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<PushRepository> appRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public InitialSettingsViewModel get() {
    // Providers are resolved left to right in constructor order on every call, so each get()
    // builds a new view model from whatever each provider returns at that moment.
    return newInstance(preferencesProvider.get(), analyticsHelperProvider.get(), pushManagerProvider.get(), appRepositoryProvider.get());
  }

  public static InitialSettingsViewModel_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<PushRepository> appRepositoryProvider) {
    return new InitialSettingsViewModel_Factory(preferencesProvider, analyticsHelperProvider, pushManagerProvider, appRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build the view model without going
   * through providers.
   */
  public static InitialSettingsViewModel newInstance(SharedPreferences preferences,
      AnalyticsHelper analyticsHelper, PushManager pushManager, PushRepository appRepository) {
    return new InitialSettingsViewModel(preferences, analyticsHelper, pushManager, appRepository);
  }
}
