/*
 * Holds two Dagger modules that register MainViewModel under the same lazy class key. KeyModule
 * adds a true entry to a class-keyed Boolean map, which marks the class as available. BindsModule
 * maps that key to the MainViewModel instance, typed as ViewModel.
 */
package de.fenranex.evag.efmobil.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public abstract ViewModel binds(MainViewModel mainViewModel);
  }
}
