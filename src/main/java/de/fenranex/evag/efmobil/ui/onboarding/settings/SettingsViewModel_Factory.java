/*
 * Builds SettingsViewModel instances for Dagger from providers of SharedPreferences,
 * AnalyticsHelper, PushManager and PushRepository. create() only stores the providers. get()
 * resolves all four and forwards them through newInstance to the constructor, in the same order
 * the constructor declares them.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.AnalyticsHelper;
import de.fenranex.evag.efmobil.di.PushManager;
import de.fenranex.evag.efmobil.repository.PushRepository;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  public SettingsViewModel_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call resolves every provider again and builds a new view model, so repeated get() calls
    // return distinct instances.
    return newInstance(preferencesProvider.get(), analyticsHelperProvider.get(), pushManagerProvider.get(), pushRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    return new SettingsViewModel_Factory(preferencesProvider, analyticsHelperProvider, pushManagerProvider, pushRepositoryProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, with no providers involved.
   */
  public static SettingsViewModel newInstance(SharedPreferences preferences,
      AnalyticsHelper analyticsHelper, PushManager pushManager, PushRepository pushRepository) {
    return new SettingsViewModel(preferences, analyticsHelper, pushManager, pushRepository);
  }
}
