/*
 * Holds two Dagger modules that register ConnectionDetailViewModel under its lazy class key.
 * KeyModule contributes a true entry to a class-keyed Boolean map to mark the ViewModel as
 * available. BindsModule maps the same key to the injected instance, typed as ViewModel.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectionDetailViewModel_HiltModules {
  private ConnectionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectionDetailViewModel.class)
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
    @LazyClassKey(ConnectionDetailViewModel.class)
    public abstract ViewModel binds(ConnectionDetailViewModel connectionDetailViewModel);
  }
}
