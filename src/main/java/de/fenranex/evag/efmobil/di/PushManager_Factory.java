/*
 * Builds PushManager objects from a Context and a SharedPreferences, each supplied by a provider.
 * create and the constructor only store the providers. Each get call reads both once and passes
 * them to newInstance, whose constructor call gives a new PushManager every time.
 */
package de.fenranex.evag.efmobil.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushManager_Factory implements Factory<PushManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public PushManager_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PushManager get() {
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static PushManager_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new PushManager_Factory(contextProvider, preferencesProvider);
  }

  public static PushManager newInstance(Context context, SharedPreferences preferences) {
    return new PushManager(context, preferences);
  }
}
