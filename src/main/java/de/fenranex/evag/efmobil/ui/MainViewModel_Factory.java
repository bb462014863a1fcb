/*
 * Builds MainViewModel instances for Dagger. create only wraps the two providers, so nothing is
 * resolved until get() runs. get() then obtains a SharedPreferences and a PushRepository and
 * passes them, in that order, to the constructor through newInstance. newInstance can also be
 * called directly by code that already holds both values.
 */
package de.fenranex.evag.efmobil.ui;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.repository.PushRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  public MainViewModel_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Every call queries both providers again and returns a new MainViewModel, so the factory
    // keeps no instance cache.
    return newInstance(preferencesProvider.get(), pushRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    return new MainViewModel_Factory(preferencesProvider, pushRepositoryProvider);
  }

  public static MainViewModel newInstance(SharedPreferences preferences,
      PushRepository pushRepository) {
    return new MainViewModel(preferences, pushRepository);
  }
}
