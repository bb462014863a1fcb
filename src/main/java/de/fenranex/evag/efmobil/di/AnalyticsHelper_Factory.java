/*
 * Creates AnalyticsHelper objects for dependency injection from a SharedPreferences and a
 * FirebaseAnalytics. create and the constructor only store the two providers without reading them.
 * Each get call then draws one value from each provider and hands both to newInstance, whose
 * constructor call makes every get return a new AnalyticsHelper.
 */
package de.fenranex.evag.efmobil.di;

import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelper_Factory implements Factory<AnalyticsHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<FirebaseAnalytics> firebaseProvider;

  public AnalyticsHelper_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<FirebaseAnalytics> firebaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // Argument order, preferences first and Firebase second, must match the AnalyticsHelper
    // constructor.
    return newInstance(preferencesProvider.get(), firebaseProvider.get());
  }

  public static AnalyticsHelper_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<FirebaseAnalytics> firebaseProvider) {
    return new AnalyticsHelper_Factory(preferencesProvider, firebaseProvider);
  }

  public static AnalyticsHelper newInstance(SharedPreferences preferences,
      FirebaseAnalytics firebase) {
    return new AnalyticsHelper(preferences, firebase);
  }
}
