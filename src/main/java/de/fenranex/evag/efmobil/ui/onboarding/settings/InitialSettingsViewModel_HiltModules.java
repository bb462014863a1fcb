/*
 * Registers InitialSettingsViewModel in two Dagger map multibindings keyed by its class: one maps
 * the key to the view model, the other maps it to a true marker.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InitialSettingsViewModel_HiltModules {
  private InitialSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InitialSettingsViewModel.class)
    public abstract ViewModel binds(InitialSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InitialSettingsViewModel.class)
    public static boolean provide() {
      // The value only marks presence; the class key carries the meaning.
      return true;
    }
  }
}
